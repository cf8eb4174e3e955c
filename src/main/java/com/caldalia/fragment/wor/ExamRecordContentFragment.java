/*
 * Shows a paged list of exam records for one paper model and column id, loaded through
 * RecordPresenter, with pull-to-refresh and load-more. initView reads the arguments, sets up the
 * refresh layout and adapter, creates the presenter and then asks for the first page. The
 * presenter's answer comes back through onResult, which replaces the list on page 1 and appends on
 * later pages. pageIndex is the shared state: onRefresh resets it to 1, onLoadMore raises it
 * before the request, and onResult reads it to choose between replacing and appending. Tapping a
 * row's report button opens either the answering screen or the report screen, based on the
 * record's completion flag.
 */
package com.caldalia.fragment.wor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.caldalia.R;
import com.caldalia.activity.paper.PaperActivity;
import com.caldalia.activity.paper.PaperReportActivity;
import com.caldalia.adapter.ExamRecordAdapter;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.RecordInfo;
import com.caldalia.customview.EmptyView;
import com.caldalia.presenter.RecordPresenter;
import com.caldalia.utils.ToastUtils;

import java.util.List;

public class ExamRecordContentFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.srl_paper_record)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_paper_record)
    RecyclerView rlvPaperRecord;
    ExamRecordAdapter adapter;
    private String paperModel;
    private int fourColumnId;
    RecordPresenter presenter;
    List<RecordInfo.DataBean> records;
    /**
     * The arguments travel in a Bundle so they survive the system recreating the fragment;
     * initView reads the same two keys back.
     */
    public static ExamRecordContentFragment newInstance(String paperModel, int fourColumnId) {
        Bundle bundle = new Bundle();
        ExamRecordContentFragment fragment = new ExamRecordContentFragment();
        bundle.putString("paperModel", paperModel);
        bundle.putInt("fourColumnId",fourColumnId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.paper_fragment_record;
    }

    @Override
    public void initView() {
        paperModel = getArguments().getString("paperModel");
        // The field's current value, 0 unless already set, is the fallback when the bundle lacks
        // the key.
        fourColumnId = getArguments().getInt("fourColumnId",fourColumnId);
        smartRefreshLayout.setEnableOverScrollBounce(true);
        smartRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        // Content is locked during refresh and load-more so rows cannot be tapped while the list
        // is being replaced or extended.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        // Both registrations point at this fragment; the combined listener alone would already
        // cover refresh and load-more.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        rlvPaperRecord.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty; rows only arrive through onResult.
        adapter=new ExamRecordAdapter(null);
        rlvPaperRecord.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.btn_record_report);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The outer adapter field is used instead of the raw parameter so getItem returns
                // a typed RecordInfo.DataBean without a cast.
                RecordInfo.DataBean data = ExamRecordContentFragment.this.adapter.getItem(position);
                if (data == null) {
                    ToastUtils.showToast(mContext,getResources().getString(R.string.string_toast_data_error));
                    return;
                }else{
                    openRecord(data);
                }
            }
        });
        // The presenter must exist before onRefresh, which is called on the next line and uses it
        // at once.
        presenter=new RecordPresenter(this);
        onRefresh(smartRefreshLayout);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex=1;
        // Only pageIndex changes between requests; the other arguments are fixed for this fragment
        // instance.
        presenter.loadRecords(0, 1, paperModel, 0, 0, fourColumnId, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageIndex is raised before the request, so when onResult runs it sees a page above 1 and
        // appends rather than replaces.
        pageIndex++;
        presenter.loadRecords(0, 1, paperModel, 0, 0, fourColumnId, pageIndex, pageSize);

    }

    @Override
    public void onResult(int requestCode, Object result) {
        super.onResult(requestCode,result);
        // The binding's unbind sets this field to null, so a result that arrives after the view is
        // gone skips the refresh-layout calls.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        // The cast expects every result delivered here to be a RecordInfo; records keeps only the
        // most recent page.
        records=((RecordInfo)result).getData();
        // A null page shows the empty view and returns early, leaving the current rows and the
        // load-more state as they were.
        if (records==null){
            adapter.setEmptyView(new EmptyView(mContext));
            return;
        }
        if (pageIndex==1){
            adapter.setList(records);

        }else{
            adapter.addData(records);
        }
        // A page with fewer than 10 rows is treated as the last one. For example, 7 rows on page 3
        // stops further load-more, while exactly 10 rows keeps load-more open even if the next
        // page turns out to be empty.
        if (records.size()<10 && smartRefreshLayout != null){
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The empty view only appears while the adapter holds no rows, so an empty later page
        // still leaves the earlier pages visible.
        if (records.size()==0){
            adapter.setEmptyView(new EmptyView(mContext));
        }
    }

    // Unfinished papers are reopened for answering, finished ones open their report
    private void openRecord(RecordInfo.DataBean data) {

        // Only exactly 0 takes this branch; every other value opens the report.
        if (data.getIsCompleted() == 0) {
            Intent intent = new Intent(mContext, PaperActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("whereCode",104);
            bundle.putString("ZuoTiMoShi", "" + data.getMoShi());
            bundle.putString("paperName", data.getPaperName());
            bundle.putString("eDirID", "0");
            bundle.putString("subjectID", "0");
            bundle.putInt("fourColumnId",fourColumnId);
            // The ids are sent as strings built by concatenation with "", while fourColumnId stays
            // an int, so the receiving activities must read each key with the matching type.
            bundle.putString("paperId", "" + data.getPaperId());
            bundle.putString("rId", "" + data.getrId());
            bundle.putBoolean("isZuJuan",false);
            bundle.putBoolean("isRecords",true);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {

            Intent intent = new Intent(mContext, PaperReportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("paperName", data.getPaperName());
            bundle.putString("paperId", "" + data.getPaperId());
            bundle.putString("rId", "" + data.getrId());
            bundle.putInt("allNum", data.getShitiNumber());
            bundle.putString("ZuoTiMoShi","" + data.getMoShi());
            bundle.putInt("fourColumnId",fourColumnId);
            bundle.putBoolean("isRecords",true);
            bundle.putInt("IsBaoCun",0);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {

    }
}
