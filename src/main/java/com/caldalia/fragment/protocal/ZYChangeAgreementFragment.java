/*
 * Lists the agreements of one type, given by the "type" argument, in a pull-to-refresh list.
 * initView builds the presenter and adapter, configures the refresh layout and starts the first
 * load. onRefresh asks AgreementPresenter for the type's agreements, and onResult either puts the
 * returned list into the adapter or shows an empty view. Load-more is disabled, so only refreshes
 * reach the presenter.
 */
package com.caldalia.fragment.protocal;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.caldalia.R;
import com.caldalia.adapter.PackgeAgreementAdapter;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.XieYiBean;
import com.caldalia.customview.EmptyView;
import com.caldalia.presenter.AgreementPresenter;

import java.util.List;

public class ZYChangeAgreementFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private PackgeAgreementAdapter adapter;
    private AgreementPresenter presenter;
    private List<XieYiBean> agreements;
    private View rootView2;
    @BindView(R.id.srl_order_manager)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.fragment_order_list)
    RecyclerView recyclerView;

    public static ZYChangeAgreementFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        ZYChangeAgreementFragment fragment = new ZYChangeAgreementFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String getTypeArgument() {
        // The assert checks only when assertions are enabled; otherwise missing arguments fail
        // with a NullPointerException on getString.
        assert getArguments() != null;
        return getArguments().getString("type");
    }

    @Override
    public void initView() {
        presenter = new AgreementPresenter(ZYChangeAgreementFragment.this);
        adapter = new PackgeAgreementAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        // Content is blocked while refreshing or loading, so rows can't be used while the list is
        // being replaced.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        // The first load comes last, after the adapter and listener are in place.
        onRefresh(smartRefreshLayout);


    }

    @Override
    public void initData() {

    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Setting pageIndex to 1 makes onResult replace the rows instead of appending to them.
        pageIndex=1;
        presenter.loadAgreements(1, getTypeArgument());

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadError() {
    }


    @Override
    public void onResult(int type, Object o) {
        super.onResult(type, o);
        switch (type) {
            case 1:
                if(smartRefreshLayout!=null) {
                    // A delay of 0 closes both indicators at once.
                    smartRefreshLayout.finishRefresh(0);
                    smartRefreshLayout.finishLoadMore(0);
                }
                agreements = (List<XieYiBean>) o;
                // Only a non-null list with at least one item reaches the adapter; null and an
                // empty list both go to the else branch.
                if (agreements != null && (agreements == null || agreements.size() != 0)) {
                    if (pageIndex == 1) {

                        adapter.setList(agreements);
                    } else {
                        adapter.addData(agreements);
                    }
                } else {
                    // For example, an empty result on page 1 clears the rows and shows the empty
                    // view. On any other page the loaded rows stay and only the empty view is set.
                    if (pageIndex == 1) {
                        adapter.setList(null);
                    }
                    adapter.setEmptyView(new EmptyView(getContext()));
                    return;
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_agreement_list;
    }

}
