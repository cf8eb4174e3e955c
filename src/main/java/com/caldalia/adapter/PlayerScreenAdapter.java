/*
 * Lists LelinkServiceInfo entries, one player_item_screen row each, with the entry's name as the
 * only bound field.
 */
package com.caldalia.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.caldalia.R;

import java.util.List;

public class PlayerScreenAdapter extends BaseQuickAdapter<LelinkServiceInfo, BaseViewHolder> {

    public PlayerScreenAdapter( @Nullable List<LelinkServiceInfo> data) {
        super(R.layout.player_item_screen, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LelinkServiceInfo item) {

        // No click handling is attached to the row here.
        holder.setText(R.id.tvForScreenName,item.getName());

    }
}
