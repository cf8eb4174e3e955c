package com.caldalia.customview.nicedialog;

/**
 * Told when a BaseNiceDialog is cancelled (back key / touch outside) and when it is dismissed.
 */
public interface DialogDismissListener {
    void onCancel();

    void onDismiss();
}
