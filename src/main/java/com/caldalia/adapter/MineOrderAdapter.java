/*
 * Binds a list of orders into RecyclerView rows. Each row shows the joined product names, order
 * number, order time, an optional parent order number, and a state-dependent icon, colour, amount
 * and pay button. In edit mode, orders that pass isSelectable show a checkbox, and taps on the row
 * toggle the order's own check flag instead of opening it. toggleCheck, clearChecks and checkAll
 * all write those flags and then call updateCounts. updateCounts recounts selectable and checked
 * orders and tells CheckChangeListener whether every selectable order is checked. Outside edit
 * mode, taps go straight to OrderItemListener, so setItemListener must be called before rows can
 * be tapped.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.been.MineOrderInfo;

import java.util.List;

/**
 * Every row uses the same layout, so there is a single Holder type and viewType is ignored.
 */
public class MineOrderAdapter extends RecyclerView.Adapter<MineOrderAdapter.Holder> {
    /**
     * Looks up a row's views once, when the row is created, so each rebind only sets values; the
     * adapter reads these package-visible fields directly.
     */
    public class Holder extends RecyclerView.ViewHolder {

        // 列表条目根容器
        LinearLayout itemLayout;
        // 可点击查看详情的主体区域
        View body;
        // 控制开 发票时候的勾选框
        final CheckBox selectBox;
        // 订单标题
        TextView titleText;
        // 订单号
        TextView numberText;
        // 订单价格
        TextView priceText;
        // 订单下单时间
        TextView timeText;
        // 订单状态
        TextView stateText;
        // 订单的查看按钮（支付）
        TextView payText;
        // 订单状态图标
        ImageView stateIcon;
        // 订单编号容器
        View orderNumberLayout;
        // 订单价格容器
        View priceLayout;
        // 订单原编号
        TextView originalText;
        public Holder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item);
            body = itemView.findViewById(R.id.rl_body);

            selectBox = itemView.findViewById(R.id.cb_item_select);
            titleText = itemView.findViewById(R.id.tv_item_order_title);
            numberText = itemView.findViewById(R.id.tv_item_order_number);
            priceText = itemView.findViewById(R.id.tv_item_order_price);
            timeText = itemView.findViewById(R.id.tv_item_order_time);
            stateText = itemView.findViewById(R.id.tv_item_order_state);
            payText = itemView.findViewById(R.id.tv_item_order_pay);
            stateIcon = itemView.findViewById(R.id.ig_item_order_state);
            orderNumberLayout = itemView.findViewById(R.id.ll_order_number);
            priceLayout = itemView.findViewById(R.id.ll_price);
            originalText = itemView.findViewById(R.id.tv_item_order_original);
        }
    }

    /**
     * Read both when a row is bound and when it is tapped. Change it through setEditMode so that
     * visible rows are rebound and their checkboxes appear or disappear.
     */
    public boolean editMode = false;

    // 可选数量
    public int selectableCount = 0;
    // 已选数量
    public int checkedCount = 0;

    /**
     * Scratch text for the row being bound. onBindViewHolder resets it to empty at its start, so
     * afterwards it only holds the last bound row's title.
     */
    public String productTitles = "";

    /**
     * Used to inflate rows and to resolve the state text colours.
     */
    private Context context;
    /**
     * The caller's list is kept as is, and check flags are written into its MineOrderInfo objects,
     * so a selection belongs to the data and survives view recycling. getItemCount tolerates null,
     * but clearChecks, checkAll and updateCounts iterate the list and need it non-null.
     */
    private List<MineOrderInfo> orders;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_item_order_manager, parent, false);
        return new Holder(view);
    }

    /**
     * Every listener set below captures this position, info and holder. A tap therefore reports
     * the position the row had when it was bound.
     */
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {productTitles = "";

        MineOrderInfo info = orders.get(position);
        // Several sub-orders are joined with line breaks, e.g. A, B, C gives "A\nB\nC". If the
        // sub-order list is null or empty, the title stays the empty string set at the start of
        // the method.
        if (info.getSubOrderList() != null && info.getSubOrderList().size() > 1) {
            for (int i = 0; i < info.getSubOrderList().size(); i++) {
                if (i == info.getSubOrderList().size() - 1) {
                    productTitles += info.getSubOrderList().get(i).getProductName();
                } else {
                    productTitles += info.getSubOrderList().get(i).getProductName() + "\n";
                }
            }
        } else if (info.getSubOrderList() != null && info.getSubOrderList().size() == 1) {
            // A single sub-order gives its product name with no trailing line break.
            productTitles = info.getSubOrderList().get(0).getProductName();
        }
        holder.titleText.setText(productTitles);
        holder.numberText.setText("订单号：" + info.getOrderId());
        holder.timeText.setText("下单时间：" + info.getCreateDate());
        holder.stateText.setText(info.getOrderStateName());

        // 如果有原有订单编号则显示
        if (!TextUtils.isEmpty(info.getParentId()) && !TextUtils.equals("0", info.getParentId())) {
            holder.originalText.setVisibility(View.VISIBLE);
            holder.originalText.setText("原订单编号：" + info.getParentId());
        } else {
            // GONE rather than INVISIBLE, so a row without a parent order takes no space. Setting
            // visibility on every bind also clears whatever a recycled row left behind.
            holder.originalText.setVisibility(View.GONE);
        }

        // 查看按钮点击事件
        holder.payText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fires in both modes; edit mode does not block the pay button.
                itemListener.onPayClick(position);
            }
        });
        // 主体部分点击事件
        holder.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editMode) {
                    itemListener.onItemClick(position);
                } else {
                    // The box is flipped first for immediate feedback. toggleCheck then flips the
                    // order's flag and sets the box to it, so both end equal, e.g. box false and
                    // flag false both become true.
                    if (holder.selectBox.isChecked()) {
                        holder.selectBox.setChecked(false);
                    } else {
                        holder.selectBox.setChecked(true);
                    }
                    toggleCheck(info, holder);
                }
            }
        });

        // 订单标题点击事件
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editMode) {
                    itemListener.onItemClick(position);
                } else {
                    if (holder.selectBox.isChecked()) {
                        holder.selectBox.setChecked(false);
                    } else {
                        holder.selectBox.setChecked(true);
                    }
                    toggleCheck(info, holder);
                }
            }
        });

        // 订单原编号点击事件
        holder.originalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editMode) {
                    itemListener.onItemClick(position);
                } else {
                    if (holder.selectBox.isChecked()) {
                        holder.selectBox.setChecked(false);
                    } else {
                        holder.selectBox.setChecked(true);
                    }
                    toggleCheck(info, holder);
                }
            }
        });

        // 订单编号容器点击事件
        holder.orderNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editMode) {
                    itemListener.onItemClick(position);
                } else {
                    if (holder.selectBox.isChecked()) {
                        holder.selectBox.setChecked(false);
                    } else {
                        holder.selectBox.setChecked(true);
                    }
                    toggleCheck(info, holder);
                }
            }
        });

        // 订单时间点击事件
        holder.timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editMode) {
                    itemListener.onItemClick(position);
                } else {
                    if (holder.selectBox.isChecked()) {
                        holder.selectBox.setChecked(false);
                    } else {
                        holder.selectBox.setChecked(true);
                    }
                    toggleCheck(info, holder);
                }
            }
        });

        // 价格容器点击事件
        holder.priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editMode) {
                    itemListener.onItemClick(position);
                } else {
                    if (holder.selectBox.isChecked()) {
                        holder.selectBox.setChecked(false);
                    } else {
                        holder.selectBox.setChecked(true);
                    }
                    toggleCheck(info, holder);
                }
            }
        });

        // 订单状态
        // 待支付
        if (TextUtils.equals("1", info.getOrderState())) {
            // States 1 and 2 share blue text, a visible pay button and an outstanding amount.
            // Every other state hides the pay button and shows getPayCash.
            holder.stateIcon.setImageResource(R.mipmap.order_pending);
            holder.stateText.setTextColor(context.getResources().getColor(R.color.text_blue));
            holder.payText.setVisibility(View.VISIBLE);
            // 分期支付
            if (TextUtils.equals("2", info.getPayType())) {
                // Pay type "2" shows getSplitCash; any other pay type shows getQianFeiCash.
                holder.priceText.setText(info.getSplitCash());
            } else {
                holder.priceText.setText(info.getQianFeiCash());
            }
        }
        // 未缴清
        else if (TextUtils.equals("2", info.getOrderState())) {
            holder.stateIcon.setImageResource(R.mipmap.order_section);
            holder.stateText.setTextColor(context.getResources().getColor(R.color.text_blue));
            holder.payText.setVisibility(View.VISIBLE);
            if (TextUtils.equals("2", info.getPayType())) {
                holder.priceText.setText(info.getSplitCash());
            } else {
                holder.priceText.setText(info.getQianFeiCash());
            }
        }
        // 已付全款
        else if (TextUtils.equals("3", info.getOrderState())) {
            holder.stateIcon.setImageResource(R.mipmap.order_paid);
            holder.stateText.setTextColor(context.getResources().getColor(R.color.color_gray_666464));
            // INVISIBLE keeps the button's space, so the row layout does not shift between states.
            holder.payText.setVisibility(View.INVISIBLE);
            holder.priceText.setText(info.getPayCash());
        }
        // 订单完成
        else if (TextUtils.equals("4", info.getOrderState())) {
            holder.stateIcon.setImageResource(R.mipmap.order_done);
            holder.stateText.setTextColor(context.getResources().getColor(R.color.color_gray_666464));
            holder.payText.setVisibility(View.INVISIBLE);
            holder.priceText.setText(info.getPayCash());
        }
        // 订单关闭
        else if (TextUtils.equals("5", info.getOrderState())) {
            holder.stateIcon.setImageResource(R.mipmap.order_close);
            holder.stateText.setTextColor(context.getResources().getColor(R.color.color_gray_666464));
            holder.payText.setVisibility(View.INVISIBLE);
            holder.priceText.setText(info.getPayCash());
        }
        // 退款
        else if (TextUtils.equals("6", info.getOrderState())) {
            holder.stateIcon.setImageResource(R.mipmap.order_refund);
            holder.stateText.setTextColor(context.getResources().getColor(R.color.text_blue));
            holder.payText.setVisibility(View.INVISIBLE);
            holder.priceText.setText(info.getPayCash());

        } else {
            // 默认已完成列
            holder.stateIcon.setImageResource(R.mipmap.order_done);
            // Any state outside "1" to "6", including null, is drawn like a finished order.
            holder.stateText.setTextColor(context.getResources().getColor(R.color.color_gray_666464));
            holder.payText.setVisibility(View.INVISIBLE);
            holder.priceText.setText(info.getPayCash());
        }
        // 如果编辑模式
        if (editMode) {
            // 判断是否可选
            if (isSelectable(info)) {
                // The box is set from the order's own flag, so a recycled view never shows another
                // order's tick.
                holder.selectBox.setVisibility(View.VISIBLE);
                holder.selectBox.setChecked(info.isCheck());
            } else {
                // 不可选
                holder.selectBox.setVisibility(View.GONE);
            }
        } else {
            // 非编辑模式
            holder.selectBox.setVisibility(View.GONE);
        }
        // 点击item 都可以勾选
        holder.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This replaces the body listener set above, so outside edit mode it opens the
                // order like the other parts of the row. toggleCheck does nothing for rows that
                // cannot be selected.
                if (!editMode) {
                    itemListener.onItemClick(position);
                    return;
                }
                // Unlike the other row parts, the box is not flipped here first; toggleCheck sets
                // it from the new flag.
                toggleCheck(info, holder);
            }
        });

        // 点击Checkbox 直接勾选
        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs, the CheckBox has already toggled itself. toggleCheck
                // then flips the flag and copies it back to the box, so box and flag agree again.
                toggleCheck(info, holder);
            }
        });
    }

    /**
     * 勾选代码
     */
    private void toggleCheck(MineOrderInfo info, @NonNull Holder holder) {
        // 仅在编辑模式下且订单可选时切换勾选
        if (editMode && isSelectable(info)) {
            // The order's flag is the source of truth; the box is then made to match it.
            info.setCheck(!info.isCheck());
            holder.selectBox.setChecked(info.isCheck());
            // Each toggle recounts the whole list and notifies the listener.
            updateCounts();
        }
    }

    /**
     * 判断订单是否可选择 开发票
     */
    private boolean isSelectable(MineOrderInfo info) {
        // 发票标记为0、状态为3/4/6、不是课程卡、不是团报订单
        return (TextUtils.equals("0", info.getIsFaPiao())
                && (TextUtils.equals("3", info.getOrderState())
                || TextUtils.equals("4", info.getOrderState())
                || TextUtils.equals("6", info.getOrderState()))
                && TextUtils.equals(info.getIsKeChengKa(), "0")
                && !TextUtils.equals("1", info.getIsTuanBao()));
    }


    public MineOrderAdapter(Context context, List<MineOrderInfo> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than throwing.
        return orders == null ? 0 : orders.size();
    }

    /**
     * 统计可选和已选
     */
    private void updateCounts() {
        // 可选
        selectableCount = 0;
        // 已选
        checkedCount = 0;
        // checkedCount counts every order whose flag is set, whether it is selectable or not.
        for (MineOrderInfo o : orders) {
            if (isSelectable(o)) {
                selectableCount++;
            }
            if (o.isCheck()) {
                checkedCount++;
            }
        }
        // With 3 selectable orders, 3 checked reports true and 2 checked reports false. Nothing is
        // reported while no listener is set.
        if (checkedCount == selectableCount && checkListener != null) {
            checkListener.onAllCheckChanged(true);
        } else if (checkListener != null) {
            checkListener.onAllCheckChanged(false);
        }
    }

    /**
     * 清除所有勾选
     */
    public void clearChecks() {
        // The flags are cleared, then selectableCount, checkedCount and the listener are
        // refreshed by updateCounts.
        for (MineOrderInfo o : orders) {
            o.setCheck(false);
        }
        updateCounts();
        // Rebinds all rows so the checkboxes reflect the cleared flags.
        notifyDataSetChanged();
    }

    /**
     * 一键全选
     */
    public void checkAll() {
        for (MineOrderInfo o : orders) {
            // Orders that are not selectable keep whatever flag they already had.
            if (isSelectable(o)) {
                o.setCheck(true);
            }
        }
        // Refreshes both counts and reports the all-checked state to the listener.
        updateCounts();
        notifyDataSetChanged();
    }

    public void setCheckListener(CheckChangeListener listener) {
        this.checkListener = listener;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public int getSelectableCount() {
        return selectableCount;
    }

    public void setEditMode(boolean edit) {
        this.editMode = edit;
        // Rebinding is needed because checkbox visibility is decided only in onBindViewHolder.
        // Existing check flags are kept across mode changes.
        notifyDataSetChanged();
    }

    /**
     * Called without a null check in click handlers, so it must be set before rows are tapped
     * outside edit mode.
     */
    public OrderItemListener itemListener;

    public void setItemListener(OrderItemListener listener) {
        this.itemListener = listener;
    }


    CheckChangeListener checkListener;
    // 每行回调，去更新页面上的 已选 信息
    public interface CheckChangeListener {
        /**
         * Receives true when checkedCount equals selectableCount after a recount, and false
         * otherwise.
         */
        void onAllCheckChanged(boolean allChecked);
    }
    // 条目操作回调接口
    public interface OrderItemListener {
        /**
         * Both callbacks receive the position captured when the row was bound.
         */
        void onPayClick(int position);
        void onItemClick(int position);
    }


}
