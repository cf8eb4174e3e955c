/*
 * Shows a paged list of the user's tasks, filtered by column id, classify and task type, loaded
 * through TaskPresenter with pull-to-refresh and load-more. initView registers with EventBus,
 * reads the arguments and creates the presenter and adapter. initData then sets up the refresh
 * layout and requests page 1; onRefresh needs the presenter that initView created. Results arrive
 * in onResult, which replaces the list on page 1 and appends otherwise, with pageIndex shared
 * between the load methods and onResult. A PackageTypeEvent changes the classify filter and
 * reloads, a return from any started activity also reloads, and the EventBus registration is
 * dropped in onDestroy.
 */
package com.caldalia.fragment.wor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.caldalia.R;
import com.caldalia.activity.wor.task.TaskPaperActivity;
import com.caldalia.adapter.TaskMineAdapter;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.TaskListInfo;
import com.caldalia.customview.EmptyView;
import com.caldalia.event.PackageTypeEvent;
import com.caldalia.presenter.TaskPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskListFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.rlv_public)
    RecyclerView rlvPublic;
    @BindView(R.id.srl_public)
    SmartRefreshLayout srlPublic;
    private TaskPresenter presenter;
    private TaskMineAdapter adapter;
    /**
     * Each filter defaults to 0, and that value is used when the arguments lack its key.
     */
    private int fourColumnId = 0;
    private int classify=0;
    private int taskType=0;

    public static TaskListFragment newInstance(int fourColumnId, int classify, int taskType) {

        Bundle bundle = new Bundle();
        bundle.putInt("fourColumnId", fourColumnId);
        bundle.putInt("classify", classify);
        bundle.putInt("taskType", taskType);
        TaskListFragment fragment = new TaskListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.mine_task_fragment;
    }

    @Override
    public void initView() {
        // The isRegistered check keeps EventBus from throwing on a second registration if initView
        // runs more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fourColumnId = getArguments().getInt("fourColumnId", fourColumnId);
        classify = getArguments().getInt("classify", classify);
        taskType = getArguments().getInt("taskType", taskType);
        presenter = new TaskPresenter(this);
        adapter = new TaskMineAdapter(null);
        rlvPublic.setLayoutManager(new LinearLayoutManager(mContext));
        rlvPublic.setAdapter(adapter);
        // The empty view is set up front and shows whenever the adapter holds no rows.
        adapter.setEmptyView(new EmptyView(mContext));
        adapter.addChildClickViewIds(R.id.tv_task_status);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes the adapter's current data, and that item's status and both ids
                // are handed to TaskPaperActivity.
                TaskListInfo data = TaskListFragment.this.adapter.getItem(position);
                TaskPaperActivity.startForTaskIds(getActivity(),data.getStatus(), data.getTaskId(), data.getTaskRecordId());
            }
        });

    }

    @Override
    public void initData() {
        srlPublic.setEnableOverScrollBounce(true);
        srlPublic.setEnableScrollContentWhenRefreshed(true);
        srlPublic.setEnableOverScrollDrag(false);
        srlPublic.setDisableContentWhenRefresh(true);
        srlPublic.setDisableContentWhenLoading(true);
        srlPublic.setOnRefreshLoadMoreListener(this);
        // The first page is requested right away, with no pull gesture needed.
        onRefresh(srlPublic);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        // A reload that no pull started (a filter's, a return's) is not reset by finishRefresh.
        srlPublic.setNoMoreData(false);
        presenter.loadTaskList(0, fourColumnId,classify,taskType, pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        presenter.loadTaskList(0, fourColumnId,classify,taskType, pageIndex);
    }

    @Override
    public void onResult(int requestCode, Object result) {
        super.onResult(requestCode, result);
        // Both finish calls run whichever request this answers, which ends whichever animation is
        // running.
        srlPublic.finishRefresh();
        srlPublic.finishLoadMore();
        // The unchecked cast expects the presenter to deliver a List<TaskListInfo> here.
        List<TaskListInfo> task = (List<TaskListInfo>) result;
        if (pageIndex == 1) {
            adapter.setList(task);
        } else {
            adapter.addData(task);
        }
        // A page with fewer than 10 rows ends load-more. For example, 4 rows on page 2 stops
        // further loading until onRefresh clears the flag with setNoMoreData(false).
        if (task.size() < 10) {
            srlPublic.finishLoadMoreWithNoMoreData();
        }
    }

    // Switches the classify filter and reloads the list from the first page
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchPackageType(PackageTypeEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so onRefresh can touch the
        // refresh layout from here.
        classify=event.getValue();
        onRefresh(srlPublic);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result reloads page 1, whatever its requestCode or resultCode.
        onRefresh(srlPublic);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregisters the registration made in initView, so the bus keeps no reference to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
