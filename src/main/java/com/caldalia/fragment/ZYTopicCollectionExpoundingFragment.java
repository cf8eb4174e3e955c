/*
 * Lists a user's collected questions in a pull-to-refresh RecyclerView and opens a tapped item in
 * the ShenLun answer screen. A TopicCollectionPresenter fetches the data and calls back through
 * the CollectionView methods. The request is made in onResume and in onHiddenChanged when the
 * fragment is visible, with the hidden flag letting onResume skip a hidden fragment. Only the
 * first group's collection list is shown, and onDestroy dismisses and drops the loading dialog.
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
import com.caldalia.activity.tiku.shenlun.ZYTiKuShenLunActivity;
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

/***
 * 题目收藏 讲题
 */
public class ZYTopicCollectionExpoundingFragment extends Fragment implements TopicCollectionContract.CollectionView {
    @BindView(R.id.expounding_recycler) RecyclerView expoundingRecycler;
    @BindView(R.id.expounding_ptr_frame) PtrFrameLayout expoundingPtrFrame;
    @BindView(R.id.topiccollection_expounding_multiple_status_view) MultipleStatusView multipleStatusView;
    private View rootView;
    private Context context;
    private Unbinder unbinder;
    private TopicCollectionPresenter presenter;
    private CustomProgressDialog loadingDialog;
    private StatusBarHelper viewHelper;
    private List<ZYTopicCollectionBean.XCShouCang> collectionList;
    /**
     * Last value passed to onHiddenChanged; it starts false, so onResume requests data on first
     * display.
     */
    private boolean hidden;

    @Override
    @Nullable
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppManager.getInstance().addActivity(getActivity());
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_topiccollection_expounding_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    private void initData() {
        loadingDialog = new CustomProgressDialog(context);
        // Offline returns before the presenter and the pull handler are set up; onResume still
        // creates a presenter and requests.
        if (!NetworkUtils.isConnected(context)) {
            multipleStatusView.showNoNetwork();
            return;
        }else {
            if (multipleStatusView != null)
                multipleStatusView.showContent();
        }
        // No request here: the first load comes from onResume, which runs after onCreateView.
        presenter = new TopicCollectionPresenter(this);
        initPtrFrame();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so onResume can tell whether the fragment is currently hidden.
        this.hidden = hidden;
        if (!hidden) { //当前fragment显示状态
            if (presenter == null) presenter = new TopicCollectionPresenter(this);
            presenter.requestData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs when the host activity resumes, e.g. after coming back from the
        // answer screen, so a visible list reloads then; showing a hidden fragment does not resume
        // it, which is why onHiddenChanged requests too.
        if (!hidden) { //当前fragment显示状态
            if (presenter == null) presenter = new TopicCollectionPresenter(this);
            presenter.requestData();
        }
    }

    /***
     * 刷新加载 控件初始设置
     */
    private void initPtrFrame() {
        expoundingPtrFrame.setResistance(1.7f);
        expoundingPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        expoundingPtrFrame.setDurationToClose(200);
        expoundingPtrFrame.setDurationToCloseHeader(1000);
        expoundingPtrFrame.setPullToRefresh(false);
        expoundingPtrFrame.setKeepHeaderWhenRefresh(true);

        final StoreHouseHeader header = new StoreHouseHeader(context);
        float density = getResources().getDisplayMetrics().density;
        // 15 dp rounded to pixels, e.g. density 3.0 gives 45+0.5 = 45.5, cast to 45 px.
        header.setPadding(0,(int) (15 * density + 0.5f), 0,(int)(15 * density + 0.5f));
        header.initWithString("TIKU");
        header.setTextColor(Color.RED);
        header.setBackgroundColor(Color.parseColor("#11000000"));
        expoundingPtrFrame.setHeaderView(header);
        expoundingPtrFrame.addPtrUIHandler(header);

        expoundingPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header); //下拉刷新
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The handler is installed by initData only after the presenter is created, so the
                // presenter is set when this runs.
                presenter.requestData();
                // The header closes after 150 ms regardless of when the reply arrives.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        expoundingPtrFrame.refreshComplete(); //刷新完成
                    }
                },150);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.createAndShow(context, "正在加载", true, null);
    }

    @Override
    public void hideLoading() {
        // onDestroy clears the field, and a reply can still arrive after it.
        if (loadingDialog != null)
            loadingDialog.hide();
    }

    @Override
    public void showCollections(final ZYTopicCollectionBean bean) {
        // Empty when there are no groups or the first group's SLShouCang list is null or empty;
        // the status view then shows the empty state.
        if (bean.getData() == null || !(bean.getData().size() > 0) ||
                bean.getData().get(0).getSLShouCang() == null || !(bean.getData().get(0).getSLShouCang().size() > 0)) {
            if (multipleStatusView != null)
                multipleStatusView.showEmpty("");
            return;
        }else {
            if (multipleStatusView != null)
                multipleStatusView.showContent();
        }
        // The reply can arrive after onDestroyView has nulled the recycler, so list setup stops
        // here.
        if (expoundingRecycler == null) return;
        expoundingRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<ZYTopicCollectionBean.ZYTopicCollection> data = bean.getData();
        // Only the first group's list is shown; any other groups in data are ignored.
        collectionList = data.get(0).getSLShouCang();
        final TopicCollectionAdapter adapter = new TopicCollectionAdapter(context, collectionList);
        expoundingRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rechecks the data and the bounds, e.g. position 3 with 3 items returns without
                // opening anything.
                if (bean.getData() == null || !(bean.getData().size() > 0) || collectionList == null || !(collectionList.size() > position)) return;
                ZYTopicCollectionBean.XCShouCang sLShouCang = collectionList.get(position);
                Intent intent = new Intent(context, ZYTiKuShenLunActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("paperId", sLShouCang.getPaperId());
                bundle.putString("sbjId", sLShouCang.getSbjId());
                bundle.putString("ZuoTiMoShi", sLShouCang.getZuoTiMoShi());
                bundle.putString("eDirID", sLShouCang.getEdirId());
                bundle.putString("subjectID", sLShouCang.getSubjectID());
                // Every item opens with isRecords true; paperId, sbjId, ZuoTiMoShi, eDirID and
                // subjectID all come from the tapped entry.
                bundle.putBoolean("isRecords", true);
                bundle.putString("sbjId", sLShouCang.getSbjId());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
    }

    @Override
    public void showError(String message) {
        // Errors toast the message and switch to the empty state, hiding any list shown earlier.
        ToastUtils.showToast(context, message);
        if (multipleStatusView != null)
            multipleStatusView.showEmpty("");
    }

    @Override
    public void showToast(String message) {
        ToastHelper.makeToast(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog only if it is still showing, then drops the reference so
        // hideLoading skips it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
