/*
 * Fills one row per sub-order of an order using BaseQuickAdapter. Each row shows product name,
 * relation number, course type and package count, plus an optional service deadline. It also shows
 * a tag for refund or course-change orders and a detail button shown only when process is "1".
 */
package com.caldalia.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.MineOrderInfo;

import java.util.List;

public class MineOrderDetailAdapter extends BaseQuickAdapter<MineOrderInfo.SubOrderListBean, BaseViewHolder>{

    public String lastTitle = "";

    public MineOrderDetailAdapter(@Nullable List<MineOrderInfo.SubOrderListBean> data) {
        super(R.layout.mine_item_order_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineOrderInfo.SubOrderListBean item) {
        lastTitle = "";
        helper.setText(R.id.tv_item_order_title, item.getProductName());
        helper.setText(R.id.tv_item_order_number, "订单号：" + item.getOrderRelationId());
        helper.setText(R.id.tv_order_type, item.getCourseTypeName());
        helper.setText(R.id.tv_order_num, "商品数量：" + item.getPackageCount());
        TextView orderTime = helper.getView(R.id.tv_item_order_time);
        // The deadline line is shown only when a date string is present and hidden with GONE
        // otherwise, so it takes no space.
        if (TextUtils.isEmpty(item.getLongServiceLimitDate())) {
            orderTime.setVisibility(View.GONE);
        } else {
            orderTime.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_item_order_time, "服务截止时间：" + item.getLongServiceLimitDate());
        }
        TextView orderType = helper.getView(R.id.tv_state1);
        // Order type "2" is tagged as a refund; "3" and "4" share the course-change tag; any other
        // type hides the tag.
        if (TextUtils.equals("2", item.getOrderType())) {
            orderType.setVisibility(View.VISIBLE);
            orderType.setText("退费订单");
        } else if (TextUtils.equals("3", item.getOrderType()) || TextUtils.equals("4", item.getOrderType())) {
            orderType.setVisibility(View.VISIBLE);
            orderType.setText("改课订单");
        } else {
            orderType.setVisibility(View.GONE);
        }
        RelativeLayout detailLayout = helper.getView(R.id.rl_item_order_bottom);
        // The bottom area is made visible on every bind, whatever the item holds.
        detailLayout.setVisibility(View.VISIBLE);


        TextView detailButton = helper.getView(R.id.tv_detail);

        // Process 为 1 时才显示详情按钮
        if (TextUtils.equals("1", item.getProcess())) {
            detailButton.setVisibility(View.VISIBLE);
        } else {
            // Set in both branches, so a recycled row never keeps the previous item's button.
            detailButton.setVisibility(View.GONE);
        }

    }
}
