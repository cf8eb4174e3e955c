/*
 * Shows past exam papers as an expandable list of groups and their papers, taken from the response
 * entries of type 2, and opens the paper's answering screen when a paper row is tapped.
 * onCreateView binds the views and then calls loadData. When the device is online, loadData
 * creates the presenter with this fragment as its view, requests papers and sets up
 * pull-to-refresh. Results come back through the View2 methods, chiefly showPapers and showError.
 * Papers are requested again each time the fragment is shown after being hidden. Pull-to-refresh
 * here requests nothing and only closes its header.
 */
package com.caldalia.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldalia.R;
import com.caldalia.adapter.PastExamPapersAdapter;
import com.caldalia.activity.tiku.shenlun.ZYTiKuShenLunActivity;
import com.caldalia.customview.ToastHelper;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYPastExamPapersLineTestBean;
import com.caldalia.customview.MultipleStatusView;
import com.caldalia.presenter.PastExamPapersPresenter;
import com.caldalia.contract.PastExamPapersContract;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarHelper;
import com.caldalia.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * View fields are filled by the matching _ViewBinding class when ButterKnife.bind runs, and are
 * set back to null on unbind.
 */
public class ZYPastExamPapersExpoundingFragment extends Fragment implements PastExamPapersContract.View2 {
    @BindView(R.id.pastexampapers_expounding_list)
    ExpandableListView pastexampapersExpoundingList;
    @BindView(R.id.pastexampapers_expounding_ptr_frame)
    PtrFrameLayout pastexampapersExpoundingPtrFrame;
    @BindView(R.id.pastexampapers_expounding_multiple_status_view)
    MultipleStatusView multipleStatusView;
    Unbinder unbinder;

    /**
     * Presenter and adapter stay null until the first online load or the first re-show; the
     * adapter is then kept for the fragment's life.
     */
    private View rootView;
    private Context context;
    private CustomProgressDialog loadingDialog;
    private StatusBarHelper prefs;
    private PastExamPapersPresenter presenter;
    private PastExamPapersAdapter adapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppManager.getInstance().addActivity(this.getActivity());
        context = getActivity();
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_pastexam_expounding_layout, container, false);
        // Binding must happen before loadData, because initPtrFrame and showPapers read the bound
        // fields; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        loadData();
        return rootView;
    }


    private void loadData() {

        // hideLoading uses this dialog instance, so it must exist before the presenter can call
        // back.
        loadingDialog = new CustomProgressDialog(context);

        // Offline start shows only a toast: no presenter is made and pull-to-refresh is never
        // configured, so the presenter stays null until onHiddenChanged creates it.
        if(!NetworkUtils.isNetworkConnected(context)){
            Toast.makeText(context, R.string.play_no_connect, Toast.LENGTH_SHORT).show();

        }else{

            presenter = new PastExamPapersPresenter(this);
            presenter.loadPapers();
             // The content view is shown before any result arrives; showPapers or showError may
             // later switch it to the empty state.
             if(multipleStatusView != null) {
                 multipleStatusView.showContent();
             }
            initPtrFrame();
        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on show/hide transactions, not on first creation, so the first load comes from
        // loadData and each later re-show reloads.
        if(!hidden) //显示碎片
        {

            if(presenter==null){
                presenter = new PastExamPapersPresenter(this);
            }
            presenter.loadPapers();
        }
    }
    /**
     * 初始化下拉刷新
     */
    private void initPtrFrame() {

        // Resistance 1.7 divides the finger travel, and the header must be pulled past 1.2 times
        // its height before release starts a refresh; with pull-to-refresh off, refresh starts on
        // release rather than mid-pull.
        pastexampapersExpoundingPtrFrame.setResistance(1.7f);
        pastexampapersExpoundingPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        pastexampapersExpoundingPtrFrame.setDurationToClose(200);
        pastexampapersExpoundingPtrFrame.setDurationToCloseHeader(1000);
        pastexampapersExpoundingPtrFrame.setPullToRefresh(false);
        pastexampapersExpoundingPtrFrame.setKeepHeaderWhenRefresh(true);
        final StoreHouseHeader header = new StoreHouseHeader(context);
        float density = getResources().getDisplayMetrics().density;
        // Converts 15dp to pixels with rounding: density 2.0 gives 30.5, cast to 30; density 1.5
        // gives 23.0, cast to 23.
        header.setPadding(0, (int) (15 * density + 0.5f), 0, (int) (15 * density + 0.5f));
        header.initWithString("TIKU");
        header.setTextColor(Color.RED);
        header.setBackgroundColor(Color.parseColor("#11000000"));

        pastexampapersExpoundingPtrFrame.setHeaderView(header);
        // The header is both the visible view and a UI handler, so it animates with the pull
        // progress.
        pastexampapersExpoundingPtrFrame.addPtrUIHandler(header);
        pastexampapersExpoundingPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            // 不重新请求数据，只延时收起刷新头
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

                // After 150 ms the header is closed; no data is requested on this refresh.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pastexampapersExpoundingPtrFrame.refreshComplete();
                    }
                }, 150);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so callbacks arriving after this see null views; the null
        // checks in showPapers and showError rely on that.
        unbinder.unbind();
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
    public void showPapers(ZYPastExamPapersLineTestBean bean) {
        // A null bean, null data or an empty data list all lead to the empty state.
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            if (multipleStatusView != null)
                multipleStatusView.showContent();

            final List<ZYPastExamPapersLineTestBean.ZYGuoKaoItem> data = bean.getData();
            // The adapter is built from the first non-empty response only; later responses reuse
            // it and replace its content through setGroupData and setChildData.
            if (adapter == null) {
                adapter = new PastExamPapersAdapter(context, null, null, data);
            }
            if (pastexampapersExpoundingList != null) {
                pastexampapersExpoundingList.setAdapter(adapter);

                List<ZYPastExamPapersLineTestBean.ListGItem> groupItem = new ArrayList<>();
                // Every entry of type 2 overwrites groupItem and the adapter's group data, so the
                // last one wins: with types [1, 2, 2] the groups come from index 2. With no type 2
                // entry, groupItem stays the empty list and no groups are shown.
                for (int i = 0; i < bean.getData().size(); i++) {
                    if(bean.getData().get(i).getType() == 2){
                        groupItem = bean.getData().get(i).getListGItem();
                        adapter.setGroupData(groupItem);
                    }
                }

                // Child lists are built in group order, so paperItems.get(g) holds the papers of
                // group g, matching the adapter's group index.
                List<List<ZYPastExamPapersLineTestBean.PaperLists>> paperItems = new ArrayList<>();
                for (int j = 0; j < groupItem.size(); j++) {
                    paperItems.add(groupItem.get(j).getlistPaperLists());
                }
                adapter.setChildData(paperItems);
                adapter.notifyDataSetChanged();

                // Captured copy for the listener; the listener is replaced on every response, so
                // taps use the latest groups.
                final List<ZYPastExamPapersLineTestBean.ListGItem> groupList = groupItem;
                pastexampapersExpoundingList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {


                        // groupPosition and childPosition index groupList and each group's paper
                        // list, the same lists given to the adapter.
                        Intent intent = new Intent(context, ZYTiKuShenLunActivity.class);
                        Bundle bundle = new Bundle();

                            // The mode value "4" and isZuJuan false are passed unchanged; the rest
                            // come from the tapped paper.
                            bundle.putString("ZuoTiMoShi", "4");
                            bundle.putString("paperName", groupList.get(groupPosition).getlistPaperLists().get(childPosition).getPaperName());
                            bundle.putString("eDirID", groupList.get(groupPosition).getlistPaperLists().get(childPosition).getEDirID());
                            bundle.putString("subjectID", groupList.get(groupPosition).getlistPaperLists().get(childPosition).getSubjectID());
                            bundle.putString("paperId", groupList.get(groupPosition).getlistPaperLists().get(childPosition).getPaperID());
                            bundle.putInt("timeLimit", groupList.get(groupPosition).getlistPaperLists().get(childPosition).getTimeLimit());
                            bundle.putBoolean("isZuJuan", false);


                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Returning true marks the click as handled.
                        return true;
                    }
                });

            }

        }else{
            // Shows the empty state with an empty message.
            if (multipleStatusView != null)
              multipleStatusView.showEmpty("");
        }
    }

    @Override
    public void showError(String errorMsg) {
        // An error is toasted and then treated like an empty result.
        ToastUtils.show(context,errorMsg);
        if (multipleStatusView != null)
            multipleStatusView.showEmpty("");
    }

    @Override
    public void showToast(String msg) {
        // Long-duration toast built through ToastHelper.
        ToastHelper.makeToast(context, msg, Toast.LENGTH_LONG).show();
    }
}
