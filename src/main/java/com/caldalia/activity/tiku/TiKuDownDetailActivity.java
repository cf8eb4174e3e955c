/*
 * Lists a user's stored papers for one exam, filtered by the title, exam id and first type from
 * the launching intent, and lets the user open, download or delete them. initView reads the
 * extras, builds the adapter, starts the cursor loader and registers a connectivity receiver. It
 * also binds ZYTiKuDownloadService. onLoadFinished passes each new cursor to showCursor. Tapping a
 * row opens a local copy or works a download through the service binder, and edit mode shows a
 * footer for selecting and deleting papers. onDestroy releases the loader, cursors, service,
 * receiver and executor.
 */
package com.caldalia.activity.tiku;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import butterknife.BindView;

import com.caldalia.R;
import com.caldalia.activity.paper.PaperActivity;
import com.caldalia.adapter.CourseBarAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.event.TiKuDownEvent;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.MultipleStatusView;
import com.caldalia.provider.ChooseTiKuContract;
import com.caldalia.provider.PaperDao;
import com.caldalia.provider.PaperRecord;
import com.caldalia.service.ZYTiKuDownloadService;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.FileUtils2;
import com.caldalia.utils.NetworkTypeHelper;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TiKuDownDetailActivity extends BaseActivity implements LoaderManager.LoaderCallbacks {
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.public_right_text)
    TextView tvRight;
    @BindView(R.id.rlv_public)
    ListView rvPaper;
    @BindView(R.id.foot_list)
    LinearLayout llFoot;
    @BindView(R.id.check_all)
    CheckBox checkBoxAll;
    @BindView(R.id.tv_ti_ku_bar_download)
    TextView tvDelete;
    @BindView(R.id.tvSize)
    TextView tvSize;
    /**
     * The right title text toggles this flag and copies it into the adapter. While it is true, row
     * taps do not open papers.
     */
    boolean editMode = false;
    //多选试卷
    private ArrayList<Integer> selectedIds;
    PaperHistoryAdapter adapter;
    private ZYTiKuDownloadService.ZYTiKuBinder downloadBinder;
    /**
     * Runs local file deletions off the main thread. onDestroy shuts it down.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    private String title;
    private int typeTitle;
    private int examId;
    /**
     * Holds the latest cursor from the loader, set in showCursor and read by row clicks and the
     * network receiver. It is null until the first load finishes.
     */
    private Cursor cursor;
    /**
     * The last paper id known to be downloading. It is 0 until set, and the checks use > 0 to mean
     * a download is recorded.
     */
    private int currentDownloadId;
    private NetChangeReceiver netChangeReceiver;
    @Override
    public int getLayoutId() {
        return R.layout.activity_ti_ku_down_detail;
    }

    @Override
    public void initData() {

    }
    @Override
    public void onLoadFinished(@NonNull Loader loader, Object o) {
        showCursor(loader, (Cursor) o);
    }
    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        examId= getIntent().getIntExtra("examId",0);
        typeTitle=getIntent().getIntExtra("typeTitle",0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0,0,0, 0);
        rvPaper.setLayoutParams(lp);
        initTitleBar(title);
        initEditControls();
        tvDelete.setText("删除");
        selectedIds=new ArrayList<>();
        // The cursor field is still null here, so rows only appear once showCursor swaps in the
        // loaded cursor.
        adapter=new PaperHistoryAdapter(this,cursor);
        rvPaper.setAdapter(adapter);
        loadData();
        adapter.setSelectionListener(new CourseBarAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                updateDeleteCount();
            }
        });
        rvPaper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.isEditMode()) {
                    return;
                }
                if (cursor!=null){
                    // The tapped position is used directly as the row index in the current cursor.
                    PaperRecord paperRecord= PaperDao.readPaper(cursor,position);
                    if (paperRecord.downType == 4) { // downloaded: answered from its local copy, as a past paper
                        startActivity(new Intent(activity, PaperActivity.class).putExtra("paperId", "" + paperRecord.paperId)
                                .putExtra("paperName", paperRecord.paperName).putExtra("ZuoTiMoShi", "4")
                                .putExtra("isZuJuan", false).putExtra("isPaperLocal", true));
                    } else if (NetworkUtils.isNetworkAvailable(activity)){
                        openPaper(paperRecord.paperId,true);
                    }else{
                        ToastUtils.show(activity,"暂无网络，请稍后重试");
                    }
                }
            }
        });
        bindDownloadService();
    }
    private void initEditControls() {
        setRightTextColor("#3B7CFB");
        setRightText("编辑");
        // The branch tests the old state, because editMode flips only after the labels and footer
        // are updated.
        tvRight.setOnClickListener(v->{
                if (editMode){
                    tvRight.setText("编辑");
                    tvDelete.setText("删除");
                    llFoot.setVisibility(View.GONE);
                }else{
                    tvRight.setText("取消编辑");
                    llFoot.setVisibility(View.VISIBLE);
                }
                editMode=!editMode;
                adapter.setEditMode(editMode);
        });
        tvDelete.setOnClickListener(v->{
            // deleteSelected runs only from the dialog's positive button. The negative button does
            // nothing more than close the dialog.
            new DialogBuilder(activity).createAlertDialog().setTitle("提示").setMessage("确定删除已选择的试卷吗?").setPositiveButton("删除", "#FF3B7CFB", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteSelected();
                    tvDelete.setText("下载");
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).setNegativeTextColor("#FF666464").show(true);
        });
        // Passes selectedIds with the checked state. showCursor fills that list with every paper
        // id of the current result, then the delete count label is refreshed.
        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    adapter.updateSelection(selectedIds,true);
                }else {
                    adapter.updateSelection(selectedIds,false);
                }
                updateDeleteCount();
            }
        });
        // Any exception while reading storage sizes leaves tvSize unchanged.
        try{
            tvSize.setText(getStorageInfo());
        }catch (Exception e){

        }
    }
    private void bindDownloadService() {
        Intent intent = new Intent(activity,ZYTiKuDownloadService.class);
        // The service is bound through the application context, so onDestroy unbinds through that
        // same context. Until onServiceConnected runs, downloadBinder stays null and openPaper
        // does nothing.
        activity.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
    private void updateDeleteCount() {
        // With three papers selected the label reads 删除(3). An empty selection shows plain 删除.
        if (NetworkUtils.isNotEmpty(adapter.getSelectedIds())){
            tvDelete.setText("删除("+adapter.getSelectedIds().size()+")");
        }else{
            tvDelete.setText("删除");
        }
    }
    public void deleteSelected() {
        llFoot.setVisibility(View.GONE);
        tvRight.setText("编辑");
        // Each selected record is set to download type 0 at once on this thread. That removes it
        // from the loader's down_type!=0 query. Its file is deleted later on the executor, and the
        // success toast does not wait for those deletions.
        for (int i = 0; i < adapter.getSelectedIds().size(); i++) {
            int paperId = adapter.getSelectedIds().get(i);
            PaperDao.updateDownType(activity,paperId,0);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The task reads the record again. A file is deleted only when localPath is
                    // non-empty.
                    PaperRecord paperRecord = PaperDao.findPaper(activity,paperId);
                    if (paperRecord.localPath != null && paperRecord.localPath.length() > 0) {
                        File file = new File(paperRecord.localPath);
                        FileUtils2.deleteFile(file);
                    }
                }
            });
        }
        showToast("删除成功");
        editMode = false;
        adapter.setEditMode(false);
        // Posts a TiKuDownEvent so subscribers elsewhere can refresh after the deletion.
        EventBus.getDefault().post(new TiKuDownEvent());
    }
    private void loadData() {
        showLoading();
        // Loader id 0 is the same id that onDestroy destroys.
        LoaderManager.getInstance(this).initLoader(0, null, this);
        registerNetReceiver();
    }
    private void registerNetReceiver() {
        if (netChangeReceiver == null) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            netChangeReceiver = new NetChangeReceiver();
            registerReceiver(netChangeReceiver, filter);

        }
    }
    private void unregisterNetReceiver() {
        if (netChangeReceiver != null) {
            unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }

    }
    /**
     * Reacts to connectivity broadcasts using the NetworkTypeHelper type codes. Moving into type
     * 2, 3 or 4 from a different type stops the service's current download, passes that paper to
     * openPaper with false, then refreshes the list. Types 0 or 1 only refresh the list.
     * lastNetworkType starts at 0 and is updated after every broadcast, so repeated broadcasts for
     * the same type skip the first branch.
     */
    public class NetChangeReceiver extends BroadcastReceiver {
        private int lastNetworkType = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            if ((NetworkTypeHelper.getNetworkType(activity) == 3
                    || NetworkTypeHelper.getNetworkType(activity) == 2
                    || NetworkTypeHelper.getNetworkType(activity) == 4
            ) && lastNetworkType != NetworkTypeHelper.getNetworkType(activity)) {
                // moveToFirst is false for an empty cursor, so nothing happens when no papers are
                // listed.
                if (adapter != null && cursor != null && cursor.moveToFirst()) {
                    if (downloadBinder != null) {
                        currentDownloadId = downloadBinder.getCurrentPaperId();
                    }
                    if (currentDownloadId > 0) {
                        downloadBinder.stopTask(currentDownloadId);
                        openPaper(currentDownloadId, false);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (NetworkTypeHelper.getNetworkType(activity) == 1
                    || NetworkTypeHelper.getNetworkType(activity) == 0) {
                if (adapter != null && cursor != null && cursor.moveToFirst()) {
                    adapter.notifyDataSetChanged();
                }
            }
            lastNetworkType = NetworkTypeHelper.getNetworkType(activity);

        }
    }

    @Override
    @NonNull
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle data) {
        // Rows with down_type 0 are left out, which is the value deleteSelected writes. The
        // placeholders bind, in order, the title, exam id, first type and user group id.
        String stringBuilder="down_type!=0 and test_name=? and eDirID=? and ti_ku_first_type=? and user=?";
        String[] selectionArgs = {String.valueOf(title), String.valueOf(examId), String.valueOf(typeTitle), String.valueOf(AppPrefs.getUserGroupId())};
        return new CursorLoader(this, ChooseTiKuContract.CONTENT_URI, null, stringBuilder, selectionArgs, null);
    }

    public void showCursor(@NonNull Loader<Cursor> loader, Cursor data) {
        cursor = data;
        if (cursor!=null&&cursor.getCount()>0){
            multipleStatusView.showContent();
        }else{
            multipleStatusView.showEmpty();
        }
        // Rebuilds selectedIds with every paper id from each load, so it follows the current result.
        selectedIds = new ArrayList<>();
        // An empty or closed cursor leaves selectedIds empty.
        if (cursor!=null&&!cursor.isClosed()&&cursor.moveToFirst()){
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                int paperId = cursor.getInt(cursor.getColumnIndex("paper_id"));
                selectedIds.add(paperId);
            }
        }
        // The cursor is swapped in only after its ids have been read. onLoaderReset later swaps in
        // null so the adapter lets go of it.
        adapter.swapCursor(data);
        hideLoading();
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {
        adapter.swapCursor(null);
    }
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("service disconnected", ""+name);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // downloadBinder stays non-null from here on. onServiceDisconnected only logs.
            downloadBinder = (ZYTiKuDownloadService.ZYTiKuBinder) service;
        }
    };
    /**
     * A record with download type 1 has its task paused and is set to type 2. Any other type
     * starts a task for this paper, first stopping the service's current task when paramBoolean is
     * true. For example, tapping a type-2 paper while paper 7 downloads stops 7 and starts the
     * tapped paper, which then becomes currentDownloadId.
     */
    private void openPaper(final int paperId, boolean paramBoolean) {
        PaperRecord paperRecord=PaperDao.findPaper(activity,paperId);
        if (this.downloadBinder != null) {
            if (paperRecord.downType == 1) {
                downloadBinder.pauseTask(paperId);
                PaperDao.updateDownType(activity, paperId,2);
            } else {
                if (paramBoolean) {
                    this.currentDownloadId = this.downloadBinder.getCurrentPaperId();
                    if (this.currentDownloadId > 0) {
                        this.downloadBinder.stopTask(this.currentDownloadId);
                    }
                }
                this.downloadBinder.startTask(paperId,null);
                this.currentDownloadId = paperId;
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys loader 0, then closes the adapter's cursor and the cursor field, and sets the
        // field to null.
        LoaderManager.getInstance(this).destroyLoader(0);
        if (adapter != null && adapter.getCursor() != null) {
            adapter.getCursor().close();
        }
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        activity.getApplicationContext().unbindService(serviceConnection);
        unregisterNetReceiver();
        // After shutdown, deletions already queued still run, but no new tasks are accepted.
        executor.shutdown();
    }
    /**
     * Builds the same label as TiKuDownActivity.getStorageText. Values under 1024 MB stay in MB,
     * so 500 used shows "500MB", while 2048 shows "2.0GB".
     */
    public static String getStorageInfo() {
        long totalInternalStorage = NetworkUtils.getTotalStorageMb();
        long used = NetworkUtils.getUsedStorageMb();
        long availableInternalStorage = totalInternalStorage - used;
        String internalMemString;
        if (used / 1024 > 0) {
            internalMemString = String.format("%.1fGB", used / 1024f);
        } else {
            internalMemString = used + "MB";
        }
        String availableInternalMemString;
        if (availableInternalStorage / 1024 > 0) {
            availableInternalMemString = String.format("%.1fGB", availableInternalStorage / 1024f);
        } else {
            availableInternalMemString = availableInternalStorage + "MB";
        }
        return String.format("已用空间%s，可用空间%s", internalMemString, availableInternalMemString);
    }
}
