/*
 * Shows a list of practice paper records and opens a tapped paper. The fragment binds its views,
 * checks the network and asks a PracticeRecordsPresenter for data, which calls back through the
 * RecordsView methods below. showRecords merges every group's paper list into one list for the
 * RecyclerView. A tap sends the paper, by its state, either to the answer page or to the report
 * page. Data is requested when the view is created online, again each time the fragment is shown
 * after being hidden, and on each pull-down refresh, while the status view switches between
 * content, empty and no-network states.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldalia.R;
import com.caldalia.adapter.PracticeRecordsAdapter;
import com.caldalia.activity.paper.PaperReportActivity;
import com.caldalia.activity.tiku.ZYTiKuKaoShiTestAvtivity;
import com.caldalia.common.ItemClickListener;
import com.caldalia.customview.ToastHelper;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYPracticeRecordsBean;
import com.caldalia.customview.MultipleStatusView;
import com.caldalia.presenter.PracticeRecordsPresenter;
import com.caldalia.contract.PracticeRecordsContract;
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

/***
 * 套题练习
 */
public class ZYPracticeRecordsExerciseFragment extends Fragment implements PracticeRecordsContract.RecordsView {
    /**
     * These three views are set by ButterKnife.bind in onCreateView and set back to null by unbind
     * in onDestroyView, which is why later callbacks test multipleStatusView for null.
     */
    @BindView(R.id.practicerecords_execise_recycler) RecyclerView practicerecordsExeciseRecycler;
    @BindView(R.id.practicerecords_execise_ptr_frame) PtrFrameLayout practicerecordsExecisePtrFrame;
    @BindView(R.id.practicerecords_execise_multiple_status_view) MultipleStatusView multipleStatusView;

    private View rootView;
    private Context context;
    private Unbinder unbinder;
    private StatusBarHelper viewHelper;
    /**
     * Created in initData when online, or in onHiddenChanged if still missing; the refresh handler
     * uses it unchecked, and that handler is only installed after the presenter exists.
     */
    private PracticeRecordsPresenter presenter;
    private CustomProgressDialog loadingDialog;
    /**
     * Flattened papers from every group of the latest showRecords call; adapter positions index
     * straight into this list.
     */
    private List<ZYPracticeRecordsBean.TextPaper> paperList;

    @Override
    @Nullable
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppManager.getInstance().addActivity(getActivity());
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_practicerecords_exercise_layout, container, false);
        // Binding must come before initData, which reads the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    private void initData() {
        loadingDialog = new CustomProgressDialog(context);
        // The early return needs both no connection and a bound status view; offline with a null
        // status view falls through and requests anyway. Returning also skips initPtrFrame, so
        // pull-down refresh is not set up for this view.
        if (!NetworkUtils.isConnected(context) && multipleStatusView != null) {
            multipleStatusView.showNoNetwork();
            return;
        }else {
            if (multipleStatusView != null)
                multipleStatusView.showContent();
        }
        presenter = new PracticeRecordsPresenter(this);
        presenter.requestData();
        initPtrFrame();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) { //当前fragment显示状态
            // If initData returned while offline, the presenter is still null here, so showing the
            // fragment again creates it and retries the request; onHiddenChanged fires only on
            // show or hide transactions.
            if (presenter == null) presenter = new PracticeRecordsPresenter(this);
            presenter.requestData();
        }
    }

    /***
     * 刷新加载 控件初始设置
     */
    private void initPtrFrame() {
        // Resistance 1.7 makes the header move slower than the finger; refresh triggers once the
        // pull passes 1.2 times the header height, and with pull-to-refresh off it fires on
        // release rather than during the pull.
        practicerecordsExecisePtrFrame.setResistance(1.7f);
        practicerecordsExecisePtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        // Durations are in milliseconds: 200 to spring back and 1000 to close the header, which
        // stays visible while refreshing.
        practicerecordsExecisePtrFrame.setDurationToClose(200);
        practicerecordsExecisePtrFrame.setDurationToCloseHeader(1000);
        practicerecordsExecisePtrFrame.setPullToRefresh(false);
        practicerecordsExecisePtrFrame.setKeepHeaderWhenRefresh(true);

        final StoreHouseHeader header = new StoreHouseHeader(context);
        float density = getResources().getDisplayMetrics().density;
        // Converts 15 dp to pixels with rounding, e.g. density 2.0 gives 15*2+0.5 = 30.5, cast to
        // 30 px, and density 1.5 gives 22.5+0.5 = 23 px, top and bottom.
        header.setPadding(0,(int) (15 * density + 0.5f), 0,(int)(15 * density + 0.5f));
        header.initWithString("TIKU");
        header.setTextColor(Color.RED);
        header.setBackgroundColor(Color.parseColor("#11000000"));
        practicerecordsExecisePtrFrame.setHeaderView(header);
        // The header is registered both as the view and as a UI handler so it receives pull
        // progress to animate.
        practicerecordsExecisePtrFrame.addPtrUIHandler(header);

        practicerecordsExecisePtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the content is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header); //下拉刷新
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.requestData();
                // The header closes 150 ms after the request starts, whatever its outcome; new
                // data arrives separately through showRecords.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        practicerecordsExecisePtrFrame.refreshComplete(); //刷新完成
                    }
                },150);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binding throws.
        unbinder.unbind();
    }

    /***
     * 展示套题练习记录
     */
    @Override
    public void showRecords(ZYPracticeRecordsBean recordsBean) {
        // Emptiness is judged from the first group only: a null bean, no groups, or a first group
        // with a null or empty practice list shows the empty state, even if later groups hold
        // papers.
        if (recordsBean == null || recordsBean.getData() == null || !(recordsBean.getData().size() > 0) ||
                recordsBean.getData().get(0).getPractice() == null || !(recordsBean.getData().get(0).getPractice().size() > 0)) {
            if (multipleStatusView != null)
                multipleStatusView.showEmpty("");
            return;
        }else {
            if (multipleStatusView != null)
                multipleStatusView.showContent();
        }
        // Each call installs a new layout manager and adapter, replacing the previous list rather
        // than updating it.
        practicerecordsExeciseRecycler.setLayoutManager(new LinearLayoutManager(context));
        // The practice lists of all groups are shown one after another.
        paperList = new ArrayList<>();
        for (int i = 0; i < recordsBean.getData().size(); i++) {
            if (recordsBean.getData().get(i).getPractice() != null) {
                paperList.addAll(recordsBean.getData().get(i).getPractice());
            }
        }
        final PracticeRecordsAdapter adapter = new PracticeRecordsAdapter(context, paperList);
        practicerecordsExeciseRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) { //打开阅卷/答题页
                // Positions past the end are ignored, e.g. position 5 with 5 papers does nothing.
                if (paperList != null && paperList.size() > position) {
                    ZYPracticeRecordsBean.TextPaper textPaper = paperList.get(position);
                    // A null entry copied in from a group's list gets an error toast instead of
                    // opening.
                    if (textPaper == null) {
                        ToastUtils.showToast(context, getResources().getString(R.string.string_toast_data_error));
                        return;
                    }
                    openPaper(textPaper);
                }
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
    }

    /***
     * 根据试卷状态 跳转页面
     */
    private void openPaper(ZYPracticeRecordsBean.TextPaper textPaper) {
        // TextUtils.equals treats null as unequal to "1", so a paper with no state takes the
        // report branch.
        if (TextUtils.equals(textPaper.getStates(), "1")) { //状态为1，打开答题页
            Intent intent = new Intent(context, ZYTiKuKaoShiTestAvtivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("ZuoTiMoShi", textPaper.getZuoTiMoShi());
            bundle.putString("paperName", textPaper.getPaperName());
            // The answer page gets fixed "0" directory and subject ids, with isZuJuan false and
            // isRecords true.
            bundle.putString("eDirID",  "0");
            bundle.putString("subjectID",  "0");
            bundle.putString("paperId", textPaper.getPaperId());
            bundle.putInt("timeLimit", textPaper.getTimeLimit());
            bundle.putString("rId", textPaper.getRId());
            bundle.putBoolean("isZuJuan", false);
            bundle.putBoolean("isRecords", true);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishes the host activity after starting the answer page, so leaving the answer
            // page does not return to this list.
            getActivity().finish();
        }else{ //其他状态，打开考试报告页
            Intent intent = new Intent(context, PaperReportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("paperName", textPaper.getPaperName());
            bundle.putString("paperId", textPaper.getPaperId());
            bundle.putString("rId", textPaper.getRId());
            bundle.putString("ZuoTiMoShi", textPaper.getZuoTiMoShi());
            bundle.putBoolean("isRecords", true);
            // IsBaoCun is passed as 0 for every record opened from this list.
            bundle.putInt("IsBaoCun", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.createAndShow(context, getResources().getString(R.string.string_toast_loading), true, null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void showError(String message) {
        // An error also switches to the empty state, so a failed refresh hides any list shown
        // before.
        ToastUtils.showToast(context, message);
        if (multipleStatusView != null)
            multipleStatusView.showEmpty("");
    }

    @Override
    public void showToast(String message) {
        // Shown with a long duration through ToastHelper, unlike showError, which goes through
        // ToastUtils.
        ToastHelper.makeToast(context, message, Toast.LENGTH_LONG).show();
    }
}
