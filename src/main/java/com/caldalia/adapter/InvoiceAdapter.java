/*
 * Binds a list of MineOrderInfo orders into RecyclerView rows and tracks which rows the user has
 * ticked. Selection state lives in the adapter fields: selectMode decides how checkboxes are
 * drawn, while two id lists and a running selectedCount record individual picks, split by whether
 * an order is marked old. selectAll, deselectAll and setSelectable change that state and rebind
 * every row. A checkbox click edits the lists, drops back to mode 0, rebinds, and then reports the
 * count and both lists to the registered listener.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.been.MineOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw RecyclerView.Adapter, so onCreateViewHolder and onBindViewHolder forward to the typed
 * createHolder and bindHolder, which work on Holder.
 */
public class InvoiceAdapter extends RecyclerView.Adapter {

    private Context context;
    public int selectMode = 0;// 0 - 根据用户的选择 1 - 取消全选 2 - 全选
    public boolean selectable = false;// 是否显示选择框
    private List<MineOrderInfo> orders;
    /**
     * Running tally changed step by step by selectAll, deselectAll and each click, and never
     * recomputed from the id lists, so the two can differ, for example after selectAll.
     */
    public int selectedCount = 0;

    /**
     * Scratch value rebuilt by every bindHolder call, so it only holds the names of the row bound
     * last.
     */
    public String productNames = "";
    /**
     * Ids ticked among orders whose getOldOrder is "1".
     */
    public List<String> selectedOldOrderIds;
    /**
     * Ids ticked among all other orders, plus the ids linked through their getTgOrderId.
     */
    public List<String> selectedOrderIds;
    public OnSelectionChangedListener selectionListener;

    public InvoiceAdapter(Context context, List<MineOrderInfo> orders) {
        this.context = context;
        this.orders = orders;
        selectedOldOrderIds = new ArrayList<>();
        selectedOrderIds = new ArrayList<>();
    }

    /**
     * 全选
     */
    public  void selectAll() {
        // Mode 2 makes every checkbox draw as selected whatever the id lists hold, and the count
        // becomes the number of orders.
        selectedCount = orders.size();
        selectMode = 2;
        notifyDataSetChanged();
    }

    /**
     * 取消全选
     */
    public void deselectAll() {
        selectedCount = 0;
        // Both lists are emptied so that later clicks start from nothing once mode 1 is left.
        selectedOldOrderIds.clear();
        selectedOrderIds.clear();
        selectMode = 1;
        notifyDataSetChanged();
    }

    /**
     * 是否显示选择框
     */
    public void setSelectable(Boolean isSelectable) {
        // The Boolean is unboxed here, so a null argument throws NullPointerException.
        selectable = isSelectable;
        notifyDataSetChanged();
    }


    public int getSelectedCount() {
        return selectedCount;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so bindHolder is never asked for a position in it.
        return orders == null ? 0 : orders.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is where this adapter makes its holders.
        bindHolder((Holder) holder, position);
    }


    @NonNull
    public Holder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_invoice, parent, false);
        return new Holder(view);
    }

    public void bindHolder(@NonNull Holder holder, int position) {
        // Reset first because the field outlives the call; without it, names from the previously
        // bound row would run into this one.
        productNames = "";
        final MineOrderInfo order = orders.get(position);
        // Several sub-orders are joined with newlines and no trailing one, so names A, B, C give
        // "A\nB\nC". One sub-order gives its name alone, and a null or empty list leaves the title
        // blank.
        if (order.getSubOrderList() != null && order.getSubOrderList().size() > 1) {
            for (int j = 0; j < order.getSubOrderList().size(); j++) {
                if (j == order.getSubOrderList().size() - 1) {
                    productNames = productNames + ((MineOrderInfo.SubOrderListBean) order.getSubOrderList().get(j)).getProductName();
                } else {
                    productNames = productNames + ((MineOrderInfo.SubOrderListBean) order.getSubOrderList().get(j)).getProductName() + "\n";
                }
            }
        } else if (order.getSubOrderList() != null && order.getSubOrderList().size() == 1) {
            productNames = ((MineOrderInfo.SubOrderListBean) order.getSubOrderList().get(0)).getProductName();
        }
        holder.titleView.setText(productNames);
        holder.orderNoView.setText("订单号：" + order.getOrderId());
        holder.timeView.setText("下单时间：" + order.getCreateDate());
        holder.stateView.setText(order.getOrderStateName());
        // The original-order line shows only when getParentId is neither empty nor "0": parent
        // "1024" shows it, while "0" or null hides it.
        if (!TextUtils.isEmpty(order.getParentId()) && !TextUtils.equals("0", order.getParentId())) {
            holder.originalPriceView.setText("原订单编号：" + order.getParentId());
            holder.originalPriceView.setVisibility(View.VISIBLE);
        } else {
            holder.originalPriceView.setVisibility(View.GONE);
        }
        // Every branch sets visibility explicitly because rows are recycled and would otherwise
        // keep the state of the order shown before.
        if (selectable) {
            // Only orders whose getIsKeChengKa is exactly "0" get a visible checkbox; any other
            // value, including null, hides it.
            if (!TextUtils.equals("0", order.getIsKeChengKa())) {
                holder.selectView.setVisibility(View.GONE);
            } else {
                holder.selectView.setVisibility(View.VISIBLE);
            }
            // Modes 1 and 2 override the per-order lists; only mode 0 looks the order up, in the
            // list that matches its getOldOrder flag.
            if (selectMode == 2) {
                holder.selectView.setBackgroundResource(R.drawable.cb_icon_select);
            } else if (selectMode == 1) {
                holder.selectView.setBackgroundResource(R.drawable.cb_icon_unselect);
            } else if (selectMode == 0) {
                if (TextUtils.equals("1", order.getOldOrder())) {
                    if (selectedOldOrderIds.contains(order.getOrderId())) {
                        holder.selectView.setBackgroundResource(R.drawable.cb_icon_select);
                    } else {
                        holder.selectView.setBackgroundResource(R.drawable.cb_icon_unselect);
                    }
                } else if (selectedOrderIds.contains(order.getOrderId())) {
                    holder.selectView.setBackgroundResource(R.drawable.cb_icon_select);
                } else {
                    holder.selectView.setBackgroundResource(R.drawable.cb_icon_unselect);
                }
            }
        } else {
            holder.selectView.setVisibility(View.GONE);
        }

        holder.priceView.setText(order.getPayCash());

        // State codes "1" to "6" each pick an icon and a blue or gray text color. Any other value,
        // including null, falls back to the done icon in gray.
        if (TextUtils.equals("1", order.getOrderState())) {
            holder.stateIcon.setImageResource(R.mipmap.order_pending);
            holder.stateView.setTextColor(context.getResources().getColor(R.color.text_blue));
        } else if (TextUtils.equals("2", order.getOrderState())) {
            holder.stateIcon.setImageResource(R.mipmap.order_section);
            holder.stateView.setTextColor(context.getResources().getColor(R.color.text_blue));
        } else if (TextUtils.equals("3", order.getOrderState())) {
            holder.stateIcon.setImageResource(R.mipmap.order_paid);
            holder.stateView.setTextColor(context.getResources().getColor(R.color.color_gray_666464));
        } else if (TextUtils.equals("4", order.getOrderState())) {
            holder.stateIcon.setImageResource(R.mipmap.order_done);
            holder.stateView.setTextColor(context.getResources().getColor(R.color.color_gray_666464));
        } else if (TextUtils.equals("5", order.getOrderState())) {
            holder.stateIcon.setImageResource(R.mipmap.order_close);
            holder.stateView.setTextColor(context.getResources().getColor(R.color.color_gray_666464));
        } else if (TextUtils.equals("6", order.getOrderState())) {
            holder.stateIcon.setImageResource(R.mipmap.order_refund);
            holder.stateView.setTextColor(context.getResources().getColor(R.color.text_blue));
        } else {
            holder.stateIcon.setImageResource(R.mipmap.order_done);
            holder.stateView.setTextColor(context.getResources().getColor(R.color.color_gray_666464));
        }

        // A new listener capturing this row's order replaces the old one on each bind, so a click
        // acts on the order the row currently shows.
        holder.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Old orders toggle only their own id in selectedOldOrderIds, moving the count by
                // one.
                if (TextUtils.equals("1", order.getOldOrder())) {
                    if (!selectedOldOrderIds.contains(order.getOrderId())) {
                        selectedOldOrderIds.add(order.getOrderId());
                        selectedCount++;
                    } else {
                        selectedOldOrderIds.remove(order.getOrderId());
                        selectedCount--;
                    }
                } else {
                    // Ticking another order also ticks the ids in getTgOrderId. With "7,8" and
                    // none present, the list gains the order id, 7 and 8, and the count rises by
                    // 3. A single id without a comma is added and counted without a membership
                    // check.
                    if (!selectedOrderIds.contains(order.getOrderId())) {
                        selectedOrderIds.add(order.getOrderId());
                        selectedCount++;
                        if (!TextUtils.isEmpty(order.getTgOrderId())) {
                            if (order.getTgOrderId().contains(",")) {
                                try {
                                    String ids[] = order.getTgOrderId().split(",");
                                    for (int i = 0; i < ids.length; i++) {
                                        if (!selectedOrderIds.contains(ids[i])) {
                                            selectedOrderIds.add(ids[i]);
                                            selectedCount++;
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                selectedOrderIds.add(order.getTgOrderId());
                                selectedCount++;
                            }
                        }
                    } else {
                        // Unticking removes the order id, then each linked id that is still in the
                        // list, lowering the count once per removal so ids already gone are not
                        // subtracted again.
                        selectedOrderIds.remove(order.getOrderId());
                        selectedCount--;
                        if (!TextUtils.isEmpty(order.getTgOrderId())) {
                            if (order.getTgOrderId().contains(",")) {
                                try {
                                    String ids[] = order.getTgOrderId().split(",");
                                    for (int i = 0; i < ids.length; i++) {
                                        if (selectedOrderIds.contains(ids[i])) {
                                            selectedOrderIds.remove(ids[i]);
                                            selectedCount--;
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                if (selectedOrderIds.contains(order.getTgOrderId())) {
                                    selectedOrderIds.remove(order.getTgOrderId());
                                    selectedCount--;
                                }
                            }
                        }
                    }
                }
                // Any click returns to mode 0 so the icons follow the id lists again, and all rows
                // rebind before the listener is told.
                selectMode = 0;
                notifyDataSetChanged();
                if (selectionListener != null) {
                    // The adapter's own list objects are passed, so the receiver sees later
                    // changes to them as well.
                    selectionListener.onSelectionChanged(selectedCount, selectedOldOrderIds, selectedOrderIds);
                }
            }
        });

    }

    /**
     * Caches the row's child views, looked up by id when the holder is created.
     */
    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;

        View bodyLayout;
        TextView titleView;
        TextView orderNoView;
        final ImageView selectView;
        TextView timeView;
        TextView priceView;
        ImageView stateIcon;
        TextView stateView;
        TextView payView;
        TextView originalPriceView;
        View priceLayout;
        View orderNoLayout;

        public Holder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item);
            bodyLayout = itemView.findViewById(R.id.rl_body);
            titleView = itemView.findViewById(R.id.tv_item_order_title);
            selectView = itemView.findViewById(R.id.cb_item_select);
            orderNoView = itemView.findViewById(R.id.tv_item_order_number);
            priceView = itemView.findViewById(R.id.tv_item_order_price);
            timeView = itemView.findViewById(R.id.tv_item_order_time);
            stateView = itemView.findViewById(R.id.tv_item_order_state);
            payView = itemView.findViewById(R.id.tv_item_order_pay);
            stateIcon = itemView.findViewById(R.id.ig_item_order_state);
            orderNoLayout = itemView.findViewById(R.id.ll_order_number);
            priceLayout = itemView.findViewById(R.id.ll_price);
            originalPriceView = itemView.findViewById(R.id.tv_item_order_original);
        }
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Called after every checkbox click with the running count and the lists for old and other
     * orders.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selectedCount, List<String> oldorderids, List<String> orderids);
    }
}
