package com.caldalia.customview.nicedialog;

/**
 * Fills a NiceDialog's views once its layout is inflated.
 */
public abstract class ViewConvertListener {
    protected abstract void convertView(NiceViewHolder holder, BaseNiceDialog dialog);
}
