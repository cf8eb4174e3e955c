/*
 * Lists the user's invoices in a refreshable RecyclerView and opens InvoiceDetailsActivity for an
 * item. initView sets up the presenter and adapter, initData asks the presenter for the list, and
 * onRequestSuccess either fills the adapter or shows an empty view. The click listener reads the
 * same invoices field, so it relies on a list having arrived first.
 */
package com.caldalia.activity.mine.invoice;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;
import com.caldalia.adapter.MineInvoiceAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.MineInvoiceInfo;
import com.caldalia.customview.EmptyView;
import com.caldalia.presenter.MineInvoiceListRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 我的发票
 */
public class InvoiceHistoryActivity extends BaseActivity {
    MineInvoiceListRequest presenter;
    MineInvoiceAdapter adapter;
    List<MineInvoiceInfo> invoices;
    @BindView(R.id.rlv_public)
    RecyclerView rlvPublic;
    @BindView(R.id.srl_public)
    SmartRefreshLayout smartRefreshLayout;
    @Override
    public int getLayoutId() {
        return R.layout.public_recycler_view_refresh;
    }

    @Override
    public void initView() {
        initTitleBar("发票历史");
        presenter = new MineInvoiceListRequest(this);
        adapter = new MineInvoiceAdapter(null);
        rlvPublic.setLayoutManager(new LinearLayoutManager(this));
        rlvPublic.setAdapter(adapter);
        adapter.setLockClickListener(new MineInvoiceAdapter.OnLockClickListener() {
            @Override
            public void onLockClick(boolean canClick,int position) {
                // canClick comes from the adapter; when it is false, the item does not open and a
                // waiting message is shown instead.
                if (canClick){
                    List<MineInvoiceInfo.FaPiaoImgUrlBeen> picList=invoices.get(position).getFaPiaoImagesUrlNew();
                    List<MineInvoiceInfo.FaPiaoPingZhengImgUrlBeen> pinPic=invoices.get(position).getPingZhengUrlNew();
                    Intent intent=new Intent(InvoiceHistoryActivity.this, InvoiceDetailsActivity.class);
                    // Both image lists are passed as Serializable extras under the keys that
                    // InvoiceDetailsActivity reads in initView.
                    intent.putExtra("invoice_detail_img", (Serializable) picList);
                    intent.putExtra("invoice_detail_img_pingzheng", (Serializable) pinPic);
                    startActivity(intent);
                }else{
                    showToast("正在开票，请耐心等候");
                }
            }
        });

    }

    @Override
    public void initData() {
        // Requests the list with argument 0; the result arrives in onRequestSuccess.
        presenter.loadMineInvoices(0);
    }

    @Override
    public void onRequestSuccess(int type, Object object) {
        super.onRequestSuccess(type, object);
        invoices= (List<MineInvoiceInfo>) object;
        // The condition reduces to a non-null, non-empty list; a null or empty result shows the
        // empty view instead.
        if (invoices!=null&&(invoices==null||invoices.size()!=0)){
            adapter.setList(invoices);
        }else{
            adapter.setEmptyView(new EmptyView(InvoiceHistoryActivity.this));
        }
    }
}
