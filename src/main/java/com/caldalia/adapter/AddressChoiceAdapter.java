/*
 * Renders CityInfo rows for the address choice list: the city name is red when the entry is
 * checked and gray otherwise, and an icon shows only for entries whose tableId is -1.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.been.CityInfo;
import com.caldalia.customview.recyclerview.ViewHolder;
import com.caldalia.customview.recyclerview.adapter.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressChoiceAdapter extends CommonAdapter<CityInfo> {
    public AddressChoiceAdapter(Context context, List<CityInfo> datas, int layoutId) {
        super(context, (ArrayList<CityInfo>) datas, R.layout.dialog_address_item_choice);
    }

    @Override
    public void convert(ViewHolder holder, CityInfo o, int position) {
        TextView tvTitle = holder.getView(R.id.tv_item_address_choice);
        tvTitle.setText(o.getCityName());
        // Both branches set a color, so a recycled row never keeps the previous city's highlight.
        if (o.isChecked()) {
            tvTitle.setTextColor(context.getResources().getColor(R.color.color_red_F85959));
        } else {
            tvTitle.setTextColor(context.getResources().getColor(R.color.text_gray_2));
        }
        holder.setVisible(R.id.iv_item_address_choice, o.getTableId() == -1);
    }
}
