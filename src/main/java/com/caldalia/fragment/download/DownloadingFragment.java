/*
 * Lists the current user's unfinished downloads for the exam stored in AppPrefs, reading rows with
 * download_status 1, 2 or 3 through CursorLoader 0, and drives them through the DownloadService
 * binder: a row tap pauses a status-1 task or otherwise starts it after queueing the binder's last
 * task. initView binds the service, registers a connectivity receiver, builds the adapter and
 * starts the loader; onDestroyView destroys the loader, closes the cursors, unbinds and
 * unregisters. The host activity switches edit mode through setEditMode, where the select-all box
 * and the adapter selection are kept in step through allServerIds, and deleteSelected cancels
 * tasks, deletes files, resets records and hands the mode back to the host.
 */
package com.caldalia.fragment.download;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldalia.R;
import com.caldalia.activity.DownloadManagerActivity;
import com.caldalia.activity.ZYDownloadManagerActivity;
import com.caldalia.adapter.DownloadingCourseAdapter;
import com.caldalia.base.BaseFragment;
import com.caldalia.config.AppPrefs;
import com.caldalia.provider.CourseContract;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;
import com.caldalia.service.DownloadService;
import com.caldalia.service.NetBroadcastReceiver;
import com.caldalia.utils.FileUtils2;
import com.caldalia.utils.NetworkTypeHelper;
import com.caldalia.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

public class DownloadingFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {
    @BindView(R.id.download_listview)
    ListView download_listview;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.check_all)
    CheckBox check_all;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    /**
     * Cursor from the last onCursorLoaded, null before the first load and after onDestroyView; its
     * row order is the list order.
     */
    private Cursor cursor;
    private DownloadingCourseAdapter downloadAdapter;
    /**
     * Null until onServiceConnected; toggleDownload does nothing while it is null.
     */
    private DownloadService.DownloadBinder downloadBinder;
    /**
     * server_id of every cursor row, rebuilt on each load and on each select-all change; its size
     * decides whether the select-all box is ticked.
     */
    private ArrayList<Integer> allServerIds = new ArrayList();
    private ArrayList<Integer> selectedServerIds = new ArrayList();

    private ServiceConnection serviceConnection;
    /**
     * Server id most recently started here or reported by the binder as its last task; only
     * positive values are acted on.
     */
    private int currentServerId;
    private NetChangeReceiver netChangeReceiver;

    public static NetBroadcastReceiver.NetStateListener netStateListener;

    @Override
    public void initView() {
        //绑定服务
        bindDownloadService();
        // Registered in initView and removed in onDestroyView, so the receiver lives exactly as
        // long as the view.
        registerNetReceiver();

        downloadAdapter = new DownloadingCourseAdapter(mContext, null);
        download_listview.setAdapter(downloadAdapter);
        download_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap must not start or pause anything.
                if (downloadAdapter.isEditMode()) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, "当前无网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With the wifi-only preference on, any non-wifi connection refuses the tap.
                if (!NetworkUtils.isWifi(mContext) && AppPrefs.getDownloadWifiValue()) {
                    Toast.makeText(mContext, "当前设置只在wifi下缓存视频", Toast.LENGTH_SHORT).show();
                    return;
                }
                CourseEntity downloadCourse = (CourseEntity) downloadAdapter.getItem(position);
                toggleDownload(downloadCourse.serverId, true);
            }
        });
        // Same network checks as the row tap above, but this callback has no edit-mode check of
        // its own.
        downloadAdapter.setOnItemClickListener(new DownloadingCourseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        Toast.makeText(mContext, "当前无网络", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!NetworkUtils.isWifi(mContext) && AppPrefs.getDownloadWifiValue()) {
                        Toast.makeText(mContext, "当前设置只在wifi下缓存视频", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    DownloadingFragment.this.toggleDownload(((CourseEntity) downloadAdapter.getItem(position)).serverId, true);
            }
        });
        check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Rebuilt from the cursor so the select-all set matches the rows currently shown.
                allServerIds.clear();
                if (cursor != null && cursor.moveToFirst()) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        int serverId = cursor.getInt(cursor.getColumnIndex("server_id"));
                        allServerIds.add(serverId);
                    }
                }
                // An uncheck while some but not all rows are selected, such as the one
                // onSelectionChanged makes, must keep that partial selection: with 5 rows and 2
                // selected, 0 < 2 < 5 returns early. With none or all 5 selected, unticking clears
                // every selection.
                if (!isChecked) {
                    if (downloadAdapter.getSelectedIds().size() > 0 && downloadAdapter.getSelectedIds().size() < allServerIds.size()) {
                        return;
                    }
                }
                if (isChecked) {
                    downloadAdapter.setSelectedIds(allServerIds, true);
                } else {
                    downloadAdapter.setSelectedIds(allServerIds, false);
                }
                downloadAdapter.notifyDataSetChanged();
            }
        });
        // Loader id 0 with this fragment as callbacks; results arrive in onLoadFinished, and the
        // same id is destroyed in onDestroyView.
        LoaderManager.getInstance(this).initLoader(0, null, this);
        downloadAdapter.setOnSelectionChangeListener(new DownloadingCourseAdapter.SelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
                // Ticks the box only when the selection size equals the row count, for example 3
                // of 3; 2 of 3 unticks it, which the early return in onCheckedChanged leaves
                // without effect on the selection.
                if (downloadAdapter.getSelectedIds().size() == allServerIds.size()) {
                    check_all.setChecked(true);
                } else {
                    check_all.setChecked(false);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Looks up the record for serverId: a status-1 record is paused in the service and stored as
     * status 2; any other status is started, and when isResume is true the binder's last task is
     * first sent to queueTask. NetChangeReceiver passes false because it has already queued that
     * task itself.
     */
    private void toggleDownload(int serverId, boolean isResume) {
        CourseEntity currentDownload = LocalDao.getDownload(mContext, serverId);
        String tstopUrl = currentDownload.tstopUrl;
        if (downloadBinder != null) {
            if (currentDownload.downloadStatus == 1) {
                //点击暂停下载
                downloadBinder.pauseTask(serverId);
                LocalDao.updateDownloadStatus(mContext, serverId, 2);

            } else {
                if (isResume) {
                    currentServerId = downloadBinder.getLastServerId();
                    if (currentServerId > 0) {
                        //暂停上一个课件
                        downloadBinder.queueTask(currentServerId);
                    }
                }
                //点击开始下载
                downloadBinder.startTask(serverId);
                currentServerId = serverId;
            }
        }
    }

    /**
     * Shows the empty view for a zero-row cursor and passes the cursor to the adapter with
     * changeCursor, whereas onCursorLoaded uses swapCursor.
     */
    private void refreshList() {
        // A null cursor counts as non-empty here, so the list stays visible; only a loaded cursor
        // with zero rows shows the empty view.
        if (cursor != null && cursor.getCount() == 0) {
            ll_empty_view.setVisibility(View.VISIBLE);
            download_listview.setVisibility(View.GONE);
        } else {
            ll_empty_view.setVisibility(View.GONE);
            download_listview.setVisibility(View.VISIBLE);
        }
        downloadAdapter.changeCursor(cursor);
        downloadAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_downloading;
    }

    public void deleteSelected() {
        if (downloadAdapter == null) return;
        // The adapter's selected-id list replaces the field, so the loop below works on exactly
        // the ticked rows.
        selectedServerIds = downloadAdapter.getSelectedIds();
        // With nothing selected only a toast appears; edit mode and the files stay as they are.
        if (selectedServerIds.size() == 0) {
            showToastMessage("没有选择课件!");
            return;
        }
        for (int i = 0; i < selectedServerIds.size(); i++) {
            //取消下载任务并删除
            CourseEntity courseEntity = LocalDao.getDownload(mContext, selectedServerIds.get(i));
            // The service task is cancelled first, before its files are deleted and its record
            // reset.
            downloadBinder.cancelTask(courseEntity.serverId);
            removeDownloadTask(courseEntity);
        }
        // The old-version ZYDownloadManagerActivity hosts this list too.
        if (getActivity() instanceof ZYDownloadManagerActivity) {
            ((ZYDownloadManagerActivity) getActivity()).toggleEditMode();
        } else {
            ((DownloadManagerActivity) getActivity()).toggleEditMode();
        }
        //更新UI，状态回到编辑之前
        ll_bottom.setVisibility(View.GONE);
        // Takes the adapter out of edit mode too, after the host has toggled its own mode.
        downloadAdapter.setEditMode(false);

    }

    private void removeDownloadTask(CourseEntity entity) {
        // With an empty localPath nothing is deleted and only the record is reset. For an .m3u8
        // path the playlist's parent folder is deleted whole, so a/b/index.m3u8 removes folder a/b
        // with all it holds; any other path deletes just that file.
        if (entity.localPath.length() > 0) {
            if (entity.localPath.endsWith(".m3u8")) {
                File tsFolder = new File(entity.localPath).getParentFile();
                FileUtils2.deleteFile(tsFolder);
            } else {
                FileUtils2.deleteFile(new File(entity.localPath));
            }
        }

        // The record is reset whether or not a file was deleted, and is given the old localPath.
        LocalDao.resetDownload(mContext, entity.serverId, entity.localPath);

    }

    @OnClick({R.id.tv_delete})
    @Override
    public void onClick(View view) {
        // tv_delete is the only view bound to this handler.
        switch (view.getId()) {
            case R.id.tv_delete:
                deleteSelected();
                break;
        }
    }

    /**
     * Called by the host when its edit mode flips; entering edit mode shows the bottom bar with
     * fresh storage figures. The select-all box is then reset to unticked, and CompoundButton
     * calls its listener only when the state actually changes.
     */
    public void setEditMode(boolean isEdit) {
        if (downloadAdapter == null) return;
        downloadAdapter.setEditMode(isEdit);
        if (isEdit) {
            ll_bottom.setVisibility(View.VISIBLE);
            tv_size.setText(getStorageInfo());

        } else {
            ll_bottom.setVisibility(View.GONE);
        }
        check_all.setChecked(false);
    }

    private String getStorageInfo() {
        long total = NetworkUtils.getTotalStorageMb();
        long usable = NetworkUtils.getAvailableStorageMb();
        String sizeStr = "";
        sizeStr += "总空间";
        // Integer division picks the unit: 1500 MB gives 1500/1024 = 1, so it prints 1.5GB, while
        // 800 MB gives 0 and prints 800MB. The text reads total space, then remaining space.
        sizeStr += total / 1024 > 0 ? String.format("%.1fGB", (float) total / 1024) : total + "MB";
        sizeStr += " / ";
        sizeStr += "剩余";
        sizeStr += usable / 1024 > 0 ? String.format("%.1fGB", (float) usable / 1024) : usable + "MB";
        return sizeStr;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loader is destroyed first so it delivers no more cursors, then both the adapter's
        // cursor and the stored one are closed.
        LoaderManager.getInstance(this).destroyLoader(0);
        if (downloadAdapter != null && downloadAdapter.getCursor() != null) {
            downloadAdapter.getCursor().close();
        }
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }

        // Unbound through the application context, the same context bindService used.
        mContext.getApplicationContext().unbindService(serviceConnection);
        unregisterNetReceiver();
    }

    @Override
    @NonNull
    public Loader<Cursor> onCreateLoader(int i, @Nullable Bundle bundle) {
        // The selection is built by concatenation from the user group id and the exam id and keeps
        // only statuses 1, 2 and 3; no sort order is given.
        return new CursorLoader(
                getContext(),
                CourseContract.CONTENT_URI,
                null,
                "user='" + AppPrefs.getUserGroupId() +
                        "' and exam_id=" + AppPrefs.getWorClassTypeInfo().getExamId() +
                        " and (download_status=1 or download_status=2 or download_status=3)",
                null,
                null
        );
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Object o) {
        onCursorLoaded(loader, (Cursor) o);
    }

    public void onCursorLoaded(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // Stored for select-all, the network receiver and onDestroyView; allServerIds is rebuilt
        // from it at once so the checkbox comparison uses the new row set.
        this.cursor = cursor;
        allServerIds.clear();
        if (cursor != null && cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                int serverId = cursor.getInt(cursor.getColumnIndex("server_id"));
                allServerIds.add(serverId);
            }
        }
        if (cursor != null && cursor.getCount() == 0) {
            ll_empty_view.setVisibility(View.VISIBLE);
            download_listview.setVisibility(View.GONE);
        } else {
            ll_empty_view.setVisibility(View.GONE);
            download_listview.setVisibility(View.VISIBLE);
        }
        downloadAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {
        // The adapter lets go of its cursor when the loader's data becomes unavailable.
        downloadAdapter.swapCursor(null);
    }

    private void bindDownloadService() {
        Intent downloadServiceIntent = new Intent(mContext, DownloadService.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Cast to the service's own binder class, which works only while the service runs
                // in this process.
                downloadBinder = (DownloadService.DownloadBinder) iBinder;
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        // BIND_AUTO_CREATE creates the service if it is not running; the application context ties
        // the binding to the app rather than to the activity.
        mContext.getApplicationContext().bindService(downloadServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void registerNetReceiver() {
        // The null check keeps a second call from registering another receiver.
        if (netChangeReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            netChangeReceiver = new NetChangeReceiver();
            mContext.registerReceiver(netChangeReceiver, intentFilter);
        }
    }

    private void unregisterNetReceiver() {
        if (netChangeReceiver != null) {
            mContext.unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
    }

    public class NetChangeReceiver extends BroadcastReceiver {
        /**
         * Network type seen on the previous broadcast; it starts at 0, so the first broadcast
         * reporting 2, 3 or 4 counts as a change.
         */
        private int lastNetType = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            // On a change to network type 2, 3 or 4 the current task is restarted
            if (NetworkTypeHelper.getNetworkType(getActivity()) == 3 ||
                    NetworkTypeHelper.getNetworkType(getActivity()) == 2 || NetworkTypeHelper.getNetworkType(getActivity()) == 4) {
                // Acts only when the type changes: 0 to 3 triggers it, 3 to 3 does not. The
                // binder's last task is queued and then passed to toggleDownload with isResume
                // false, which pauses it if its record has status 1 and starts it otherwise.
                if (lastNetType != NetworkTypeHelper.getNetworkType(getActivity())) {
                    if (downloadAdapter != null && cursor != null && cursor.moveToFirst()) {
                        if (downloadBinder != null) {
                            currentServerId = downloadBinder.getLastServerId();
                        }
                        if (currentServerId > 0) {
                            downloadBinder.queueTask(currentServerId);
                            toggleDownload(currentServerId, false);
                        }
                        downloadAdapter.notifyDataSetChanged();
                    }
                }
            } else if (NetworkTypeHelper.getNetworkType(getActivity()) == 1 || NetworkTypeHelper.getNetworkType(getActivity()) == 0) {
                if (downloadAdapter != null && cursor != null && cursor.moveToFirst()) {
                    downloadAdapter.notifyDataSetChanged();
                }
            }
            // Recorded after every broadcast, whichever branch ran.
            lastNetType = NetworkTypeHelper.getNetworkType(getActivity());
        }
    }
}
