/*
 * Hosts an m3u8 video player above a one-tab course detail pager, keeps the player's lesson list
 * in step with that fragment, and saves playback progress both locally and to a server.
 * readIntentExtras fills the playback fields that initVideoView then uses to start the player at
 * the requested position. A Timer posts MSG_SAVE_PROGRESS every 30 seconds, so saveProgress runs
 * on the Handler's thread rather than the timer thread. The fragment calls onLessonSelected first
 * with a full list to set up the episode names, then with a null list and an index to switch
 * lessons, and the old lesson's progress is saved before the switch. Download requests go through
 * a bound DownloadService binder, and the Handler shows tips as toasts or as a short-lived remind
 * banner.
 */
package com.caldalia.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.event.PlayerBackEvent;
import com.caldalia.event.PlayTimeUpdateEvent;
import com.caldalia.adapter.TabVpAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.App;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.LessonInfo;
import com.caldalia.presenter.PlayProgressRequest;
import com.caldalia.fragment.study.CourseDetailFragment;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;
import com.caldalia.service.DownloadService;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.LayoutUtil;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.zytv.danmaku.ijk.media.view.VideoPlayView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放器
 */
public class m3u8PlayerDetailsActivity extends BaseActivity implements CourseDetailFragment.FragmentInteraction {

    /**
     * Message codes handled by the Handler below; the same Handler is also handed to the player
     * view in initVideoView, and MSG_UPDATE_LIST reads msg.arg1 as a lesson index.
     */
    private static final int MSG_SAVE_PROGRESS = 1;
    public static final int MSG_UPDATE_LIST = 6;
    public static final int MSG_SHOW_TIP = 102;
    public static final int MSG_REMIND_TICK = 103;

    // 监听
    public static OnLessonsLoadedListener lessonsListener;
    /**
     * Static listener slots filled through the static setters further down; because they are
     * static, they are shared by every instance of this activity and are not cleared when it is
     * destroyed.
     */
    public static OnIndexSelectedListener indexListener;
    public static OnDownloadSelectListener downloadListener;

    // 视图组件
    @BindView(R.id.m3u8_media_indicator)
    TabLayout m3u8_media_indicator;
    @BindView(R.id.m3u8_media_viewpage)
    ViewPager mViewpage;
    @BindView(R.id.llRemind)
    LinearLayout llRemind;
    @BindView(R.id.view_m3u8_player)
    VideoPlayView videoItemView;
    @BindView(R.id.public_bar_status)
    View public_bar_status;
    @BindView(R.id.public_bar_status_left)
    View public_bar_status_left;
    private RelativeLayout rootLayout;
    /**
     * Replaced in initData; the Handler casts element 0 to CourseDetailFragment, so that fragment
     * has to stay first.
     */
    private List<Fragment> fragments = new ArrayList<>();

    // 播放控制
    private PlayProgressRequest playRecordManager;
    private boolean isStarted = false;
    /**
     * Set true in onResume and false in onDestroy; it gates the saves made on lesson switch, pause
     * and destroy.
     */
    private boolean shouldSaveProgress = true;  // 是否需要更新学习记录
    /**
     * Set after a permission result so that the onResume following the permission dialog does not
     * seek or restart playback; onPause clears it again.
     */
    private boolean skipResume = false; // 跳过恢复操作

    // 课程数据
    private List<LessonInfo> lessonList;  // 课程列表
    private ArrayList<String> lessonNames; // 课程名称
    /**
     * Index into lessonList; each use checks it against the list size first.
     */
    private int lessonIndex; // 当前播放的课程下标
    private String lessonName; // 课程名字
    private int lessonId; // 播放的课程id
    /**
     * Both flags use 1 for on; playLesson rewrites localMode depending on whether the chosen
     * lesson has a completed local download.
     */
    private int downloadMode; // 是否下载 1 下载
    private int localMode; // 本地播放 1 本地
    /**
     * Kept in the same units as the player's getCurrentPosition and getDuration; saveProgress and
     * onPause update it, and onResume seeks to it.
     */
    private int playPosition;  // 播放位置
    private boolean isTrial = false;  // 是否试听模式

    // 播放URL
    private String highPath = "";// 高清地址
    /**
     * These start as empty strings, but readIntentExtras overwrites them with getStringExtra,
     * which yields null for any extra that is absent.
     */
    private String midPath = "";// 标清地址
    private String onePointHalfPath = "";//1.5倍速
    private String twoPath = "";//2倍速
    private String videoPath = "";  // 目前的播放路径

    private boolean isLive;

    // 下载服务
    private ServiceConnection serviceConnection = new ServiceConnection() {
        // Only logs the disconnect; downloadBinder keeps its old reference.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.i("service disconnected", componentName + "");
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Until this runs, downloadBinder stays null, and onDownloadRequested skips queueing
            // in that case.
            downloadBinder = (DownloadService.DownloadBinder) iBinder;
        }
    };
    private DownloadService.DownloadBinder downloadBinder;  // 下载服务绑定

    // 提醒控制
    private int remindCounter = 0;

    // 消息处理
    Handler handler = new Handler() {
        // Runs on the thread whose looper the no-argument Handler picked up when the activity was
        // constructed, so it can touch views and call saveProgress directly.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SAVE_PROGRESS:
                    // 每隔一段时间保存进度
                    saveProgress(false);
                    break;
                // In download mode, this plays the lesson at the player's current index through
                // onLessonSelected(null, index); otherwise it asks the detail fragment to
                // highlight lesson msg.arg1.
                case MSG_UPDATE_LIST:
                    //下载就播放，不更新
                    if (downloadMode == 1) {
                        if (videoItemView != null) {
                            int index = videoItemView.getNowPosition();
                            onLessonSelected(null, index);
                        }
                    } else {
                        if (fragments != null && fragments.size() > 0) {
                            CourseDetailFragment courseDetailFragment = (CourseDetailFragment) fragments.get(0);
                            if (lessonList != null) {
                                courseDetailFragment.selectLesson(msg.arg1, lessonList);
                            }
                        }
                    }
                    break;
                // The first tick arrives with no delay and each later tick 1 s after the previous
                // one, so the counter reaches 5 about 4 s after the banner appears (counts
                // 1,2,3,4,5 at 0,1,2,3,4 s).
                case MSG_REMIND_TICK:
                    // 提醒
                    remindCounter++;
                    if (remindCounter >= 5) {
                        remindCounter = 0;
                        llRemind.setVisibility(View.GONE);
                        // Drops any other pending tick, such as a second chain started by another
                        // tip while the banner was showing; that chain shares remindCounter.
                        removeMessages(MSG_REMIND_TICK);
                        // 检查下载方式
                        if (NetworkUtils.isMobileNetwork(activity) && !AppPrefs.getPlayWifiValue()) {
                            Message message = new Message();
                            message.what = MSG_SHOW_TIP;
                            message.obj = "正在使用流量下载";
                            handler.sendMessage(message);
                        }
                    } else {
                        Message message = obtainMessage(MSG_REMIND_TICK);
                        sendMessageDelayed(message, 1000L);
                    }
                    break;
                case MSG_SHOW_TIP:
                    String str = (String) msg.obj;
                    // Only the exact "added to cache list" text opens the clickable remind banner
                    // and starts the tick countdown; any other text is shown as a toast.
                    if ("已添加至缓存列表".equals(str)) {
                        llRemind.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessage(MSG_REMIND_TICK);
                    } else {
                        showToast(str);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    // 计时器
    Timer timer = new Timer();
    /**
     * Runs on the Timer's background thread, so it only posts a message and leaves the save work
     * to the Handler.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = MSG_SAVE_PROGRESS;
            handler.sendMessage(message);
        }
    };

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // 设置状态栏
        com.gyf.immersionbar.ImmersionBar.with(this).statusBarView(R.id.public_bar_status).statusBarColor(R.color.black).init();
    }

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the screen awake for as long as this window is shown, so playback is not
        // interrupted by the display timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must come before initVideoView, which reads the paths, position and mode flags filled in
        // here.
        this.readIntentExtras();  // 参数获取
        // 设置视频播放资源
        initVideoView();
        // 开启定时器
        timer.schedule(timerTask, 5000, 30000);
        // 判断网络
        if (!NetworkUtils.isNetworkConnected(this)) {
            AppPrefs.setPlayTimeValue(false);
        }
        // 连接下载服务
        this.bindDownloadService();
    }

    @Override
    public void initData() {
        // 视频详情与列表
        fragments = new ArrayList<>();
        // Passes the trial and local flags to the detail fragment under the keys "IsShiTing" and
        // "IsLocal".
        Bundle bundleZongHe = new Bundle();
        bundleZongHe.putBoolean("IsShiTing", isTrial);
        bundleZongHe.putBoolean("IsLocal", localMode == 1);
        CourseDetailFragment courseDetailFragment = CourseDetailFragment.newInstance(bundleZongHe);
        fragments.add(courseDetailFragment);

        // Holds one tab title per fragment; the loop below indexes this array by tab position, so
        // its length has to match adapter.getCount().
        String[] stringArray = {""};
        TabVpAdapter adapter = new TabVpAdapter(getSupportFragmentManager(), fragments, stringArray);
        mViewpage.setAdapter(adapter);
        m3u8_media_indicator.setupWithViewPager(mViewpage);
        for (int i = 0; i < adapter.getCount(); i++) {
            (m3u8_media_indicator.getTabAt(i)).setCustomView(R.layout.course_tab_title);
            TextView tvTabTitle = m3u8_media_indicator.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
            tvTabTitle.setText(stringArray[i]);
        }

        // 点击跳转下载
        llRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the remind banner opens the download manager screen.
                Intent intent = new Intent(activity, DownloadManagerActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 读取参数
     */
    private void readIntentExtras() {
        // Fresh lists; lessonList stays empty until the fragment delivers one through
        // onLessonSelected.
        lessonList = new ArrayList<>();
        lessonNames = new ArrayList<>();
        isLive = getIntent().getBooleanExtra("isLive", false);
        videoPath = getIntent().getStringExtra("strVideoPath");// 播放地址
        lessonName = getIntent().getStringExtra("lessonName");// 课程名字
        playPosition = getIntent().getIntExtra("currPosition", 0);// 课程播放时间
        downloadMode = getIntent().getIntExtra("isDown", 0);// 是否下载 1 下载
        lessonId = getIntent().getIntExtra("lessonId", 0);// 播放的课程id
        String classId = getIntent().getStringExtra("classId");// 班级id,-1 是试听
        localMode = getIntent().getIntExtra("isLocal", 0);// 本地播放 1
        // A classId of "-1" marks trial mode; the comparison is written so that a missing classId
        // gives false instead of throwing.
        isTrial = "-1".equals(classId);
        if (localMode != 1) {
            // Marks online playback as active; onDestroy sets this back to "0".
            AppPrefs.setPlayOnline("1");
        }

        highPath = getIntent().getStringExtra("highPath");
        midPath = getIntent().getStringExtra("midPath");
        onePointHalfPath = getIntent().getStringExtra("onePointHalfPath");
        twoPath = getIntent().getStringExtra("twoPath");
    }

    /**
     * 设置播放器参数
     */
    private void initVideoView() {
        // Mode flags and the Handler are set before playUrlAt so that the player starts with them
        // in place; playRecordManager is created last, and saveProgress checks it for null.
        videoItemView.setIsLocal(localMode == 1);
        videoItemView.setmIsDownload(downloadMode == 1);
        videoItemView.setIsShiTing(isTrial); // 试听状态
        videoItemView.setHandler(handler);
        videoItemView.onScreenChanged();
        videoItemView.forScreenView.setPlayUrl(videoPath);
        videoItemView.setTitle(lessonName)
                .playUrlAt(videoPath, playPosition);
        videoItemView.setDefinitionUrls(highPath, midPath, onePointHalfPath, twoPath);
        videoItemView.setScaleType("");
        videoItemView.setScreenVisibility(downloadMode != 1);
        videoItemView.setExtraParams(0, 0);
        playRecordManager = new PlayProgressRequest(this);
    }

    @Override
    public void onRequestSuccess(int method, Object result) {
        super.onRequestSuccess(method, result);
        if (method == 0) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new PlayTimeUpdateEvent(true)); // 服务器已有进度
        }
    }

    @Override
    public void onError2(int method, String errorMessage) {
        super.onError2(method, errorMessage);
        // Any request error stops the periodic saves for the rest of this activity, because a
        // cancelled Timer cannot be scheduled again.
        timer.cancel();
        AppPrefs.redirectToLoginIfSignedIn(this, errorMessage, method);
    }

    /**
     * 权限结果 弹出提示框
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any entry that is not granted counts as a denial; an empty grantResults array is treated
        // as granted, so the cast screen is hidden. skipResume is set in both cases.
        if (requestCode == 1) {
            boolean isDenied = false;// 是否被拒绝
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    isDenied = true;
                }
            }
            if (isDenied) {
                Toast.makeText(this, "您拒绝了权限", Toast.LENGTH_SHORT).show();
            } else {
                if (videoItemView != null) {
                    videoItemView.hideForScreen();
                }
            }
            skipResume = true;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Works in two modes. A non-null list replaces the playlist, rebuilds the name list for the
     * player and notifies lessonsListener with force=false. A null list switches to lesson index
     * in the current list.
     */
    @Override
    public void onLessonSelected(final List<LessonInfo> lessonList, int index) {
        if (lessonList != null) {
            // 播放列表更新
            lessonIndex = index;
            this.lessonList = lessonList;
            lessonNames.clear();
            for (LessonInfo info : lessonList) {
                lessonNames.add(info.getLessonName());
            }
            if (videoItemView != null) {
                videoItemView.setPlayList(lessonNames, index);
            }
            if (lessonsListener != null) {
                lessonsListener.onLessonsLoaded(lessonList, index, false);
            }
        } else {
            // 播放列表切换
            if (this.lessonList == null || (this.lessonList.size() != 1 && lessonIndex == index)) {
                return;
            }
            if (this.lessonList.size() > index && this.lessonList.get(index) != null) {
                if (shouldSaveProgress) {
                    // Saves before lessonIndex changes, because saveProgress writes to
                    // lessonList.get(lessonIndex) and so records the outgoing lesson.
                    saveProgress(true);
                }
                lessonIndex = index;
                playLesson(this.lessonList.get(index));
            }
            if (videoItemView != null) {
                videoItemView.setXuanJiSelectIndex(index);
            }
        }
    }

    /**
     * Queues a download only when every check passes: a local record exists with a tstopUrl longer
     * than one character, its status is neither 1 nor 4, downloads are not switched off
     * (close-down pref "1" or position 1), an auth key is present, free storage is not 0, and the
     * binder is connected.
     */
    @Override
    public void onDownloadRequested(final int lessonId, int position, int whichLesson) {
        CourseEntity download = LocalDao.getDownload(activity, lessonId);
        String msg = "";
        boolean flag = false;  // 是否不让下载
        if (AppPrefs.getCloseDownValue().equals("1")) {
            flag = true;
        }
        if (position == 1) {
            flag = true;
        }
        if (download == null || TextUtils.isEmpty(download.tstopUrl) || download.tstopUrl.length() <= 1) {
            msg = "";
        } else if (download.downloadStatus == 1) {
            msg = "";
        } else if (download.downloadStatus == 4) {
            msg = "";  // 已下载完成
        } else {
            if (flag) {
                msg = "";  // 不支持下载
            } else if (!TextUtils.isEmpty(AppPrefs.getUserAuthkey())) {  // 判断用户有没有登录
                // 判断内存是否允许该下载
                long memory = 0;
                // Checks free space on whichever storage AppPrefs.isExternalStorage() selects;
                // only an exact 0 counts as full.
                if (!AppPrefs.isExternalStorage()) {
                    memory = NetworkUtils.getInternalStorageAvailable();
                } else {
                    memory = NetworkUtils.getExternalStorageAvailable();
                }
                if (memory == 0) {
                    msg = "";  // 内存不足
                } else {
                    if (downloadBinder != null) {
                        addToDownloadQueue(lessonId);
                        msg = "";
                    }
                }
            } else {
                msg = "";  // 未登录
            }
        }
        // A successful queue reports itself from addToDownloadQueue with the "added" text, so a
        // tip is posted here only for any other message.
        if (!msg.equals("已添加至缓存列表")) {
            // 提示信息
            Message message = new Message();
            message.what = MSG_SHOW_TIP;
            message.obj = msg;
            handler.sendMessage(message);
        }
    }

    /**
     * 将课程加入队列
     *
     * @param lessonId 课程id
     */
    private void addToDownloadQueue(int lessonId) {
        if (NetworkUtils.isMobileNetwork(activity)) {
            // 提示
            if (!AppPrefs.getPlayWifiValue()) {
                // 弹出对话框
                DialogBuilder dialog = new DialogBuilder(activity).createAlertDialog();
                dialog.setTitle("").setMessage("当前为非WIFI环境，继续下载将消耗流量").setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setNegativeTextColor("").setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 允许继续下载
                        App.getInstance().setIsContinueDownload(true);
                        // 关闭对话框
                        dialog.dismiss();
                        // 加入下载
                        downloadBinder.startTask(lessonId);
                        // 开启提示
                        Message message = new Message();
                        message.what = MSG_SHOW_TIP;
                        // This text makes the Handler show the remind banner instead of a toast.
                        message.obj = "已添加至缓存列表";
                        handler.sendMessage(message);
                    }
                }).show(true);
            } else {
                // 加入下载
                downloadBinder.startTask(lessonId);
                // 开启提示
                Message message = new Message();
                message.what = MSG_SHOW_TIP;
                message.obj = "已添加至缓存列表";
                handler.sendMessage(message);
            }
        } else {
            // 加入下载
            downloadBinder.startTask(lessonId);
            // 开启提示
            Message message = new Message();
            message.what = MSG_SHOW_TIP;
            message.obj = "已添加至缓存列表";
            handler.sendMessage(message);
        }
    }

    /**
     * 播放
     *
     * @param lessonInfo 课程信息
     */
    private void playLesson(LessonInfo lessonInfo) {
        if (lessonInfo.getTsTopUrl().length() > 0) {
            String uri = "";
            // 是否下载
            CourseEntity download = LocalDao.getDownload(this, lessonInfo.getLessonId());
            if (download == null || TextUtils.isEmpty(download.localPath) || download.downloadStatus != 4) {
                // 未下载
                videoPath = TextUtils.isEmpty(lessonInfo.getHighPath()) ? "" : lessonInfo.getTsTopUrl();//视频地址
                midPath = TextUtils.isEmpty(lessonInfo.getHighPath()) ? "" : lessonInfo.getMidPath();//标清地址
                highPath = TextUtils.isEmpty(lessonInfo.getHighPath()) ? "" : lessonInfo.getHighPath();//高清地址
                uri = AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + lessonInfo.getTsTopUrl() + "/low.m3u8";
                // The high and mid URLs get the same protocol and site prefix, or become "" when
                // the lesson has no such path.
                highPath = TextUtils.isEmpty(lessonInfo.getHighPath()) ? "" : AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + lessonInfo.getHighPath();//高清地址
                midPath = TextUtils.isEmpty(lessonInfo.getMidPath()) ? "" : AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + lessonInfo.getMidPath();//标清地址
                localMode = 0;
            } else {
                // 已下载
                uri = download.localPath;
                localMode = 1;
            }
            // Resumes at the position last stored on this LessonInfo, which saveProgress updates
            // when playback leaves the lesson.
            int oldPosition = lessonInfo.getPlayPosition();
            // 播放
            videoItemView.forScreenView.setNextPlayUrl(AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + lessonInfo.getTsTopUrl() + "/low.m3u8");
            videoItemView.setDefinitionUrls(highPath, midPath, "", "");
            videoItemView.setIsLocal(localMode == 1);
            videoItemView.setmIsDownload(downloadMode == 1);
            videoItemView.setCurrentPosition(oldPosition);
            videoItemView.setNetController(true);
            // The player starts the new URL only when forScreenView is not running; the next URL
            // is handed to forScreenView either way.
            if (!videoItemView.forScreenView.isRunning) {
                videoItemView.playUrlAt(uri, oldPosition);
            }
        }
    }

    /**
     * 更新学习记录
     */
    private void saveProgress(boolean saveLocal) {
        // 计算
        if (videoItemView.getDuration() - videoItemView.getCurrentPosition() < 1000) {
            // Stores 0 when fewer than 1000 units remain, so that a finished lesson restarts next
            // time; for example, duration 600000 and position 599500 leave 500, which gives 0.
            playPosition = 0;
        } else {
            playPosition = videoItemView.getCurrentPosition();
        }
        //本地播放时保存本地进度
        if (localMode == 1) {
            // Local playback always writes local progress under the current lessonId, even when
            // saveLocal is false.
            LocalDao.setPlayInfo(this, lessonId, String.valueOf(videoItemView.getDuration()), playPosition);
        }
        // Copies the position into the in-memory LessonInfo and takes lessonId and lessonName from
        // it, so the local and server saves below refer to the lesson at lessonIndex.
        if (lessonList != null && lessonList.size() > lessonIndex) {
            LessonInfo lessonInfo = lessonList.get(lessonIndex);  // 获取课程信息
            lessonInfo.setPlayPosition(playPosition);
            lessonId = lessonInfo.getLessonId();
            lessonName = lessonInfo.getLessonName();
            // Skipped when the duration is not yet known (0 or below); PlayTimeUpdateEvent(false)
            // tells the list to reread local progress.
            if (videoItemView.getDuration() > 0 && saveLocal) {
                LocalDao.setPlayInfo(this, lessonId, String.valueOf(videoItemView.getDuration()), playPosition);  // 保存本地数据
                org.greenrobot.eventbus.EventBus.getDefault().post(new PlayTimeUpdateEvent(false)); // 列表重新读取本地进度
            }
        }
        // When offline, only local state is saved, and the server record is left for a later call.
        if (!NetworkUtils.isNetworkConnected(this)) {
            return;
        }
        if (playRecordManager != null) {
            playRecordManager.savePlayProgress(0, playPosition, videoItemView.getDuration(), lessonId); // 保存学习记录
        }
    }

    /**
     * 设置课程列表监听
     *
     * @param listener
     */
    public static void setLessonsListener(OnLessonsLoadedListener listener) {
        // Replaces any listener set earlier; onLessonSelected calls it each time a new list
        // arrives.
        lessonsListener = listener;
    }

    public static void setLeftClickListener(OnIndexSelectedListener listener) {
        indexListener = listener;
    }

    public static void setRightClickListener(OnDownloadSelectListener listener) {
        downloadListener = listener;
    }

    /**
     * Receives the full lesson list and the selected index; this activity passes force=false.
     */
    public static interface OnLessonsLoadedListener {
        void onLessonsLoaded(List<LessonInfo> lessonInfos, int index, boolean force);
    }

    public static interface OnIndexSelectedListener {

        void onIndexSelected(int index);

    }

    public static interface OnDownloadSelectListener {

        void onDownloadSelected(int index);
    }

    /**
     * 连接下载服务
     */
    private void bindDownloadService() {
        // Uses the application context with BIND_AUTO_CREATE, so the service is created if needed;
        // unbindService in onDestroy has to use this same context and connection.
        Intent downloadIntent = new Intent(activity, DownloadService.class);
        activity.getApplicationContext().bindService(downloadIntent, serviceConnection, activity.BIND_AUTO_CREATE);
    }

    /**
     * Skipped when getIsYinPin() is true or when a permission result has just set skipResume.
     * Otherwise it seeks to playPosition and, unless forScreenView is running, resumes the player.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 重新开启播放
        if (this.videoItemView != null && !this.videoItemView.getIsYinPin() && !skipResume) {
            this.videoItemView.seekAndShow(playPosition, true);
            if (!this.videoItemView.forScreenView.isRunning) {
                this.videoItemView.onHostResume();
            }
            skipResume = false;
        }
        shouldSaveProgress = true;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.videoItemView != null && !this.videoItemView.getIsYinPin()) {
            skipResume = false;
            // 停止播放
            if (this.videoItemView.getCurrentPosition() > 0) {
                playPosition = this.videoItemView.getCurrentPosition();
            }
            this.videoItemView.pausePlayback();
            // Saves only when a user group id is stored and saving has not been switched off by
            // onDestroy.
            if (shouldSaveProgress && !TextUtils.isEmpty(AppPrefs.getUserGroupId())) {
                saveProgress(true);
            }
            MobclickAgent.onPause(this);
        }
    }

    /**
     * The save runs first, while the player can still report its position. Pending Handler
     * messages are then dropped so that no queued save or tick runs after teardown. The timer is
     * stopped before the player is released and the service is unbound.
     */
    @Override
    protected void onDestroy() {
        // 更新进度
        if (this.videoItemView != null && this.videoItemView.getIsYinPin() && shouldSaveProgress && !TextUtils.isEmpty(AppPrefs.getUserGroupId())) {
            saveProgress(true);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // 关闭
        shouldSaveProgress = false;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
        AppPrefs.setPlayOnline("0");
        this.videoItemView.release();
        getApplicationContext().unbindService(serviceConnection);
        super.onDestroy();
    }

    /**
     * In portrait, only the top status-bar spacer is shown. In landscape, the left spacer becomes
     * a full-height strip as wide as the status bar height and the top one is hidden. The new
     * configuration is then forwarded to the player.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 状态栏设定
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            public_bar_status_left.setVisibility(View.GONE);
            public_bar_status.setVisibility(View.VISIBLE);
        } else {
            ViewGroup.LayoutParams layoutParams = public_bar_status_left.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;  // 充满
            layoutParams.width = new LayoutUtil(activity).getStatusBarHeight();
            public_bar_status_left.setLayoutParams(layoutParams);
            public_bar_status_left.setVisibility(View.VISIBLE);
            public_bar_status.setVisibility(View.GONE);
        }
        super.onConfigurationChanged(newConfig);
        if (this.videoItemView != null) {
            this.videoItemView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // Posted on every back press, including one that only leaves full screen.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PlayerBackEvent());
        // When the player handles back by leaving full screen, the activity stays open; otherwise
        // the default back behaviour runs.
        if (this.videoItemView != null && this.videoItemView.exitFullScreenIfNeeded()) {
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 返回布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.m3u8_video_layout;
    }

}
