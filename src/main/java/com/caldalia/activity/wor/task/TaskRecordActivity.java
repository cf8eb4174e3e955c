/*
 * Lists the task records for one column and package, split into three tabs: pre-class preview,
 * in-class practice and homework. initView reads the ids from the start intent and builds the
 * presenter and adapter. initData wires the refresh layout and click handlers, then loads page 1.
 * onRefresh and onLoadMore share pageNum and send tabType with each request, and onRequestSuccess
 * uses pageNum to decide whether to replace or append. Picking a tab from the dropdown in onClick
 * sets tabType and reloads. Tapping a row's status view opens that record's report.
 */
package com.caldalia.activity.wor.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.tencent.smtt.sdk.QbSdk;
import com.caldalia.R;
import com.caldalia.adapter.TaskCorrectAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.TaskListInfo;
import com.caldalia.customview.EmptyView;
import com.caldalia.presenter.TaskPresenter;

import java.util.HashMap;
import java.util.List;

/**
 * 作业记录：课前预习 & 随堂练习 & 课后作业
 */
public class TaskRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener {

  @BindView(R.id.iv_task_correct_back)
  ImageView ivTaskCorrectBack;
  @BindView(R.id.tv_task_correct_title)
  TextView tvTaskCorrectTitle;
  @BindView(R.id.iv_bar_type)
  ImageView ivBarType;
  @BindView(R.id.iv_bar_type_bg)
  ImageView ivBarTypeBg;
  @BindView(R.id.ll_bar_type)
  LinearLayout llBarType;
  @BindView(R.id.tv_task_preview)
  TextView tvTaskPreview;
  @BindView(R.id.tv_task_class)
  TextView tvTaskClass;
  @BindView(R.id.tv_task_home)
  TextView tvTaskHome;
  @BindView(R.id.srl_public)
  SmartRefreshLayout srlPublic;
  @BindView(R.id.rlv_public)
  RecyclerView rlvPublic;

  /**
   * Created in initView and filled only by onRequestSuccess.
   */
  private TaskCorrectAdapter adapter;
  private TaskPresenter presenter;

  /**
   * These defaults apply when the start intent lacks the matching extra.
   */
  private int columnId = 0;
  private int packageType = 1;
  /**
   * Selected tab: 1 preview, 2 in-class practice, 3 homework. onClick sets it, and every list
   * request carries it.
   */
  private int tabType = 1;

  public static void start(Context context,int fourColumnId,int packageType){
    Intent intent = new Intent(context, TaskRecordActivity.class);
    intent.putExtra("fourColumnId",fourColumnId);
    intent.putExtra("packageType",packageType);
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.task_activity_correct;
  }

  @Override
  public void initView() {
    columnId = getIntent().getIntExtra("fourColumnId", columnId);
    packageType = getIntent().getIntExtra("packageType", packageType);

    /*监听数据的返回*/
    presenter = new TaskPresenter(this);

    // The adapter starts empty and gets its rows from the first onRequestSuccess.
    adapter = new TaskCorrectAdapter(null);
    adapter.setEmptyView(new EmptyView(activity));

    rlvPublic.setLayoutManager(new LinearLayoutManager(activity));
    rlvPublic.setAdapter(adapter);
  }

  @Override
  public void initData() {
    initTbsSettings();

    srlPublic.setEnableOverScrollBounce(true);
    srlPublic.setEnableScrollContentWhenRefreshed(true);
    srlPublic.setEnableOverScrollDrag(false);
    srlPublic.setDisableContentWhenRefresh(true);
    srlPublic.setDisableContentWhenLoading(true);
    srlPublic.setOnRefreshListener(this);
    srlPublic.setOnRefreshLoadMoreListener(this);

    /**设置监听*/
    ivTaskCorrectBack.setOnClickListener(this);
    tvTaskCorrectTitle.setOnClickListener(this);
    ivBarType.setOnClickListener(this);
    ivBarTypeBg.setOnClickListener(this);
    tvTaskPreview.setOnClickListener(this);
    tvTaskClass.setOnClickListener(this);
    tvTaskHome.setOnClickListener(this);
    // Only this status view inside a row fires the child-click listener below.
    adapter.addChildClickViewIds(new int[]{R.id.tv_correct_status});
    adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The row at position supplies the task ID and record ID passed to TaskReportActivity.
        TaskListInfo taskListInfo = (TaskListInfo) TaskRecordActivity.this.adapter.getItem(position);
        //任务ID & 任务记录ID
        TaskReportActivity.start(TaskRecordActivity.this.activity,taskListInfo.getTaskId(),taskListInfo.getTaskRecordId());
      }
    });

    // Requests page 1 of the default tab directly, without waiting for a pull gesture.
    onRefresh(srlPublic);
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    // Each of the three tab choices retitles the header, closes the dropdown and its backdrop,
    // sets tabType and reloads from page 1.
    switch (view.getId()) {
      case R.id.tv_task_preview:
        tvTaskCorrectTitle.setText("课前预习");
        ivBarTypeBg.setVisibility(View.GONE);
        llBarType.setVisibility(View.GONE);
        tabType = 1;
        onRefresh(srlPublic);
        break;
      case R.id.tv_task_class:
        tvTaskCorrectTitle.setText("随堂练习");
        ivBarTypeBg.setVisibility(View.GONE);
        llBarType.setVisibility(View.GONE);
        tabType = 2;
        onRefresh(srlPublic);
        break;
      case R.id.tv_task_home:
        tvTaskCorrectTitle.setText("课后作业");
        ivBarTypeBg.setVisibility(View.GONE);
        llBarType.setVisibility(View.GONE);
        tabType = 3;
        onRefresh(srlPublic);
        break;
      // The arrow and the title both open the dropdown. Tab colours are recomputed from the
      // current title first, so the open list shows which tab is active.
      case R.id.iv_bar_type:
      case R.id.tv_task_correct_title:
        updateTabColors();
        ivBarTypeBg.setVisibility(View.VISIBLE);
        llBarType.setVisibility(View.VISIBLE);
        break;
      // Tapping the backdrop closes the dropdown without changing tabType or reloading.
      case R.id.iv_bar_type_bg:
        ivBarTypeBg.setVisibility(View.GONE);
        llBarType.setVisibility(View.GONE);
        break;
      case R.id.iv_task_correct_back:
        finish();
        break;
    }
  }

  /**
   * 下拉刷新
   *
   * @param refreshLayout
   */
  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // Resetting to page 1 makes onRequestSuccess replace the list instead of appending to it.
    pageNum = 1;
    // A reload that no pull started (a tab's) is not reset by finishRefresh.
    srlPublic.setNoMoreData(false);
    presenter.loadTaskListNoToast(0, columnId, packageType, tabType, pageNum);
  }

  /**
   * 上拉加载
   *
   * @param refreshLayout
   */
  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // Asks for the next page with the same column, package and tab. Tab switches go through
    // onRefresh, which resets the count.
    pageNum += 1;
    presenter.loadTaskListNoToast(0, columnId, packageType, tabType, pageNum);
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
    // The callback does not say whether a pull or a load-more started the request, so both
    // indicators are finished.
    srlPublic.finishRefresh();
    srlPublic.finishLoadMore();
    List<TaskListInfo> taskListInfo = (List<TaskListInfo>) data;
    // Page 1 replaces the rows, and later pages are added after the existing ones.
    if (pageNum == 1) {
      adapter.setList(taskListInfo);
    } else {
      adapter.addData(taskListInfo);
    }
    // A fresh empty view is attached whenever a page comes back with no items.
    if (taskListInfo.size() == 0) {
      adapter.setEmptyView(new EmptyView(activity));
    }
    // A page with fewer than 10 items is treated as the last. For example, page 3 returning 4
    // items appends them and then blocks further load-more until onRefresh clears the flag.
    if (taskListInfo.size() < 10) {
      srlPublic.finishLoadMoreWithNoMoreData();
    }
  }

  /**
   * 切换选中颜色
   */
  public void updateTabColors() {
    // All three tabs are reset to grey, then the one whose label exactly matches the current title
    // turns blue. If the title matches none of the three strings, all three stay grey.
    tvTaskPreview.setTextColor(Color.parseColor("#5f5f66"));
    tvTaskClass.setTextColor(Color.parseColor("#5f5f66"));
    tvTaskHome.setTextColor(Color.parseColor("#5f5f66"));
    if (TextUtils.equals(tvTaskCorrectTitle.getText().toString(), "课前预习")) {
      tvTaskPreview.setTextColor(Color.parseColor("#3B7CFB"));
    }
    if (TextUtils.equals(tvTaskCorrectTitle.getText().toString(), "随堂练习")) {
      tvTaskClass.setTextColor(Color.parseColor("#3B7CFB"));
    }
    if (TextUtils.equals(tvTaskCorrectTitle.getText().toString(), "课后作业")) {
      tvTaskHome.setTextColor(Color.parseColor("#3B7CFB"));
    }
  }

  // 设置X5内核加载参数
  private void initTbsSettings() {
    // Two loader options are handed to QbSdk before the list is set up. This runs every time
    // initData runs.
    HashMap<String, Object> map = new HashMap<>();
    map.put("use_speedy_classloader", true);
    map.put("use_dexloader_service", true);
    QbSdk.initTbsSettings(map);
  }


}
