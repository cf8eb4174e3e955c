/*
 * Shows a refreshable list of orders loaded through OrderRefundPresenter and lets the user switch
 * into an invoice-selection mode. Each resume calls onRefresh, which asks the presenter for the
 * list. onRequestSuccess with type 1 then either shows the empty view or builds a fresh
 * MineOrderAdapter and wires its pay, item and check callbacks. The fields invoiceMode, adapter,
 * selectLayout, checkAll and rightTextView together hold the selection state, and
 * toggleInvoiceMode, onResume and the empty-list branch each reset them together. Pay taps open
 * OrderPayActivity and row taps open OrderManagerDetailActivity, both fed from the tapped
 * MineOrderInfo.
 */
package com.caldalia.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.caldalia.R;
import com.caldalia.activity.mine.invoice.InvoiceIssueActivity;
import com.caldalia.activity.pay.OrderPayActivity;
import com.caldalia.adapter.MineOrderAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.MineOrderInfo;
import com.caldalia.presenter.OrderRefundPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Title: 我的订单管理页面
 */

public class OrderManagerActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.empty_view)
    LinearLayout empty;
    @BindView(R.id.srl_order_manager)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.rlv_order_manager)
    RecyclerView recyclerView;
    private TextView rightTextView;
    private View selectLayout;
    private CheckBox checkAll;
    private TextView nextButton;
    private MineOrderAdapter adapter;
    private OrderRefundPresenter presenter;
    private List<MineOrderInfo> orderList;
    /**
     * True while the page is in normal mode, so the next toggleInvoiceMode call enters selection
     * mode; it is set back to true on every resume and on an empty result.
     */
    boolean invoiceMode = true;

    /**
     * From invoiceMode true it relabels the title's right text, puts the adapter in edit mode,
     * shows the select bar and unticks select-all. From false it reverses those steps and clears
     * every check. It then inverts the flag. With no adapter it only shows a toast and leaves the
     * flag unchanged.
     */
    public void toggleInvoiceMode() {
        if (adapter == null) {
            showToast("数据处理中");
            return;
        }
        if (invoiceMode) {
            rightTextView.setText("取消开票");
            adapter.setEditMode(true);
            selectLayout.setVisibility(View.VISIBLE);
            // Unticking here keeps a leftover tick from showing when a new selection starts.
            if (checkAll.isChecked()){
                checkAll.setChecked(false);
            }
        } else {
            rightTextView.setText("开发票");
            adapter.setEditMode(false);
            selectLayout.setVisibility(View.GONE);
            adapter.clearChecks();
        }
        invoiceMode = !invoiceMode;
    }

    @Override
    public void initView() {
        setupTitleBar("", "我的订单", "");
        rightTextView = findViewById(R.id.public_right_text);

        selectLayout = findViewById(R.id.rl_order_manager_select);
        checkAll = findViewById(R.id.cb_order_manager_all);
        nextButton = findViewById(R.id.btn_order_manager_next);

        //checkAll Checkbox全选监听事件的回调
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkAll.setChecked(isChecked);
            }
        });
        // Select-all acts on user clicks, not on checked-state changes, so the setChecked calls
        // from onAllCheckChanged and toggleInvoiceMode never tick or clear every row.
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAll.isChecked()) {
                    adapter.checkAll();
                } else {
                    adapter.clearChecks();
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter == null) {
                    return;
                }
                // If at least one order is checked, the invoice screen opens. If none is checked
                // but some are selectable, the user is asked to pick one. Otherwise the user is
                // told that no order can be invoiced.
                if (adapter.getCheckedCount() > 0) {
                    // Sends orderList as a parcelable list under mineOrderInfoList, with request
                    // code 4000, the same code the pay screen uses.
                    startActivityForResult(new Intent(OrderManagerActivity.this, InvoiceIssueActivity.class).
                            putParcelableArrayListExtra("mineOrderInfoList", (ArrayList) orderList), 4000);
                } else if (adapter.getSelectableCount() > 0) {
                    showToast("请选择开票订单");
                } else {
                    showToast("暂无可开票订单");
                }

            }
        });
        presenter = new OrderRefundPresenter(this);
        orderList = new ArrayList<>();
        // Load-more is off, so the whole list comes from onRefresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableAutoLoadMore(true);
    }


    @Override
    public void initData() {

    }

    /**
     * Reloads the list on every resume, including the return from the pay or invoice screen, then
     * forces normal mode so no stale selection survives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh(smartRefreshLayout);
        rightTextView.setText("开发票");
        selectLayout.setVisibility(View.GONE);
        invoiceMode = true;
        // The adapter left from the previous load is reset here as well.
        if (adapter != null) {
            adapter.setEditMode(false);
            adapter.clearChecks();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The presenter gets request type 1 and state string 0; that 1 is the type
        // onRequestSuccess checks for the list.
        pageNum = 1;
        presenter.loadOrdersByState(1, "0");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRequestSuccess(int type, Object data) {
        super.onRequestSuccess(type, data);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        if (type == 1) {
            // An unchecked cast. The result replaces the list that the row callbacks below index
            // by position.
            orderList = (List<MineOrderInfo>) data;
            // On a null or empty list, the empty view is shown and any old adapter is dropped, so
            // adapter is null and toggleInvoiceMode keeps to its toast branch.
            if (orderList == null || orderList != null && orderList.size() == 0) {
                empty.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(null);
                adapter = null;
                rightTextView.setText("开发票");
                selectLayout.setVisibility(View.GONE);
                invoiceMode = true;
            } else {
                empty.setVisibility(View.GONE);
                // Every load builds a new adapter and layout manager, so old checks and edit mode
                // do not carry over and each listener is registered again.
                adapter = new MineOrderAdapter(this, orderList);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(adapter);
                adapter.setItemListener(new MineOrderAdapter.OrderItemListener() {
                    @Override
                    public void onPayClick(final int position) {
                        final MineOrderInfo info = orderList.get(position);
                        String title = "";
                        // Builds the title from product names. Several sub-orders are joined by
                        // newlines, so names A, B, C give A\nB\nC. One sub-order gives its name
                        // alone. A null or empty list leaves the title empty.
                        if (info.getSubOrderList() != null && info.getSubOrderList().size() > 1) {
                            for (int i = 0; i < info.getSubOrderList().size(); i++) {
                                if (i == info.getSubOrderList().size() - 1) {
                                    title += info.getSubOrderList().get(i).getProductName();
                                } else {
                                    title += info.getSubOrderList().get(i).getProductName() + "\n";
                                }
                            }
                        } else if (info.getSubOrderList() != null && info.getSubOrderList().size() == 1) {
                            title = info.getSubOrderList().get(0).getProductName();
                        }
                        Intent intent = new Intent(activity, OrderPayActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("oldOrder", info.getOldOrder());
                        intent.putExtra("tradeNo", info.getTradeNo());
                        intent.putExtra("orderId", info.getOrderId());
                        intent.putExtra("saleCash", info.getSaleCash());
                        intent.putExtra("payDou", info.getPayDou());
                        // Pay type 2 with order state 1 or 2 sends the split cash as qianFeiCash.
                        // Any other combination, for example pay type 2 with state 3, sends the
                        // order's qianFeiCash.
                        if (TextUtils.equals("2", info.getPayType()) && (TextUtils.equals("1", info.getOrderState()) || TextUtils.equals("2", info.getOrderState()))) {
                            intent.putExtra("qianFeiCash", info.getSplitCash());
                        } else {
                            intent.putExtra("qianFeiCash", info.getQianFeiCash());
                        }
                        startActivityForResult(intent, 4000);
                    }

                    // Opens the detail screen for the tapped order, using the same title rule and
                    // amount choice as onPayClick.
                    @Override
                    public void onItemClick(int position) {
                        MineOrderInfo info = orderList.get(position);
                        String title = "";
                        if (info.getSubOrderList() != null && info.getSubOrderList().size() > 1) {
                            for (int i = 0; i < info.getSubOrderList().size(); i++) {
                                if (i == info.getSubOrderList().size() - 1) {
                                    title += info.getSubOrderList().get(i).getProductName();
                                } else {
                                    title += info.getSubOrderList().get(i).getProductName() + "\n";
                                }
                            }
                        } else if (info.getSubOrderList() != null && info.getSubOrderList().size() == 1) {
                            title = info.getSubOrderList().get(0).getProductName();
                        }
                        Intent intent = new Intent(activity, OrderManagerDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // Sub-orders, title, state and the two order identifiers go into a Bundle
                        // and the rest go in as direct extras. putExtras merges both sets into one
                        // intent, which the detail screen reads back by key.
                        bundle.putSerializable("subOrderList", (Serializable) info.getSubOrderList());
                        bundle.putString("title", title);
                        bundle.putString("state", info.getOrderState());
                        bundle.putString("oldOrder", info.getOldOrder());
                        bundle.putString("tradeNo", info.getTradeNo());
                        intent.putExtra("orderId", info.getOrderId());
                        intent.putExtra("saleCash", info.getSaleCash());
                        intent.putExtra("payDou", info.getPayDou());
                        if (TextUtils.equals("2", info.getPayType()) && (TextUtils.equals("1", info.getOrderState()) || TextUtils.equals("2", info.getOrderState()))) {
                            intent.putExtra("qianFeiCash", info.getSplitCash());
                        } else {
                            intent.putExtra("qianFeiCash", info.getQianFeiCash());
                        }
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                });
                // The adapter calls back with its new all-checked state, and the select-all box
                // mirrors it.
                adapter.setCheckListener(new MineOrderAdapter.CheckChangeListener() {
                    @Override
                    public void onAllCheckChanged(boolean checked) {
                        checkAll.setChecked(checked);
                    }
                });
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_order_manager111;
    }

}
