/*
 * Lists orders that pass accepts(), which PaidOrderFragment overrides to show the other states
 * from the same request. Each resume asks OrderRefundPresenter for orders, and the presenter
 * answers through onResult. onResult refills the orders list, toggles the empty text and attaches
 * a new adapter whose pay callback reads from that list. Errors become short toasts, and the
 * loading hooks do nothing.
 */
package com.caldalia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldalia.R;
import com.caldalia.activity.ZYZhiFuBaoPayActivity;
import com.caldalia.adapter.MineOrderAdapter;
import com.caldalia.base.BaseView;
import com.caldalia.been.MineOrderInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.presenter.OrderRefundPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 未支付订单 tab of ZYOrderManagerActivity: the user's orders in state 1 (待支付) or 2 (未缴清), loaded
 * on every resume. Paying one stores its id under "zhifu_orderid" (read back by the order screen
 * after payment) and opens the Alipay page ZYZhiFuBaoPayActivity.
 */
public class UnpaidOrderFragment extends Fragment implements BaseView<Object> {
    /**
     * Both views are filled by UnpaidOrderFragment_ViewBinding during ButterKnife.bind in
     * onCreateView, and they are set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.order_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.order_empty_text)
    TextView emptyText;
    private Unbinder unbinder;
    private OrderRefundPresenter presenter;
    /**
     * This list is reused for every result. The pay callback indexes it by adapter position, so it
     * stays in step only because each refill is followed by a new adapter built on it.
     */
    private final List<MineOrderInfo> orders = new ArrayList<>();

    public static UnpaidOrderFragment newInstance(Bundle args) {
        UnpaidOrderFragment fragment = new UnpaidOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Whether an order belongs on this tab.
     */
    protected boolean accepts(MineOrderInfo info) {
        // Example: state "1" or "2" is accepted, while "3" or a null state is rejected, because
        // TextUtils.equals handles null without throwing.
        return TextUtils.equals("1", info.getOrderState()) || TextUtils.equals("2", info.getOrderState());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_list_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        presenter = new OrderRefundPresenter(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from the payment page reloads the list.
        presenter.loadOrdersByState(1, "0");
    }

    @Override
    public void onResult(int key, Object data) {
        // Data that is not a List, or elements that are not MineOrderInfo, are dropped. That
        // leaves the list empty and the empty text visible.
        orders.clear();
        if (data instanceof List) {
            for (Object item : (List<?>) data) {
                if (item instanceof MineOrderInfo && accepts((MineOrderInfo) item)) {
                    orders.add((MineOrderInfo) item);
                }
            }
        }
        emptyText.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        MineOrderAdapter adapter = new MineOrderAdapter(getActivity(), orders);
        adapter.setItemListener(new MineOrderAdapter.OrderItemListener() {
            @Override
            public void onPayClick(int position) {
                // The position comes from the adapter, which is built on this same orders list.
                pay(orders.get(position));
            }

            @Override
            public void onItemClick(int position) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void pay(MineOrderInfo info) {
        // The title stays empty when there are no sub-orders; otherwise only the first sub-order's
        // product name is used.
        String title = "";
        if (info.getSubOrderList() != null && !info.getSubOrderList().isEmpty()) {
            title = info.getSubOrderList().get(0).getProductName();
        }
        // The id is written before the payment screen opens, so it is already stored by the time
        // that screen runs.
        AppPrefs.putString("zhifu_orderid", info.getOrderId());
        Intent intent = new Intent(getActivity(), ZYZhiFuBaoPayActivity.class);
        intent.putExtra("orderId", info.getOrderId());
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onError2(int key, String message) {
        showError(message);
    }

    @Override
    public void showError(String message) {
        // The toast is skipped when the fragment is detached or the message is empty.
        if (getActivity() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
