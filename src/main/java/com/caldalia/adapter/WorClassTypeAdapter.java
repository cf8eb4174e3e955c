/*
 * Shows exam class types as a list of names, drawing the checked entry with dark text on a light
 * grey background and the others with lighter text on white.
 */
package com.caldalia.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.WorClassTypeInfo;

import java.util.List;

public class WorClassTypeAdapter extends BaseQuickAdapter<WorClassTypeInfo, BaseViewHolder> {
    public WorClassTypeAdapter(@Nullable List<WorClassTypeInfo> data) {
        super(R.layout.wor_item_calss_type, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, WorClassTypeInfo item) {
        TextView tv_class_tpe_name = holder.getView(R.id.tv_item_class_tpe_name);
        tv_class_tpe_name.setText(item.getExamName());
        // Both branches set text and background colour because holders are reused; setting only
        // one state would leave a recycled row showing its previous look.
        if (item.isChecked()){
            tv_class_tpe_name.setTextColor(getContext().getResources().getColor(R.color.text_black_23));
            tv_class_tpe_name.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray_f6f6f6));
        }else{
            tv_class_tpe_name.setTextColor(getContext().getResources().getColor(R.color.text_black_4a));
            tv_class_tpe_name.setBackgroundColor(getContext().getResources().getColor(R.color.white));

        }
    }


}
