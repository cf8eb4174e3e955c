/*
 * Shows the user's collected line-test questions in a pull-to-refresh list, and opens the analysis
 * screen for a tapped item. onCreateView binds the views. initData then either shows the
 * no-network state, or builds a TopicCollectionPresenter and sets up pull-to-refresh. Data is
 * requested from onResume, from onHiddenChanged when the fragment is shown again, and on each
 * pull. The presenter answers through showCollections, showError and the loading and toast
 * callbacks. The topicCollections field is shared by showCollections and the item-click listener,
 * so a tap indexes the last non-empty list that showCollections stored.
 */
package com.caldalia.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldalia.R;
import com.caldalia.adapter.TopicCollectionAdapter;
import com.caldalia.activity.tiku.jiexi.ZYTiKuKaoShiAnalysisActivity;
import com.caldalia.common.ItemClickListener;
import com.caldalia.customview.ToastHelper;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYTopicCollectionBean;
import com.caldalia.customview.MultipleStatusView;
import com.caldalia.presenter.TopicCollectionPresenter;
import com.caldalia.contract.TopicCollectionContract;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarHelper;
import com.caldalia.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.List;

/**
 * 线测 收藏
 */

public class ZYTopicCollectionLineTestFragment extends Fragment implements TopicCollectionContract.CollectionView {

    @BindView(R.id.line_test_recycler)
    RecyclerView lineTestRecycler;
    @BindView(R.id.line_test_ptr_frame)
    PtrFrameLayout lineTestPtrFrame;
    @BindView(R.id.topiccollection_linetest_multiple_status_view)
    MultipleStatusView multipleStatusView;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, which sets the three
     * bound view fields to null.
     */
    Unbinder unbinder;
    private View rootView;
    private Context context;
    private List<ZYTopicCollectionBean.XCShouCang> topicCollections;
    private TopicCollectionPresenter presenter;
    private CustomProgressDialog loadingDialog;
    private StatusBarHelper statusHelper;
    /**
     * Last value passed to onHiddenChanged. It starts false, so the first onResume requests data;
     * while it is true, onResume skips the request.
     */
    private boolean hidden;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppManager.getInstance().addActivity(getActivity());
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_topiccollection_linetest_layout, container, false);

        // Binding has to come before initData, because initData uses multipleStatusView and
        // lineTestPtrFrame.
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    /**
     * Creates the dialog, then picks the screen state from connectivity. Offline, neither the
     * presenter nor the pull-to-refresh handler is set up here, but onResume still creates the
     * presenter and requests data.
     */
    private void initData() {
        loadingDialog = new CustomProgressDialog(context);

        if (!NetworkUtils.isConnected(context)) {
            multipleStatusView.showNoNetwork();
        } else {
            if (multipleStatusView != null) {
                multipleStatusView.showContent();
            }

            presenter = new TopicCollectionPresenter(this);

            // Reached only when connected, after presenter has been assigned, so onRefreshBegin
            // finds a non-null presenter.
            initPtrFrame();
        }
    }

    //这是碎片隐藏和显示的判断
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Each time the fragment is shown again, the collections are requested anew, and the
        // presenter is created first if initData skipped it.
        if (!hidden) {
            if (presenter == null) {
                presenter = new TopicCollectionPresenter(this);
            }
            presenter.requestData();
        }
    }

    //这也是碎片隐藏和显示的判断
    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            if (presenter == null) {
                presenter = new TopicCollectionPresenter(this);
            }
            presenter.requestData();
        }
    }

    private void initPtrFrame() {
        // A resistance of 1.7 makes the header move less than the finger. A refresh triggers once
        // the header is pulled to 1.2 times its height, and with setPullToRefresh(false) it starts
        // on release rather than while still pulling.
        lineTestPtrFrame.setResistance(1.7f);
        lineTestPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        // The frame takes 200 ms to scroll back to the refresh position and 1000 ms to close the
        // header after the refresh ends. The header stays visible while the refresh runs.
        lineTestPtrFrame.setDurationToClose(200);
        lineTestPtrFrame.setDurationToCloseHeader(1000);
        lineTestPtrFrame.setPullToRefresh(false);
        lineTestPtrFrame.setKeepHeaderWhenRefresh(true);

        final StoreHouseHeader header = new StoreHouseHeader(context);
        // Holds the screen density, which turns 15 dp into rounded pixels. At density 2.0, 15 *
        // 2.0 + 0.5 = 30.5, cast to 30 px; at 1.5, 22.5 + 0.5 = 23 px.
        float mRotateAniTime = getResources().getDisplayMetrics().density;
        header.setPadding(0, (int) (15 * mRotateAniTime + 0.5f), 0, (int) (15 * mRotateAniTime + 0.5f));
        header.initWithString("TIKU");
        header.setTextColor(Color.RED);
        header.setBackgroundColor(Color.parseColor("#11000000"));
        lineTestPtrFrame.setHeaderView(header);
        // Registering the header as a UI handler lets it receive pull-progress callbacks that
        // drive its animation.
        lineTestPtrFrame.addPtrUIHandler(header);
        lineTestPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {

                // A refresh is allowed only when the content is scrolled to its top; a downward
                // drag in the middle of the list just scrolls.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, headerView);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                presenter.requestData();
                // Runs 150 ms after requestData is called, without waiting for its result.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lineTestPtrFrame.refreshComplete();
                    }
                }, 150);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, and the null checks in showCollections and
        // showError then skip their view updates.
        unbinder.unbind();
    }

    @Override
    public void showCollections(final ZYTopicCollectionBean bean) {
        // The empty state is shown and the method returns when any level is missing: no bean, a
        // null or empty data list, or a null or empty collection list in the first entry.
        // topicCollections and the adapter are then left unchanged.
        if (bean == null || bean.getData() == null || bean.getData().size() <= 0 || bean.getData().get(0).getXCShouCang() == null || bean.getData().get(0).getXCShouCang().size() <= 0) {
            if (multipleStatusView != null) {
                multipleStatusView.showEmpty("");
            }
            return;
        }else {
            if (multipleStatusView != null) {
                multipleStatusView.showContent();
            }
        }

        List<ZYTopicCollectionBean.ZYTopicCollection> topicCollectionList = bean.getData();
        // Only the first data entry is read. For data [A, B], the list comes from A, and B is
        // ignored.
        topicCollections = topicCollectionList.get(0).getXCShouCang();

        // The layout manager and adapter are built anew on every showCollections call.
        if (lineTestRecycler == null) {
            return;
        }
        lineTestRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        TopicCollectionAdapter adapter = new TopicCollectionAdapter(context, topicCollections);

        lineTestRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Checks the bean captured for this call, which the guard at the top of
                // showCollections already found non-empty.
                if (bean.getData() == null || bean.getData().size() <= 0) return;
                // Reads the current topicCollections field, which a later showCollections may replace. A
                // position past its end is ignored.
                if (topicCollections == null || topicCollections.size() <= position) return;

                ZYTopicCollectionBean.XCShouCang xcShouCang = topicCollections.get(position);
                // Starts the analysis screen with the tapped item's paper, subject, mode and
                // record ids, plus isRecords set to true.
                Intent intent = new Intent(context, ZYTiKuKaoShiAnalysisActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("paperId", xcShouCang.getPaperId());
                bundle.putString("sbjId", xcShouCang.getSbjId());
                bundle.putString("ZuoTiMoShi", xcShouCang.getZuoTiMoShi());
                bundle.putBoolean("isRecords", true);
                bundle.putString("rId", xcShouCang.getRId());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.createAndShow(context, "正在加载...", true, null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void showError(String info) {
        // After the message, the view switches to the empty state, so a failed load does not leave
        // the content state showing.
        ToastUtils.show(context, info);
        if (multipleStatusView != null) {
            multipleStatusView.showEmpty("");
        }
    }

    @Override
    public void showToast(String message) {
        ToastHelper.makeToast(context, message, Toast.LENGTH_LONG).show();
    }
}
