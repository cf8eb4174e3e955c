/*
 * Lists StudyCatalogBean entries by class name in errors_item_content rows. A tap on a row's
 * rl_item_error layout goes to the registered ItemClickListener as a position.
 */
package com.caldalia.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.StudyCatalogBean;

import java.util.List;

public class StudyCatalogAdapter extends BaseQuickAdapter<StudyCatalogBean, BaseViewHolder> {

    /**
     * Public and also settable through setOnItemClickListener; the courseware and listen-record
     * adapters reuse this interface type.
     */
    public StudyCatalogAdapter.ItemClickListener clickListener;

    public StudyCatalogAdapter(@Nullable List<StudyCatalogBean> data) {
        super(R.layout.errors_item_content, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StudyCatalogBean item) {

        helper.setText(R.id.tv_item_error_title, item.getClassName());

        RelativeLayout rlError = helper.getView(R.id.rl_item_error);

        rlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not at bind time, so it stays correct
                // after rows move. A listener must be set before any row is tapped.
                clickListener.onItemClick(helper.getAdapterPosition());
            }
        });

    }

    public void setOnItemClickListener(StudyCatalogAdapter.ItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
