/*
 * Shows each bank in the hot bank list by writing its name into the row's tvHotBank text.
 */
package com.caldalia.adapter;

import android.content.Context;

import com.caldalia.R;
import com.caldalia.been.OrderSearchBankBeen;
import com.caldalia.customview.recyclerview.ViewHolder;
import com.caldalia.customview.recyclerview.adapter.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchHotBankAdapter extends CommonAdapter<OrderSearchBankBeen> {
    public OrderSearchHotBankAdapter(Context context, List<OrderSearchBankBeen> list, int layoutId) {
        // The list is cast to ArrayList, so passing any other List type throws ClassCastException.
        super(context, (ArrayList<OrderSearchBankBeen>) list, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final OrderSearchBankBeen orderSearchBankBeen, int position) {
        holder.setText(R.id.tvHotBank,orderSearchBankBeen.getBankName());
    }
}
