/*
 * Fills each row of the address dialog list from a CityInfo, writing only its city name into the
 * row's text view.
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

public class AddressAdapter extends CommonAdapter<CityInfo> {
    public AddressAdapter(Context context, List<CityInfo> datas, int layoutId) {
        // The list is cast to ArrayList, so callers must pass one; any other List type throws
        // ClassCastException here.
        super(context, (ArrayList<CityInfo>) datas, R.layout.dialog_address_item);
    }

    @Override
    public void convert(ViewHolder holder, CityInfo o, int position) {
        TextView tvTitle = holder.getView(R.id.tv_item_address);

        tvTitle.setText(o.getCityName());
    }
}
