/*
 * Shows the sub-orders of one order passed in through intent extras, with a pay bar for order
 * states 1 and 2 and a refund-info dialog for each sub-order. initView reads every extra, decides
 * whether the pay bar shows, fills a MineOrderDetailAdapter and wires two clicks. Tapping a row's
 * detail link asks OrderRefundPresenter for that sub-order's refund data, and the pay button
 * forwards the stored extras to OrderPayActivity. The presenter's answer arrives in
 * onRequestSuccess, which passes it to showRefundDialog to fill a bottom dialog field by field.
 */
package com.caldalia.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;
import com.caldalia.activity.pay.OrderPayActivity;
import com.caldalia.adapter.MineOrderDetailAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.MineOrderInfo;
import com.caldalia.been.OrderRefundBeen;
import com.caldalia.customview.nicedialog.BaseNiceDialog;
import com.caldalia.customview.nicedialog.NiceDialog;
import com.caldalia.customview.nicedialog.NiceViewHolder;
import com.caldalia.customview.nicedialog.ViewConvertListener;
import com.caldalia.presenter.OrderRefundPresenter;
import com.caldalia.utils.TextTextHorView;

import java.util.List;

/**
 * Title: 订单详情
 */

public class OrderManagerDetailActivity extends BaseActivity {
    @BindView(R.id.srl_order_manager)
    SmartRefreshLayout smartRefreshLayout;
    OrderRefundPresenter presenter;
    @BindView(R.id.rlv_order_manager)
    RecyclerView recyclerView;
    @BindView(R.id.rl_order_manager_select)
    RelativeLayout rlSelect;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_order_manager_next)
    Button btnNext;

    MineOrderDetailAdapter adapter;
    private List<MineOrderInfo.SubOrderListBean> subOrders;
    private String title, oldOrder, tradeNo, state, orderId, saleCash, payDou, qianFeiCash;
    List<MineOrderInfo> orderList = null;
    private PopupWindow popupWindow;

    @Override
    public void initView() {
        initTitleBar("订单详情");
        presenter = new OrderRefundPresenter(this);
        // An unchecked cast of a Serializable extra. Row positions later index this same list.
        subOrders = (List<MineOrderInfo.SubOrderListBean>) getIntent().getSerializableExtra("subOrderList");
        title = getIntent().getStringExtra("title");
        oldOrder = getIntent().getStringExtra("oldOrder");
        tradeNo = getIntent().getStringExtra("tradeNo");
        state = getIntent().getStringExtra("state");
        orderId = getIntent().getStringExtra("orderId");
        saleCash = getIntent().getStringExtra("saleCash");
        payDou = getIntent().getStringExtra("payDou");
        qianFeiCash = getIntent().getStringExtra("qianFeiCash");
        // Only states 1 and 2 show the pay bar, priced with qianFeiCash. The list screen chose
        // that value from the split cash or qianFeiCash according to pay type.
        if (TextUtils.equals("1", state) || TextUtils.equals("2", state)) {
            rlSelect.setVisibility(View.VISIBLE);
            tvPrice.setText(qianFeiCash);
        } else {
            rlSelect.setVisibility(View.GONE);
        }
        // The adapter starts without data and then receives subOrders through setList.
        adapter = new MineOrderDetailAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setList(subOrders);
        // Only taps on the tv_detail child reach the listener below.
        adapter.addChildClickViewIds(new int[]{R.id.tv_detail});
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MineOrderInfo.SubOrderListBean bean = subOrders.get(position);
                // Sends request type 1 with the sub-order's own id and its preSubOrderId.
                presenter.loadRefundInfoRx(1, bean.getOrderId(), bean.getPreSubOrderId());
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the extras this screen received, and starts without a request code.
                Intent intent = new Intent(activity, OrderPayActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("oldOrder", oldOrder);
                intent.putExtra("tradeNo", tradeNo);
                intent.putExtra("orderId", orderId);
                intent.putExtra("saleCash", saleCash);
                intent.putExtra("payDou", payDou);
                intent.putExtra("qianFeiCash", qianFeiCash);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * The type is not checked. Any non-null result is cast to OrderRefundBeen and shown, and a
     * null result shows nothing.
     */
    @Override
    public void onRequestSuccess(int type, Object data) {
        super.onRequestSuccess(type, data);
        if (data != null) {
            showRefundDialog((OrderRefundBeen) data);
        }
    }

    /**
     * Builds a dialog from the refund record, which the anonymous listener captures and uses to
     * fill the views. The dialog has no dimming, closes on an outside touch, sits at the bottom
     * with wrap-content size, and is shown through the support fragment manager.
     */
    private void showRefundDialog(OrderRefundBeen refund) {
        NiceDialog.init().setLayoutId(R.layout.order_details_state_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        // Where dark status-bar fonts are supported, the bar is white; otherwise
                        // it uses a gray background with the same dark-font request.
                        if (ImmersionBar.isSupportStatusBarDarkFont()) {
                            ImmersionBar.with(dialog)
                                    .statusBarDarkFont(true)
                                    .navigationBarDarkIcon(true)
                                    .fitsSystemWindows(true)
                                    .statusBarColor(R.color.white)
                                    .init();
                        } else {
                            ImmersionBar.with(dialog)
                                    .statusBarDarkFont(true)
                                    .navigationBarDarkIcon(true)
                                    .fitsSystemWindows(true)
                                    .statusBarColor(R.color.text_gray_3)
                                    .init();
                        }
                        // The close icon dismisses the dialog. The rows that follow put
                        // identifiers, account and bank details in each row's main text, and the
                        // four amounts in its right-hand content text.
                        holder.setOnClickListener(R.id.ivClose, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        ((TextTextHorView) holder.getView(R.id.cusViewRefund)).setText(refund.getOrderId());
                        ((TextTextHorView) holder.getView(R.id.cusViewRefundTime)).setText(refund.getApplyTime());

                        ((TextTextHorView) holder.getView(R.id.cusViewPayee)).setText(refund.getRefundAccountName());
                        ((TextTextHorView) holder.getView(R.id.cusViewPayeeIDCard)).setText(refund.getStudentIDNo());
                        ((TextTextHorView) holder.getView(R.id.cusViewRefundType)).setText(refund.getRefundWayName());

                        ((TextTextHorView) holder.getView(R.id.cusViewAddress)).setText(refund.getBankProvince());
                        ((TextTextHorView) holder.getView(R.id.cusViewBank)).setText(refund.getBankName());
                        ((TextTextHorView) holder.getView(R.id.cusViewBranch)).setText(refund.getBankBranch());
                        ((TextTextHorView) holder.getView(R.id.cusViewUnionPayAccount)).setText(refund.getCnapsCode());
                        ((TextTextHorView) holder.getView(R.id.cusViewRefundAccount)).setText(refund.getRefundAccount());

                        ((TextTextHorView) holder.getView(R.id.cusViewRefundMoney)).setTvContentRightText(refund.getShouldRefundAmount());
                        ((TextTextHorView) holder.getView(R.id.cusViewServiceCharge)).setTvContentRightText(refund.getHandlingCash());
                        ((TextTextHorView) holder.getView(R.id.cusViewRefundTaxation)).setTvContentRightText(refund.getDeductionTaxCash());
                        ((TextTextHorView) holder.getView(R.id.cusViewTrueRefundMoney)).setTvContentRightText(refund.getActualRefundAmount());
                    }
                })
                .setDimAmount(0.0F)
                .setOutCancel(true)
                .setGravity(Gravity.BOTTOM)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .show(this.getSupportFragmentManager());
    }

    /**
     * Defers to BaseActivity; this screen's buttons use their own listeners.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_order_detail;
    }

}
