/*
 * Each reload asks LocalDao for the downloaded class ids of the exam currently stored in AppPrefs,
 * looks up one ClassEntity and one list of completed courses per id, and gives the class list to
 * the adapter; a row tap opens DownloadDoneCourseListActivity with that row's name and serverId.
 * Reloads run from initData, from the download broadcast receiver and from DownloadDeleteEvent on
 * the main thread. The receiver and the EventBus subscription are added in onResume and removed in
 * onDestroyView, and the null check on refreshReceiver keeps repeated onResume calls from
 * registering twice.
 */
package com.caldalia.fragment.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caldalia.R;
import com.caldalia.activity.DownloadDoneCourseListActivity;
import com.caldalia.adapter.DownloadDoneAdapter;
import com.caldalia.base.BaseFragment;
import com.caldalia.config.AppPrefs;
import com.caldalia.event.DownloadDeleteEvent;
import com.caldalia.provider.ClassEntity;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;

import java.util.ArrayList;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists completed downloads for the current exam, one row per server id. It reloads on a download
 * broadcast or when a downloaded-class list deletes files.
 */
public class DownloadDoneFragment extends BaseFragment {
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.rcy_down_list)
    RecyclerView rcy_down_list;

    /**
     * Rows in adapter order; the click listener indexes it with the adapter position, so it has to
     * be rebuilt together with the adapter list.
     */
    private ArrayList<ClassEntity> downloadItems = new ArrayList<>();
    private DownloadDoneAdapter downloadAdapter;
    private DownloadRefreshReceiver refreshReceiver;

    /**
     * Kept parallel to downloadItems: index i holds the completed courses of the i-th server id.
     */
    private ArrayList<ArrayList<CourseEntity>> mGruopItems = new ArrayList<>();

    @Override
    public void initView() {

        // Starts with no rows; reloadData supplies them.
        downloadAdapter = new DownloadDoneAdapter(new ArrayList<>());

        rcy_down_list.setLayoutManager(new LinearLayoutManager(mContext));
        rcy_down_list.setAdapter(downloadAdapter);
        downloadAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (downloadItems == null) return;
                // Ignores a position past the end, for example a tap that lands while the list has
                // just been cleared for a reload.
                if (downloadItems.size() <= position) return;
                Intent intent = new Intent(mContext, DownloadDoneCourseListActivity.class);
                intent.putExtra("title", downloadItems.get(position).name);
                intent.putExtra("serverId", downloadItems.get(position).serverId);
                startActivity(intent);

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        registerRefreshReceiver();
        // EventBus throws when the same subscriber registers twice, and onResume runs on every
        // return to the fragment, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
        reloadData();
    }

    private void registerRefreshReceiver() {
        // Already registered while the view is alive
        if (refreshReceiver != null) return;
        refreshReceiver = new DownloadRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.caldalia.service.downloading");
        mContext.registerReceiver(refreshReceiver, filter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otherLogin(DownloadDeleteEvent event) {
        reloadData();
    }

    private void reloadData() {
        // A broadcast or event can arrive while the fragment is detached, and without a context
        // LocalDao cannot be queried.
        if (!isAdded() || mContext == null) return;
        downloadItems.clear();
        mGruopItems.clear();
        Set<Integer> serverIds = LocalDao.getDownloadedClassIdsByExam(mContext, AppPrefs.getWorClassTypeInfo().getExamId());
        if (serverIds == null || serverIds.size() == 0) {
            if (ll_empty_view != null) {
                ll_empty_view.setVisibility(View.VISIBLE);
            }
            rcy_down_list.setVisibility(View.GONE);
        } else {
            if (ll_empty_view != null) {
                ll_empty_view.setVisibility(View.GONE);
            }
            if (rcy_down_list != null) {
                rcy_down_list.setVisibility(View.VISIBLE);
            }
        }
        // An empty set passes this check, skips the loop and still reaches setList with the
        // cleared list, so the rows disappear.
        if (serverIds == null) return;
        for (int i : serverIds) {
            // The exam id is read from AppPrefs again for every server id.
            ClassEntity classItem = LocalDao.getExamInfoByExam(mContext, i, AppPrefs.getWorClassTypeInfo().getExamId());

            downloadItems.add(classItem);

            ArrayList<CourseEntity> tempChildItems = LocalDao.getCompletedDownloads(mContext, i);

            mGruopItems.add(tempChildItems);
        }
        downloadAdapter.setList(downloadItems);
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download_done;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (refreshReceiver != null) {
            mContext.unregisterReceiver(refreshReceiver);
            // Reset so the next onResume registers a fresh receiver.
            refreshReceiver = null;
        }
    }

    private class DownloadRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            if (data == null) return;
            // Only this action reloads, the same one added to the filter in
            // registerRefreshReceiver.
            if ("com.caldalia.service.downloading".equals(data.getAction())) {
                reloadData();
            }
        }
    }
}
