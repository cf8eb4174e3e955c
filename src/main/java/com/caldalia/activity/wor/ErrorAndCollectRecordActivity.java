/*
 * Shows the user's wrong-answer records (whereCode 105) or saved records (any other code) as a
 * paged, pull-to-refresh list, and opens the questions of a tapped record in
 * PaperAnalysisActivity. Two presenters feed one callback, onRequestSuccess, and the request code
 * tells their replies apart: 5 carries the VIP flag, 0 a page of records, and 1 or 2 the questions
 * of the tapped paper. The tap stores paperId and the later reply reads it, so those two steps
 * must keep that order. pageNum is shared by onRefresh, onLoadMore and the reply handler, and it
 * decides whether a page replaces the list or extends it.
 */
package com.caldalia.activity.wor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.activity.paper.PaperAnalysisActivity;
import com.caldalia.adapter.ErrorRecordAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.CollectInfo;
import com.caldalia.been.ErrorInfo;
import com.caldalia.been.IsVipBean;
import com.caldalia.been.PaperInfo;
import com.caldalia.been.RecordInfo;
import com.caldalia.customview.EmptyView;
import com.caldalia.presenter.QuestionPresenter;
import com.caldalia.presenter.RecordPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏和错题记录
 */
public class ErrorAndCollectRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener{

    @BindView(R.id.srl_public)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_public)
    RecyclerView rlvPublic;

    /**
     * Sends the paged record list request, whose reply comes back under code 0.
     */
    RecordPresenter recordPresenter;
    ErrorRecordAdapter errorRecordAdapter;
    /**
     * Sends the VIP check (code 5) and the per-paper question lookups (codes 1 and 2).
     */
    QuestionPresenter paperPresenter;

    /**
     * Holds only the latest page; the adapter keeps the rows built up across pages.
     */
    List<RecordInfo.DataBean> recordList;
    PaperInfo paperInfo;

    int columnId = 0;
    // 105 为错题，其余为收藏
    int whereCode = 105;
    /**
     * Set from the tapped row and read again when its questions arrive, to be passed on to the
     * analysis screen.
     */
    int paperId;
    /**
     * Stays false until the code 5 reply, so a row tapped before then passes false on.
     */
    private boolean isVip = false;


    @Override
    public void initView() {

        // Both extras fall back to the field defaults, 0 and 105, when absent.
        columnId = getIntent().getIntExtra("fourColumnId", columnId);
        whereCode = getIntent().getIntExtra("whereCode",whereCode);

        if( whereCode == 105){
            initTitleBar("我的错题");
        }else{
            initTitleBar("我的收藏");
        }

        recordPresenter = new RecordPresenter(this);
        paperPresenter = new QuestionPresenter(this);
        // Its reply only sets isVip and never touches the list.
        paperPresenter.checkVip(5);
        smartRefreshLayout.setEnableOverScrollBounce(true);
        smartRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        // Content ignores touches while a refresh or load-more runs, so a row can't be tapped
        // mid-reload.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setOnRefreshListener(this);
        // This listener covers refresh as well as load-more, so both callbacks land in this class.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        rlvPublic.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; rows arrive in the code 0 reply.
        errorRecordAdapter = new ErrorRecordAdapter(whereCode,null);
        rlvPublic.setAdapter(errorRecordAdapter);
        autoRefresh(smartRefreshLayout);

    }

    @Override
    public void initData() {

        // The listener below fires only for child views registered here, so only this view in a
        // row opens its questions.
        errorRecordAdapter.addChildClickViewIds(R.id.tv_item_error_number);
        errorRecordAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                // Taps at or beyond the rows the adapter shows are ignored.
                if(position >= errorRecordAdapter.getData().size()){
                    return;
                }
                RecordInfo.DataBean dataBean = (RecordInfo.DataBean) errorRecordAdapter.getItem(position);
                paperId = dataBean.getPaperId();
                if(whereCode == 105){
                    // Questions are fetched from their first page, 100 at a time.
                    paperPresenter.loadErrorList(1, paperId, 1, 100);
                }else{
                    // The code 2 reply builds its screen from the paperId field set just above.
                    paperPresenter.loadCollectList(2, paperId, 1, 100);
                }
            }
        });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 makes the reply replace the list rather than append to it.
        pageNum = 1;
        // The leading 0 matches the case 0 branch that consumes the reply.
        recordPresenter.loadRecords(0,whereCode,"0",0,1,columnId,pageNum,pageSize);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageNum advances before the request: after pages 1 and 2 this asks for page 3, which the
        // reply then appends.
        pageNum ++;
        recordPresenter.loadRecords(0,whereCode,"0",0,1,columnId,pageNum,pageSize);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        super.onRequestSuccess(requestCode, data);


        // Only the list's reply ends a pull: the VIP check's, which comes first, would cancel the
        // refresh started on opening before it began.
        if(smartRefreshLayout != null && requestCode == 0){
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        switch (requestCode){
            case 5:
                IsVipBean isVipBean = (IsVipBean)data;
                if (null != isVipBean) {
                    // Any value other than 1 means not VIP.
                    isVip = 1 == isVipBean.getIsVip();
                }
                break;
            case 0:
                recordList = ((RecordInfo)data).getData();
                if(recordList != null && recordList.size() != 0){
                    if(pageNum == 1){
                        errorRecordAdapter.setList(recordList);
                    }else {
                        errorRecordAdapter.addData(recordList);
                    }
                }else {
                    // A null or empty page shows the empty view; page 1 also clears the list,
                    // while on later pages the rows already shown stay.
                    errorRecordAdapter.setEmptyView(new EmptyView(this));
                    if(pageNum == 1){
                        errorRecordAdapter.setList(new ArrayList<>());
                    }
                }
                // A page under 10 rows ends paging, so a page of 7 rows stops further load-more; a
                // null page skips this check and load-more stays on.
                if(recordList != null && recordList.size() < 10) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case 1:
                // 错题
                List<ErrorInfo> mErrorProblem = (List<ErrorInfo>) data;
                // A null reply opens nothing, but an empty list still opens the analysis screen
                // with no questions.
                if (null == mErrorProblem){
                    return;
                }
                paperInfo = new PaperInfo();
                List<PaperInfo.ZYTiKuKaoShiBean> mProblems = new ArrayList<>();
                for (ErrorInfo mErrorInfo : mErrorProblem) {
                    // Each record's sbj value is turned into its string form and parsed as one
                    // question bean.
                    PaperInfo.ZYTiKuKaoShiBean mProblem = new Gson().fromJson(String.valueOf(mErrorInfo.getSbj()), PaperInfo.ZYTiKuKaoShiBean.class);
                    // rid ties the question to its exam record id; the saved-question branch sets
                    // no rid.
                    mProblem.setRid(mErrorInfo.getRecord().getExamRecordId());
                    mProblem.setAnalysis(false);
                    mProblems.add(mProblem);
                }
                paperInfo.setQuestions(mProblems);
                // whereCode goes in as an extra and as the request code; onActivityResult doesn't
                // check the code and reloads on RESULT_OK.
                Intent mProblemsIntent = new Intent(activity, PaperAnalysisActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("whereCode", whereCode);
                bundle.putSerializable("kaoshi_data", paperInfo);
                bundle.putString("paperId", "" +paperId);
                bundle.putInt("pageIndex",1);
                bundle.putBoolean("isError", true);
                bundle.putBoolean("isRecords", true);
                bundle.putBoolean("isVip", isVip);
                mProblemsIntent.putExtras(bundle);
                startActivityForResult(mProblemsIntent, whereCode);
                break;
            case 2:
                // 收藏
                List<CollectInfo> mPaper = (List<CollectInfo>) data;
                if (null == mPaper) {
                    return;
                }
                paperInfo = new PaperInfo();
                List<PaperInfo.ZYTiKuKaoShiBean> mCollects = new ArrayList<>();
                for (CollectInfo mCollectInfo : mPaper) {
                    PaperInfo.ZYTiKuKaoShiBean mCollect = new Gson().fromJson(String.valueOf(mCollectInfo.getSbj()), PaperInfo.ZYTiKuKaoShiBean.class);
                    mCollects.add(mCollect);
                }
                paperInfo.setQuestions(mCollects);
                Intent mCollectIntent = new Intent(activity, PaperAnalysisActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("whereCode", whereCode);
                bundle2.putSerializable("kaoshi_data", paperInfo);
                bundle2.putString("paperId", "" +paperId);
                bundle2.putInt("pageIndex",1);
                // Unlike the wrong-answer branch, no isError flag is put here.
                bundle2.putBoolean("isRecords", true);
                bundle2.putBoolean("isVip", isVip);
                mCollectIntent.putExtras(bundle2);
                startActivityForResult(mCollectIntent, whereCode);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.public_recycler_view_refresh;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so each visit is timed as one page.
        MobclickAgent.onPageStart("ErrorAndCollectRecordActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ErrorAndCollectRecordActivity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the opened screen triggers a fresh pull of the list.
        if (resultCode == Activity.RESULT_OK) {
            autoRefresh(smartRefreshLayout);
        }
    }

}
