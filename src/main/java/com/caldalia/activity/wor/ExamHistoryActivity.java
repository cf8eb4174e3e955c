/*
 * Lists past exam papers for the column id passed in, using one unpaged request. initView sends
 * the request and attaches an empty adapter, and onRequestSuccess then hands the whole reply to
 * the adapter as its list.
 */
package com.caldalia.activity.wor;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.caldalia.R;
import com.caldalia.adapter.ExamHistoryAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.ExamHistoryInfo;
import com.caldalia.presenter.ExamHistoryRequest;

import java.util.List;

public class ExamHistoryActivity extends BaseActivity {

    @BindView(R.id.rlv_exam_history)
    RecyclerView rlvExamHistory;

    ExamHistoryRequest examPresenter;
    ExamHistoryAdapter examHistoryAdapter;

    List<ExamHistoryInfo> examList;


    int columnId = 0;

    @Override
    public void initView() {
        initTitleBar("历年真题");
        // Defaults to 0 when the extra is absent; the same id goes to both the request and the
        // adapter.
        columnId = getIntent().getIntExtra("fourColumnId", columnId);
        examPresenter = new ExamHistoryRequest(this);
        examPresenter.loadExamHistory(0, columnId);
        examHistoryAdapter = new ExamHistoryAdapter(columnId, null);
        rlvExamHistory.setLayoutManager(new LinearLayoutManager(this));
        rlvExamHistory.setAdapter(examHistoryAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        super.onRequestSuccess(requestCode, data);
        // The reply is cast to a list without checking requestCode, since loadExamHistory is the
        // only request this screen sends.
        examList = (List<ExamHistoryInfo>) data;
        examHistoryAdapter.setList(examList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_past_exam_papers;
    }

}
