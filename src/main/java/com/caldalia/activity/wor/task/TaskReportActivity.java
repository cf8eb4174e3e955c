/*
 * Shows the answer report for one task record. The start intent carries the task ID and record ID,
 * initView registers with EventBus and requests the paper, and onRequestSuccess fills the score
 * header and the question grid. The paper's state sets reportState and whether the confirm button
 * is enabled. That state and paperInfo are handed to TaskPaperActivity either from the button or
 * from a TaskSubjectHolder event, which also carries the tapped question's parent and nested
 * positions. The EventBus registration made in initView is released in onDestroy.
 */
package com.caldalia.activity.wor.task;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.caldalia.R;
import com.caldalia.event.TaskSubjectHolder;
import com.caldalia.adapter.TaskReportAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.TaskPaperInfo;
import com.caldalia.been.TaskReportClassifyNode;
import com.caldalia.been.TaskSubjectInfo;
import com.caldalia.presenter.TaskPresenter;
import com.caldalia.utils.TaskAnswerUtils;
import com.caldalia.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TaskReportActivity extends BaseActivity {


  TaskPresenter presenter;

  @BindView(R.id.tv_task_report_name)
  TextView tvTaskReportName;
  @BindView(R.id.tv_task_report_score)
  TextView tvTaskReportScore;
  @BindView(R.id.tv_record_total)
  TextView tvRecordTotal;
  @BindView(R.id.tv_record_pass)
  TextView tvRecordPass;
  @BindView(R.id.tv_record_time)
  TextView tvRecordTime;
  @BindView(R.id.tv_report_details)
  TextView tvReportDetails;
  @BindView(R.id.rlv_paper_report)
  RecyclerView rlvPaperReport;
  @BindView(R.id.tv_report_confirm)
  TextView tvReportConfirm;

  private TaskReportAdapter adapter;
  private List<TaskSubjectInfo> subjects;
  TaskPaperInfo paperInfo;
  private int taskId = 0;
  private int taskRecordId = 0;
  /**
   * 4 once the paper is marked, 3 while it awaits marking, and 0 until onRequestSuccess runs. Both
   * paths into TaskPaperActivity pass it on.
   */
  private int reportState = 0;

  public static void start(Context context, int taskId, int taskRecordId) {
    Intent intent = new Intent(context, TaskReportActivity.class);
    intent.putExtra("taskId", taskId);
    intent.putExtra("taskRecordId", taskRecordId);
    context.startActivity(intent);
  }


  /**
   * 复写获取布局方法
   *
   * @return
   */
  @Override
  public int getLayoutId() {
    return R.layout.task_activity_report;
  }

  @Override
  public void initView() {
    // EventBus rejects registering the same subscriber twice, so the call is guarded.
    if(!EventBus.getDefault().isRegistered(this)){
      EventBus.getDefault().register(this);
    }
    initTitleBar("答题报告");
    taskId = getIntent().getIntExtra("taskId", taskId);
    taskRecordId = getIntent().getIntExtra("taskRecordId", taskRecordId);

    /*监听数据的返回*/
    presenter = new TaskPresenter(this);
    // The reply arrives through onRequestSuccess, which fills the adapter created below.
    presenter.loadTaskPaper(0, taskId, taskRecordId,1,1);

    adapter = new TaskReportAdapter();

    // Question cells are laid out five per row.
    rlvPaperReport.setLayoutManager(new GridLayoutManager(activity, 5));
    rlvPaperReport.setAdapter(adapter);
  }

  @Override
  public void initData() {
    //查看批改结果
    tvReportConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Uses the state and paper stored by onRequestSuccess. Before that reply, reportState is 0
        // and paperInfo is null.
        TaskPaperActivity.startWithInfo(activity,reportState,paperInfo);
      }
    });
  }

  /**
   * 成功回调
   *
   * @param requestType 请求任务类型代码
   * @param data        回调对象
   */
  @Override
  public void onRequestSuccess(int requestType, Object data) {
    super.onRequestSuccess(requestType, data);
    // The raw paper goes through TaskAnswerUtils.computeAnswerStats, and the returned object is
    // kept for the button and event handlers.
    paperInfo = TaskAnswerUtils.computeAnswerStats((TaskPaperInfo) data);
    subjects = paperInfo.getSubjects();

    tvTaskReportName.setText(paperInfo.getTaskName());
    // The score is turned into a string before display, so setText treats it as text.
    tvTaskReportScore.setText("" + paperInfo.getExamScore());
    tvRecordTotal.setText(paperInfo.getTaskSumScore() + "分");
    tvRecordPass.setText(paperInfo.getPassScore() + "分");
    tvRecordTime.setText(TimeUtils.formatTime(paperInfo.getTimeLimit()));
    tvReportDetails.setText("共" + paperInfo.getSubjectTotal() + "道题，已做" + paperInfo.getAnswerNum() + "道，未做" + paperInfo.getUnAnswerNum() + "道");
    // State 1 enables the button for viewing results. Any other state disables it and shows the
    // waiting text.
    if (paperInfo.getState() == 1) {
      tvReportConfirm.setEnabled(true);
      tvReportConfirm.setText("查看批改结果");
      reportState = 4;
    } else {
      tvReportConfirm.setEnabled(false);
      tvReportConfirm.setText("等待老师批改中...");
      reportState = 3;
    }
    // The node list is passed through a raw Collection so it fits the adapter's setList parameter
    // type.
    adapter.setList((Collection) buildReportNodes());
    hideLoading();
  }

  /**
   * 转化为大类
   * @return
   */
  private List<com.chad.library.adapter.base.entity.node.BaseNode> buildReportNodes() {
    // Flattens every subject's sons into one child list under a single expanded header. For
    // example, with subjects A (2 sons), B (no sons) and C (1 son), the children are A's sons at
    // (0,0) and (0,1), then C's son at (2,0).
    List<com.chad.library.adapter.base.entity.node.BaseNode> data = new ArrayList<>();
    int fatherPos = 0;
    List<com.chad.library.adapter.base.entity.node.BaseNode> sonList = new ArrayList<>();
    for (TaskSubjectInfo subject : subjects) {
      if (subject.getSon() != null) {
        int sonPos = 0;
        for (TaskSubjectInfo son : subject.getSon()) {
          son.setFatherPagePos(fatherPos);
          son.setNestedPos(sonPos);
          sonList.add(son);
          sonPos++;
        }
      }
      // fatherPos advances for every subject, including those with no sons, so it stays the
      // subject's index in subjects.
      fatherPos++;
    }
    // The header takes the first subject's type name, so an empty subjects list yields no nodes.
    if (subjects.isEmpty()) {
      return data;
    }
    TaskReportClassifyNode taskReportClassifyNode = new TaskReportClassifyNode(subjects.get(0).getSbjTypeName(),
            "共" + paperInfo.getSubjectTotal() + "道题，已做" + paperInfo.getAnswerNum() + "道，未做" + paperInfo.getUnAnswerNum() + "道",
            sonList);
    // Starting expanded shows the child cells without an extra tap.
    taskReportClassifyNode.setExpanded(true);
    data.add(taskReportClassifyNode);
    return data;
  }

  /**
   * Runs on the main thread because it starts an activity. The subject's stored positions, set in
   * buildReportNodes, tell TaskPaperActivity which page and nested question to open.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void setTaskPaper(TaskSubjectHolder holder) {
    TaskSubjectInfo taskSubject = holder.getTaskSubject();
    TaskPaperActivity.startNested(this,reportState,paperInfo,taskSubject.getFatherPagePos(),taskSubject.getNestedPos());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The guard mirrors the one in initView and avoids unregistering a subscriber EventBus does
    // not hold.
    if(EventBus.getDefault().isRegistered(this)){
      EventBus.getDefault().unregister(this);
    }
  }
}
