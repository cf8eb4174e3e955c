/*
 * Shows a class's playback lessons in a list, opens the matching player when a lesson is tapped,
 * and in an edit mode lets the user select lessons and queue them with a bound DownloadService.
 * With whereCode 2000 the list is fetched through the presenter on resume, on pull-to-refresh and
 * on play-time events. Each result is written to the local database and scanned to rebuild
 * selectedIds and closeDownList, which are the parallel lists of lessons not yet fully cached; any
 * other whereCode shows the argument list as it is. Database writes and download requests run in
 * order on one worker thread, and download outcomes return to the main thread as messages that
 * messageHandler shows as toasts.
 */
package com.caldalia.fragment.study;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bokecc.livemodule.cclive.ZYCCLiveLoginActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.caldalia.R;
import com.caldalia.event.PlayTimeUpdateEvent;
import com.caldalia.activity.live.ZYGeesenRePlayActivity;
import com.caldalia.activity.m3u8PlayerDetailsActivity;
import com.caldalia.adapter.CourseBarAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.LessonInfo;
import com.caldalia.been.TabPlayBackLessonBean;
import com.caldalia.customview.EmptyView;
import com.caldalia.customview.ToastHelper;
import com.caldalia.presenter.PlayBackLessonRequest;
import com.caldalia.provider.ClassEntity;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;
import com.caldalia.service.DownloadService;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The presenter is built with this fragment as its argument, and loaded lessons are handled in
 * onResult; the fragment is also the refresh and load-more listener of its SmartRefreshLayout.
 */
public class CourseBarFrg extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * The view fields are filled by CourseBarFrg_ViewBinding and stay non-null until its unbind
     * clears them.
     */
    @BindView(R.id.rlv_list)
    RecyclerView rlv_list;
    @BindView(R.id.foot_list)
    LinearLayout foot_list;
    @BindView(R.id.check_all)
    CheckBox check_all;
    @BindView(R.id.tv_courser_bar_download)
    TextView tvDownload;
    @BindView(R.id.srl_public)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_course_bar_space)
    TextView ivCourseBarSpace;

    private CourseBarAdapter adapter;

    private PlayBackLessonRequest presenter;

    /**
     * Toggled by the title-bar click and passed to adapter.setEditMode, so the fragment's flag and
     * the adapter's edit mode change together.
     */
    private boolean editMode = false;//表示是否是编辑模式
    private boolean checkAllState = false;//全选按钮的状态
    private boolean extraFlag;
    private String classId, className, classShowType, labelName;
    /**
     * 2000 means lessons come from the server; any other value shows the lessonList passed in the
     * arguments and creates no presenter.
     */
    private int whereCode = 2000;
    /**
     * Both defaults are overwritten in initView from the arguments.
     */
    private String examId = "1414";
    /**
     * Taps index into this list by adapter position, so it must be the same list the adapter
     * shows; each non-empty result replaces it.
     */
    private List<LessonInfo> lessonList = new ArrayList<>();
    /**
     * A single thread runs the class and lesson saves and the download requests strictly in
     * submission order; after shutdown in onDestroy, further execute calls are rejected.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1); // 使用一个单线程的线程池
    /**
     * Index i here and index i in closeDownList describe the same lesson; both are cleared and
     * refilled together in onResult.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>(); // 尚未缓存完成、可选择下载的lessonId集合
    private ArrayList<Integer> closeDownList = new ArrayList<>(); // 与上面lessonId对应的closeDown集合
    /**
     * Belongs to the host activity's layout, not this fragment's, and is null if the activity has
     * no such view.
     */
    private TextView titleRightText;
    /**
     * Null until onServiceConnected runs, which happens asynchronously after bindService.
     */
    public DownloadService.DownloadBinder downloadBinder;
    public static final int MSG_CACHE_STATUS = 0x66;
    /**
     * Holds the bindService result; onDestroy unbinds only when it is true.
     */
    private boolean serviceBound;
    public int isDown = 0;

    private boolean userVisible;//是否可见

    /**
     * initView reads these arguments back by the same keys, including the key "lableName" for
     * labelName. lessonList must be null or an ArrayList because of the cast.
     */
    public static CourseBarFrg newInstance(int whereCode, String examId, String classId, String className, int isDown, String classShowType, String labelName,List<LessonInfo>  lessonList) {
        Bundle args = new Bundle();
        CourseBarFrg fragment = new CourseBarFrg();
        args.putInt("whereCode", whereCode);
        args.putString("examId", examId);
        args.putString("classId", classId);
        args.putString("className", className);
        args.putInt("isDown", isDown);
        args.putString("classShowType", classShowType);
        args.putString("lableName", labelName);
        args.putParcelableArrayList("lessonBeanList", (ArrayList<? extends Parcelable>) lessonList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept empty; loading is started from onResume instead.
     */
    @Override
    public void lazyLoad() {


    }


    @Override
    public int getLayoutId() {
        return R.layout.course_bar_frg;
    }


    /**
     * Arguments must be read before whereCode is tested below. EventBus throws when the same
     * subscriber registers twice, so each registration is guarded.
     */
    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        whereCode = getArguments().getInt("whereCode");
        examId = getArguments().getString("examId");
        classId = getArguments().getString("classId");
        className = getArguments().getString("className");
        isDown = getArguments().getInt("isDown");
        classShowType = getArguments().getString("classShowType");
        labelName = getArguments().getString("lableName");
        lessonList = getArguments().getParcelableArrayList("lessonBeanList");
        titleRightText = getActivity().findViewById(R.id.public_right_text);
        bindDownloadService();
        // In the server case the adapter starts empty and shows an empty view until onResult fills
        // it.
        if (whereCode == 2000) {
            presenter = new PlayBackLessonRequest(this);
            adapter = new CourseBarAdapter(null);
            adapter.setEmptyView(new EmptyView(mContext));
        }else {
            adapter = new CourseBarAdapter(lessonList);
        }
        rlv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rlv_list.setAdapter(adapter);

        // 设置 CheckBox 的监听器
        check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 取消全选时，若当前为部分选中则保留已有的选择
                if (isChecked) {
                    checkAllState = true;
                } else {
                    checkAllState = false;

                }
                // Checking restores every selectable lesson. Unchecking leaves a partial selection
                // alone: with 5 selectable and 3 selected, 3 > 0 and 3 < 5, so nothing is
                // restored. With 0 or all 5 selected, restoreSelection is called with false.
                if (checkAllState || !(adapter.getSelectedLessonIds().size() > 0 && adapter.getSelectedLessonIds().size() < selectedIds.size())) {
                    adapter.restoreSelection(selectedIds, closeDownList, checkAllState);
                }
            }


        });
        // RecyclerView 的监听器
        adapter.addChildClickViewIds(R.id.card_course_bg);
        // The tap opens a player only when neither the adapter nor the fragment is in edit mode
        // and the position is inside lessonList.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (!CourseBarFrg.this.adapter.isEditMode()) {
                    if (lessonList != null && lessonList.size() > position) {
                        if (editMode) {
                            return;
                        }
                        openLessonPlayer(lessonList.get(position), position);
                    }
                }
            }
        });
        // setChecked runs the check-all listener above only when the state changes. Deselecting
        // one of 5 gives 4 != 5, so the box unchecks while the 4 stay selected. With no selectable
        // lessons, 0 == 0 checks the box.
        adapter.setSelectionListener(new CourseBarAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                if (adapter.getSelectedLessonIds().size() == selectedIds.size()) {
                    check_all.setChecked(true);
                } else {
                    check_all.setChecked(false);
                }
            }
        });

        // Storage space is read once per initView and not refreshed after downloads.
        ivCourseBarSpace.setText(getStorageSpaceText());

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * The title view is shared with the activity, so its click handler is installed again on each
     * resume. onPause resets hasRefreshed, so every resume triggers exactly one reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupDownloadToggle();
        if (!hasRefreshed) {
            hasRefreshed = true; // 设置为已加载
            onRefresh(smartRefreshLayout);
        }
    }

    private boolean hasRefreshed = false;


    @Override
    public void onPause() {
        super.onPause();
        hasRefreshed = false; // 设置为未加载
    }


    @Override
    public void initData() {
    }

    /**
     * Load-more is disabled on both branches, which leaves pull-to-refresh as the only gesture.
     * Content stays touchable while a refresh runs.
     */
    @Override
    public void initListener() {
        tvDownload.setOnClickListener(this);
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        if (whereCode == 103) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableAutoLoadMore(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Selected ids and closeDowns are read by the same index, so the adapter must keep both lists
     * the same length and order.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.tv_courser_bar_download) {
            if (adapter.getSelectedLessonIds().size() > 0) {
                editMode = false;
                checkAllState = false;
                foot_list.setVisibility(View.GONE);
                ivCourseBarSpace.setVisibility(View.GONE);
                titleRightText.setText("课件缓存");
                for (int i = 0; i < adapter.getSelectedLessonIds().size(); i++) {
                    final int lessonId = adapter.getSelectedLessonIds().get(i);
                    final int closeDown = adapter.getSelectedCloseDowns().get(i);
                    // Each lesson becomes its own task, and the single worker runs these tasks in
                    // the order of selection.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            queueDownload(lessonId, closeDown); // 启动下载任务
                        }
                    });
                }
                // Called after the loop, so all selected ids have been read before the adapter
                // leaves edit mode.
                adapter.setEditMode(false);
            } else {
                showToastMessage("您还未选择要下载的课件!");
            }
        }

    }

    //课件刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Without a presenter (whereCode other than 2000) there is nothing to reload.
        if (presenter == null) {
            return;
        }
        if (whereCode == 2000) {
            // Page 0 is always requested, because load-more is off.
            presenter.loadPlayBackLessons(0, examId, classShowType, classId);
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {


    }

    /**
     * The code argument is not checked; the refresh indicators are stopped first, and only the
     * first tab of the result is used.
     */
    @Override
    public void onResult(int code, Object data) {
        super.onResult(code, data);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        List<TabPlayBackLessonBean> list = (List<TabPlayBackLessonBean>) data;
        // If the result is empty, only the empty view is set, and the previous lessonList and
        // selection lists are kept.
        if (list != null && list.size() > 0 && list.get(0).getLessonList() != null && list.get(0).getLessonList().size() > 0) {
            // Cleared before the rescan so that ids from an earlier result do not remain
            // selectable.
            selectedIds.clear();
            closeDownList.clear();
            lessonList = list.get(0).getLessonList();
            adapter.setList(lessonList);
            TabPlayBackLessonBean tab = list.get(0);
            // The class row is saved on the worker thread before any lesson rows, because it is
            // queued first.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    saveCourseEntry(tab.getClassId(), className);
                }
            });
            for (int i = 0; i < tab.getLessonList().size(); i++) {
                final int lessonId = tab.getLessonList().get(i).getLessonId();
                // A lesson is selectable for download unless its local row has downloadStatus 4,
                // the status treated as fully cached. A null closeDown counts as 0; any other value
                // must be a numeric string, because parseInt throws on anything else.
                CourseEntity entity = LocalDao.getDownload(mContext, lessonId);
                if (entity == null) {
                    selectedIds.add(lessonId);
                    closeDownList.add(tab.getLessonList().get(i).getCloseDown() == null ? 0 : Integer.parseInt(tab.getLessonList().get(i).getCloseDown()));
                } else {
                    if (entity.downloadStatus != 4) {
                        selectedIds.add(lessonId);
                        closeDownList.add(tab.getLessonList().get(i).getCloseDown() == null ? 0 : Integer.parseInt(tab.getLessonList().get(i).getCloseDown()));
                    }
                }
                // The index is copied into a final for the task, and the task reads the lesson
                // from this result's list. Example: with 3 lessons where the second has
                // downloadStatus 4, selectedIds gets the first and third ids.
                final int position = i;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        saveLessonInfo(tab.getClassId(), tab.getLessonList().get(position));
                    }
                });
            }
        } else {
            adapter.setEmptyView(new EmptyView(mContext));
        }
    }

    /**
     * Binding goes through the application context, which is also used to unbind in onDestroy.
     * BIND_AUTO_CREATE creates the service if it is not running.
     */
    private void bindDownloadService() {
        Intent DownloadIntent = new Intent(mContext, DownloadService.class);
        // 绑定服务，但不启动服务
        serviceBound = mContext.getApplicationContext().bindService(DownloadIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }


    // 在 Activity 或 Fragment 的适当生命周期方法中管理 Handler
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CACHE_STATUS) {
                String strText = (String) msg.obj; // 从 msg.obj 中获取传递的 strText 字符串
                ToastHelper.makeToast(mContext, strText, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("service disconnected", name + "");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires DownloadService to return a DownloadBinder from onBind.
            downloadBinder = (DownloadService.DownloadBinder) service;

        }
    };


    /**
     * The footer and the storage text are visible only in edit mode. Each toggle unchecks
     * check-all, and with nothing selected that makes the listener call restoreSelection with
     * false.
     */
    private void setupDownloadToggle() {
        if (titleRightText != null) {
            titleRightText.setText("课件缓存");
            titleRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        foot_list.setVisibility(View.GONE);
                        ivCourseBarSpace.setVisibility(View.GONE);
                        titleRightText.setText("课件缓存");
                        checkAllState = false;
                    } else {
                        foot_list.setVisibility(View.VISIBLE);
                        ivCourseBarSpace.setVisibility(View.VISIBLE);
                        titleRightText.setText("取消");
                    }
                    editMode = !editMode;
                    check_all.setChecked(false);
                    adapter.setEditMode(editMode);
                }
            });
        }
    }

    /**
     * Runs on the worker thread and inserts or updates the class row keyed by server id, exam id
     * and classtypeId, which is never set here. If examId is not numeric, entity.examId keeps its
     * default value.
     */
    private void saveCourseEntry(int classId, String className) {
        ClassEntity entity = new ClassEntity();
        entity.serverId = classId;
        try {
            entity.examId = Integer.parseInt(examId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        entity.name = labelName + "-" + className;
        entity.orderId = 0;

        if (!LocalDao.hasExam(mContext, entity.serverId, entity.examId, entity.classtypeId)) {
            entity.insert(mContext);
        } else {
            entity.update(mContext);
        }
    }

    /**
     * With hfStatus 1, hfType 1 and 2 open different replay screens and any other type does
     * nothing. Otherwise the m3u8 player opens only when tsTopUrl is non-empty.
     */
    private void openLessonPlayer(LessonInfo lessonBean, int position) {
        if (lessonBean.getHfStatus() == 1) {
            if (lessonBean.getHfType() == 1) {//回放视频
                Intent Intent = new Intent(mContext, ZYGeesenRePlayActivity.class);
                Intent.putExtra("Code", lessonBean.getHfToken());
                Intent.putExtra("Domain", lessonBean.getHfDomain());
                Intent.putExtra("Num", lessonBean.getHfNum());
                Intent.putExtra("ServiceType", lessonBean.getHfServiceType());
                Intent.putExtra("UserName", AppPrefs.getMineName());
                Intent.putExtra("title", lessonBean.getLessonName());
                Intent.putExtra("TableId", lessonBean.getLessonId());
                startActivity(Intent);
            } else if (lessonBean.getHfType() == 2) {
                Intent Intent = new Intent(mContext, ZYCCLiveLoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ZhiBoUrl", lessonBean.getHfUrl());
                bundle.putString("UserName", AppPrefs.getMineName());
                bundle.putString("psw", lessonBean.getHfToken());
                bundle.putString("isHuiFang", "1");
                Intent.putExtras(bundle);
                startActivity(Intent);
            }
        } else {
            if (lessonBean.getTsTopUrl().length() > 0) {
                Intent Intent = new Intent(mContext, m3u8PlayerDetailsActivity.class);
                String videoPath;
                CourseEntity entity = LocalDao.getDownload(mContext, lessonList.get(position).getLessonId());
                // The local file is used only when the row is fully cached (status 4) and has a
                // path; in that case no quality extras are sent.
                if (entity != null && !TextUtils.isEmpty(entity.localPath) && entity.downloadStatus == 4) {
                    videoPath = entity.localPath;
                    Intent.putExtra("isLocal", 1);
                } else {
                    // Remote URLs take the form protocol + "://" + site + "/" + path. The default
                    // stream is tsTopUrl + "/low.m3u8", and any missing quality is sent as an
                    // empty string.
                    videoPath = AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + lessonList.get(position).getTsTopUrl() + "/low.m3u8";
                    String highPath = TextUtils.isEmpty(lessonList.get(position).getHighPath()) ? "" : AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + lessonList.get(position).getHighPath();
                    String midPath = TextUtils.isEmpty(lessonList.get(position).getMidPath()) ? "" : AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + lessonList.get(position).getMidPath();
                    String onePointHalfPath = TextUtils.isEmpty(lessonList.get(position).getOnePointHalfPath()) ? "" : AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + lessonList.get(position).getOnePointHalfPath();
                    String twoPath = TextUtils.isEmpty(lessonList.get(position).getTwoPath()) ? "" : AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + lessonList.get(position).getTwoPath();
                    Intent.putExtra("highPath", highPath);
                    Intent.putExtra("midPath", midPath);
                    Intent.putExtra("onePointHalfPath", onePointHalfPath);
                    Intent.putExtra("twoPath", twoPath);
                }
                Intent.putExtra("currPosition", lessonList.get(position).getPlayPosition());
                Intent.putExtra("isLive", false);
                Intent.putExtra("strVideoPath", videoPath);
                Intent.putExtra("lessonName", lessonList.get(position).getLessonName());
                Intent.putExtra("className", className);
                Intent.putExtra("classId", classId);
                Intent.putExtra("className", className);
                Intent.putExtra("classShowType", classShowType);
                Intent.putExtra("lableName", labelName);
                Intent.putExtra("lessonId", Integer.valueOf(lessonList.get(position).getLessonId()));
                Intent.putExtra("selectPosition", position);
                Intent.putExtra("isDown", isDown);
                Intent.putParcelableArrayListExtra("LessonList", (ArrayList<? extends Parcelable>) lessonList);
                startActivity(Intent);
            }
        }
    }

    /**
     * Inserts or updates the lesson row keyed by lesson id, exam id and class id, storing the play
     * position and total duration; the download and play URLs are written empty. A non-numeric
     * examId is stored as 0.
     */
    public void saveLessonInfo(int classId, LessonInfo lesson) {
        CourseEntity entity = new CourseEntity();
        entity.serverId = lesson.getLessonId();
        int examIdInt = 0;
        try {
            examIdInt = Integer.parseInt(examId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        entity.examId = examIdInt;
        entity.classId = classId;
        entity.name = lesson.getLessonName();
        entity.downloadUrl = "";
        entity.playUrl = "";
        entity.tstopUrl = lesson.getTsTopUrl();
        entity.orderId = lesson.getLessonType();
        entity.playTime = Long.valueOf(lesson.getPlayPosition());
        entity.iconPath = AppPrefs.getUserGroupId();
        entity.extraData = lesson.getZongShiChang();

        if (!LocalDao.hasDownload(mContext, entity.serverId, examIdInt, entity.classId)) {
            entity.insert(mContext);
        } else {
            entity.update(mContext);
        }
    }


    /**
     * Runs on the worker thread and reads the row written by saveLessonInfo; because all of these
     * tasks share one thread, saves queued by onResult finish before later download tasks start.
     */
    private void queueDownload(int lessonId, int close) {
        CourseEntity entity = LocalDao.getDownload(mContext, lessonId);
        String strText = "";
        // Download is blocked either by the global preference value "1" or by this lesson's
        // closeDown of 1.
        boolean isClose = AppPrefs.getCloseDownValue().equals("1") || close == 1;
        // A tstopUrl of length 0 or 1 counts as not downloadable.
        if (!TextUtils.isEmpty(entity.tstopUrl) && entity.tstopUrl.length() > 1) {
            if (entity.downloadStatus == 4) {
                strText = entity.downloadStatus == 4 ? "该视频已缓存完成" : "该视频已在缓存列表";
            } else if (isClose) {
                strText = "该课件暂不支持下载";
            } else {
                // If the binder has not connected yet, no task starts and the message carries an
                // empty string.
                if (downloadBinder != null) {
                    strText = "已添加至缓存列表";
                    downloadBinder.startTask(lessonId);
                }
            }
        } else {
            strText = "该课件暂不支持下载";
        }
        Message message = new Message();
        message.what = MSG_CACHE_STATUS;
        message.obj = strText;
        messageHandler.sendMessage(message);
    }


    /**
     * The NetworkUtils values are handled as megabytes, and 1024 or more switches to GB with one
     * decimal: used 2048 gives "2.0GB", and 512 gives "512MB". Free space is total minus used.
     * String.format uses the default locale, so the decimal separator can be a comma.
     */
    public static String getStorageSpaceText() {

        long totalStorage = NetworkUtils.getTotalSpace();
        long usedStorage = NetworkUtils.getUsedSpace();
        long freeStorage = totalStorage - usedStorage;

        String usedStorageToDisplay = usedStorage / 1024 > 0 ?
                String.format("%.1fGB", (float) usedStorage / 1024.0f) :
                usedStorage + "MB";

        String freeStorageToDisplay = freeStorage / 1024 > 0 ?
                String.format("%.1fGB", (float) freeStorage / 1024.0f) :
                freeStorage + "MB";

        return String.format("已用空间%s，可用空间%s", usedStorageToDisplay, freeStorageToDisplay);
    }

    /**
     * Reloads the lesson list when a PlayTimeUpdateEvent arrives, with the same guards as the
     * refresh callback. The list comes from the server, so only once the server has the position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePlayTime(PlayTimeUpdateEvent event) {
        if (presenter == null || !event.onServer) {
            return;
        }
        if (whereCode == 2000) {
            presenter.loadPlayBackLessons(0, examId, classShowType, classId);
        }
    }

    /**
     * The flag is recorded and logged on every visibility change.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        DebugLog.logError("课件是否可见", String.valueOf(isVisibleToUser));
    }

    /**
     * Pending toast messages are dropped. shutdown lets queued saves and downloads finish but
     * accepts no new ones. Resetting serviceBound prevents a second unbindService.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        executor.shutdown();
        if (serviceBound) {
            mContext.getApplicationContext().unbindService(serviceConnection);
            serviceBound = false;
        }
    }

}
