/*
 * Lists the user's orders for invoicing in a pull-to-refresh list. In type "0" mode the user can
 * also select orders, see the selected count and the amount returned for them, and go on to the
 * issue screen. A load starts from initData through onRefresh, and results come back through
 * onResult: code 1 rebuilds the adapter from the returned orders, and code 2 fills in the amount.
 * Selection is kept both in the adapter and in the fragment's two id lists, which the adapter's
 * selection callback and the select-all click keep in step. Every reload clears both.
 */
package com.caldalia.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.caldalia.R;
import com.caldalia.activity.mine.invoice.InvoiceIssueActivity;
import com.caldalia.adapter.InvoiceAdapter;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.FaPiaoMoney;
import com.caldalia.been.MineOrderInfo;
import com.caldalia.presenter.InvoiceRequest;
import com.caldalia.presenter.OrderRefundPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 开票管理
 */

public class InvoiceManagerFrg extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.rlv_list)
    RecyclerView recyclerView;
    @BindView(R.id.srl_public)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty_view)
    LinearLayout empty;
    @BindView(R.id.foot_list)
    RelativeLayout foot_list;
    @BindView(R.id.tv_num)
    TextView tvNum; // 已选
    @BindView(R.id.tv_money)
    TextView tvMoney; // 可开票金额
    @BindView(R.id.cb_order_manager_all)
    CheckBox cbAll;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Built in initView with this fragment, and used by onRefresh to request the order list.
     */
    private OrderRefundPresenter invoicePresenter;
    /**
     * Replaced as a whole by each order-list result. After the first result it is never null,
     * because a null result is swapped for an empty list.
     */
    private List<MineOrderInfo> orderList;
    private InvoiceAdapter invoiceAdapter;
    /**
     * Copied from the "type" argument. It decides selection mode in initData and onResult, and it
     * is sent with every order request.
     */
    private String invoiceType;
    /**
     * oldOrderIds collects ids of orders whose getOldOrder() is "1", and newOrderIds collects
     * all the others; they go out under the extras "newOrder" and "oldOrder" in that order. The
     * select-all handler passes them to the adapter's selectedOldOrderIds and selectedOrderIds.
     */
    private List<String> oldOrderIds = new ArrayList<>();
    private List<String> newOrderIds = new ArrayList<>();

    /**
     * Created only in type "0" mode, so it stays null otherwise. Only the selection handlers call
     * it, and they exist only in that mode.
     */
    private InvoiceRequest billPresenter;

    /**
     * The type is kept in the fragment arguments, so it survives recreation. Type "0" is the issuing
     * mode, with the footer for select-all, count, amount and next step. Any other value shows a
     * list without selection.
     */
    public static InvoiceManagerFrg newInstance(String type) {
        InvoiceManagerFrg fragment = new InvoiceManagerFrg();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.invoice_manager_frg;
    }

    @Override
    public void initView() {
        invoicePresenter = new OrderRefundPresenter(this);
        orderList = new ArrayList<>();
        // getArguments() is read without a null check, so the fragment needs arguments, as
        // newInstance sets. A missing "type" leaves invoiceType null, which fails every "0" check
        // and shows the plain list.
        invoiceType = getArguments().getString("type");

        // Load-more stays off and onLoadMore is empty, so only the first page requested by
        // onRefresh is ever shown.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        // The cast selects the single-listener overload, so only pull-to-refresh is wired, not
        // load-more.
        smartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
    }

    @Override
    public void initData() {
        // The request starts before the adapter below exists. The list only appears once onResult
        // builds and attaches its own adapter.
        onRefresh(smartRefreshLayout);
        // This adapter is never attached to the RecyclerView. It only keeps invoiceAdapter
        // non-null until the first result replaces it.
        invoiceAdapter = new InvoiceAdapter(getActivity(), orderList);
        if (TextUtils.equals("0", invoiceType)) {
            foot_list.setVisibility(View.VISIBLE);
            billPresenter = new InvoiceRequest(this);
            tvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 下一步
                    if (invoiceAdapter == null) {
                        return;
                    }
                    // Nothing happens until the adapter reports at least one selected order.
                    if (invoiceAdapter.getSelectedCount() > 0) {
                        Intent intent = new Intent(getActivity(), InvoiceIssueActivity.class);
                        intent.putExtra("newOrder", (Serializable) oldOrderIds);
                        intent.putExtra("oldOrder", (Serializable) newOrderIds);
                        // 从此处跳转过去
                        InvoiceManagerFrg.this.startActivityForResult(intent, 4000);
                    }
                }
            });

            cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    cbAll.setChecked(isChecked);
                }
            });
            cbAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // CompoundButton toggles its checked state before the click listener runs, so
                    // isChecked() here is the state the user just chose.
                    if (cbAll.isChecked()) {
                        // 把所有的都选上
                        invoiceAdapter.selectAll();
                        // Sorts every order into the two id lists by getOldOrder(). A null or any
                        // value other than "1" counts as new. The contains checks skip ids already
                        // there from single selections. For example, with A already in
                        // oldOrderIds, select-all over A (old) and B (new) gives oldOrderIds [A]
                        // and newOrderIds [B].
                        for (int i = 0; i < orderList.size(); i++) {
                            MineOrderInfo info = orderList.get(i);
                            if (TextUtils.equals("1", info.getOldOrder())) {
                                if (!oldOrderIds.contains(info.getOrderId())) {
                                    oldOrderIds.add(info.getOrderId());
                                }
                            } else {
                                if (!newOrderIds.contains(info.getOrderId())) {
                                    newOrderIds.add(info.getOrderId());
                                }
                            }
                        }
                        // These assign the same list objects, not copies, so later changes the
                        // adapter makes to its lists are seen through the fragment's fields, and
                        // the reverse.
                        invoiceAdapter.selectedOldOrderIds = oldOrderIds;
                        invoiceAdapter.selectedOrderIds = newOrderIds;
                        // Requests the amount for the whole selection. tvMoney is updated only
                        // later in onResult, from a FaPiaoMoney result.
                        billPresenter.calculateInvoiceMoney(2, oldOrderIds, newOrderIds);
                        tvNum.setText(invoiceAdapter.getSelectedCount() + "");
                    } else {
                        // 取消全选
                        invoiceAdapter.deselectAll();
                        // Unselecting zeroes the count and amount locally, without an amount
                        // request.
                        tvNum.setText("0");
                        tvMoney.setText("0");
                        // Fresh lists replace the old ones, so the adapter and fragment no longer
                        // share the lists handed over in the select-all branch.
                        invoiceAdapter.selectedOldOrderIds = new ArrayList<>();
                        invoiceAdapter.selectedOrderIds = new ArrayList<>();
                        oldOrderIds = new ArrayList<>();
                        newOrderIds = new ArrayList<>();
                    }
                }
            });

        } else {
            foot_list.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResult(int what, Object result) {
        super.onResult(what, result);
        try {
            // The refresh spinner is stopped for every result code. The null check covers a
            // callback that arrives after unbind has cleared the views.
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
            }
            switch (what) {
                case 1:
                    // Unchecked cast. A result of another type throws ClassCastException, which
                    // the catch below absorbs, and orderList keeps its previous value.
                    orderList = (List<MineOrderInfo>) result;
                    // A null or empty list shows the empty view and, like any other list, gets
                    // a new adapter with the counters and checkbox reset.
                    if (orderList == null || orderList.size() == 0) {
                        if (orderList == null) {
                            orderList = new ArrayList<>();
                        }
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);
                    }
                        // Each load gets a new adapter, so the previous adapter's selection and
                        // listener are dropped with it.
                        invoiceAdapter = new InvoiceAdapter(getActivity(), orderList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.setAdapter(invoiceAdapter);
                        if (TextUtils.equals("0", invoiceType)) {
                            // Selection starts empty and is enabled only in type "0" mode. Other
                            // types get a read-only list.
                            invoiceAdapter.deselectAll();
                            invoiceAdapter.setSelectable(true);
                            invoiceAdapter.setSelectionListener(new InvoiceAdapter.OnSelectionChangedListener() {
                                @Override
                                public void onSelectionChanged(int selectedCount, List<String> oldIds, List<String> newIds) {
                                    // The fragment adopts the adapter's own id lists, so the next
                                    // button and select-all work from the adapter's current
                                    // selection. Every change, including removing the last
                                    // selected order, sends a new amount request.
                                    tvNum.setText(selectedCount + "");
                                    oldOrderIds = oldIds;
                                    newOrderIds = newIds;
                                    billPresenter.calculateInvoiceMoney(2, oldOrderIds, newOrderIds);
                                }
                            });
                        } else {
                            invoiceAdapter.setSelectable(false);
                        }
                        // Unchecking from code fires only the checked-change listener, not the
                        // click listener, so the fragment's id lists are cleared here directly.
                        cbAll.setChecked(false);
                        oldOrderIds = new ArrayList<>();
                        newOrderIds = new ArrayList<>();
                        tvNum.setText("0");
                        tvMoney.setText("0");
                    break;
                case 2:
                    FaPiaoMoney faPiaoMoney = (FaPiaoMoney) result;
                    // Shows the amount text as returned by getSumCash().
                    tvMoney.setText(faPiaoMoney.getSumCash());
                    break;
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // pageIndex is inherited state. Setting it to 1 marks a first-page load, the only page
        // this screen requests.
        pageIndex = 1;
        // The same call serves the first load from initData and each pull-to-refresh. onResult
        // handles an order list under code 1.
        invoicePresenter.loadOrdersByStateRx(1, invoiceType);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadFinished() {

    }
}
