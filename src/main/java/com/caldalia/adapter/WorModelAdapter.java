/*
 * Shows modules, each row an icon and a name read straight from the item's icon and name fields.
 */
package com.caldalia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.WorModelInfo;

import java.util.List;

public class WorModelAdapter extends BaseQuickAdapter<WorModelInfo, BaseViewHolder> {
    public WorModelAdapter(@Nullable List<WorModelInfo> data) {
        super(R.layout.wor_item_model, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorModelInfo item) {
        ImageView iv_icon = holder.getView(R.id.iv_wor_model_icon);
        TextView tv_name = holder.getView(R.id.tv_wor_model_name);
        // icon must be a drawable resource id, since it is passed to setImageResource.
        iv_icon.setImageResource(item.icon);
        tv_name.setText(item.name);
    }
}
