/*
 * Shows a class's lecture notes in a refreshable list and lets the user open one as a PDF or pick
 * several to cache through a bound download service. Each resume asks NotesPresenter for the
 * notes, and the answer arrives in onResult. onResult replaces the adapter list, works out which
 * lessons can still be cached, and queues class and lesson rows for the local database. Database
 * writes and download checks run on a single-thread executor, so they run in the order they were
 * queued, and their messages return to the main thread as toasts through the handler. A title-bar
 * text view owned by the host activity toggles edit mode, which shows the footer with the
 * select-all and download controls.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.smtt.sdk.QbSdk;
import com.caldalia.R;
import com.caldalia.activity.PDFActivity;
import com.caldalia.adapter.NotesAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.LessonInfo;
import com.caldalia.been.NotesBean;
import com.caldalia.customview.EmptyView;
import com.caldalia.customview.ToastHelper;
import com.caldalia.presenter.NotesPresenter;
import com.caldalia.provider.ClassEntity;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;
import com.caldalia.service.DownloadService;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class NotesBarFrg extends BaseFragment implements OnRefreshLoadMoreListener {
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

    private NotesAdapter adapter;

    private NotesPresenter presenter;

    /**
     * Mirrors the adapter's edit mode; both are changed together in setupRightButton and onClick,
     * and item clicks are ignored while either is on.
     */
    private boolean editMode = false;
    private boolean checkedAll = false;

    private List<NotesBean> notesList = new ArrayList<>();
    /**
     * One worker thread, so queued tasks never overlap and run in submission order; later tasks
     * can rely on rows written by earlier ones.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Lessons from the last result that have no local row or a status other than 4, with
     * selectedCloseDowns holding their close-down flags at the same indexes; select-all hands both
     * lists to the adapter, and this list's size is the count at which select-all shows as ticked.
     */
    private ArrayList<Integer> selectedLessonIds = new ArrayList<>();
    private ArrayList<Integer> selectedCloseDowns = new ArrayList<>();

    public int isDown = 0;
    private String examId = "1414";
    private int whereCode = 2000;
    private String classId;
    private String className;
    private String classShowType;
    private String labelName;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOAST: {
                    String text = (String) msg.obj;
                    ToastHelper.makeToast(mContext, text, Toast.LENGTH_SHORT).show();
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * binder stays null until the service connects; showDownloadStatus checks it before starting a
     * task.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("service disconnected", "" + name);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (DownloadService.DownloadBinder) service;
        }
    };

    private boolean serviceBound;
    private DownloadService.DownloadBinder binder;
    public static final int MSG_TOAST = 102;

    private TextView titleRightText;
    private boolean dataRequested = false;
    private boolean visibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        Log.d("xxx","讲义是否可见" + isVisibleToUser);
    }

    private void setupRightButton() {
        // The view belongs to the host activity and may be absent; each resume sets its text and
        // listener again, so it acts for this fragment after it resumes.
        if (titleRightText != null) {
            titleRightText.setText("讲义缓存");
            titleRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving edit mode hides the footer and storage text, restores the cache
                    // label and clears checkedAll; entering shows them and relabels the button as
                    // cancel. Unchecking check_all afterwards fires its listener, which passes the
                    // selectable lists to the adapter with false when the selection is empty or
                    // full.
                    if (editMode) {
                        if (foot_list != null) {
                            foot_list.setVisibility(View.GONE);
                        }
                        if (ivCourseBarSpace != null) {
                            ivCourseBarSpace.setVisibility(View.GONE);
                        }
                        titleRightText.setText("讲义缓存");
                        checkedAll = false;
                    } else {
                        if (foot_list != null) {
                            foot_list.setVisibility(View.VISIBLE);
                        }
                        if (ivCourseBarSpace != null) {
                            ivCourseBarSpace.setVisibility(View.VISIBLE);
                        }
                        titleRightText.setText("取消");
                    }
                    editMode = !editMode;
                    check_all.setChecked(false);
                    adapter.setEditMode(editMode);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending toast messages are dropped so none arrive after destruction; shutdown lets
        // queued tasks finish but accepts no new ones; unbinding uses the application context that
        // did the binding.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        executor.shutdown();
        if (serviceBound) {
            mContext.getApplicationContext().unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * The keys here must match those read in initView, including the "lableName" spelling, and
     * notes must be an ArrayList because of the cast below.
     */
    public static NotesBarFrg newInstance(int whereCode, String examId, String classId, String className, int isDown,
                                          String classShowType, String lableName, List<LessonInfo> notes) {
        Bundle args = new Bundle();
        NotesBarFrg fragment = new NotesBarFrg();
        args.putInt("whereCode", whereCode);
        args.putString("examId", examId);
        args.putString("classId", classId);
        args.putString("className", className);
        args.putInt("isDown", isDown);
        args.putString("classShowType", classShowType);
        args.putString("lableName", lableName);
        args.putParcelableArrayList("mNotesList", (ArrayList<? extends Parcelable>) notes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_bar_frg;
    }

    @Override
    public void initView() {
        // getArguments must be non-null, so the fragment has to be made through newInstance; the
        // passed list is shown until onResult replaces it.
        whereCode = getArguments().getInt("whereCode");
        examId = getArguments().getString("examId");
        classId = getArguments().getString("classId");
        className = getArguments().getString("className");
        isDown = getArguments().getInt("isDown");
        classShowType = getArguments().getString("classShowType");
        labelName = getArguments().getString("lableName");
        notesList = getArguments().getParcelableArrayList("mNotesList");

        titleRightText = getActivity().findViewById(R.id.public_right_text);
        bindDownloadService();
        presenter = new NotesPresenter(this);
        adapter = new NotesAdapter(notesList, mContext);

        rlv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rlv_list.setAdapter(adapter);

        check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedAll = true;
                } else {
                    checkedAll = false;
                }
                // The adapter selection is reset only when select-all is ticked, or the selection
                // is empty or full. With 5 selectable lessons, deselecting one leaves 4;
                // onSelectionChanged unticks the box, this listener sees 4 > 0 and 4 < 5, skips
                // setSelection, and the other 4 stay selected.
                if (checkedAll || adapter.getSelectedIds().size() <= 0
                        || adapter.getSelectedIds().size() >= selectedLessonIds.size()) {
                    adapter.setSelection(selectedLessonIds, selectedCloseDowns, checkedAll);
                }
            }
        });

        adapter.addChildClickViewIds(R.id.card_handout_bg);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!NotesBarFrg.this.adapter.isEditMode()) {
                    // Bounds check guards against a list replaced by onResult between layout and
                    // click.
                    if (notesList != null && notesList.size() > position) {
                        if (editMode) {
                            return;
                        } else {
                            // Archives cannot be previewed, so they get an info dialog instead of
                            // the PDF screen; getDownloadUrl must be non-null here.
                            if (notesList.get(position).getDownloadUrl().endsWith("zip")
                                    || notesList.get(position).getDownloadUrl().endsWith("rar")) {
                                new DialogBuilder(mContext).createAlertDialog()
                                        .setMessage("该讲义为压缩包APP暂不支持预览，请到PC端会员中心下载查看")
                                        .setPositiveButton("我知道了", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        }).show(true);
                            } else {
                                Intent intent = new Intent(getActivity(), PDFActivity.class);
                                // The URL is normalised through NetworkUtils.formatUrl and trimmed
                                // before being passed to PDFActivity.
                                intent.putExtra("url", NetworkUtils.formatUrl(notesList.get(position).getDownloadUrl()).trim());
                                intent.putExtra("title", notesList.get(position).getLessonName());
                                startActivity(intent);
                                final NotesBean notesBean = notesList.get(position);
                                // Records the opened lesson with state -2 in playTime, on the
                                // executor so that it follows onResult's insert of the row.
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        addDownloadTaskWithState(notesBean.getClassID(),notesBean, -2);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });

        adapter.setSelectListener(new NotesAdapter.SelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
                // With 3 selectable lessons and 3 selected the box is ticked, and with 2 it is
                // cleared. When no lesson is selectable, an empty selection also matches, so the
                // box is ticked.
                if (adapter.getSelectedIds().size() == selectedLessonIds.size()) {
                    check_all.setChecked(true);
                } else {
                    check_all.setChecked(false);
                }

            }
        });

        // Computed once per view creation, so it does not change after downloads until the view is
        // built again.
        ivCourseBarSpace.setText(getStorageSpaceText());

    }

    @Override
    public void initData() {
        // Only pull-to-refresh is active; load more is switched off, and the list stays touchable
        // while refreshing.
        tvDownload.setOnClickListener(this);
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_courser_bar_download) {
            // Nothing is queued when the selection is empty; otherwise edit mode is left the same
            // way as in setupRightButton before the tasks are queued.
            if (adapter.getSelectedIds().size() <= 0) {
                showToastMessage("您还未选择要下载的讲义!");
            } else {
                editMode = false;
                checkedAll = false;
                foot_list.setVisibility(View.GONE);
                ivCourseBarSpace.setVisibility(View.GONE);
                titleRightText.setText("讲义缓存");

                // Selected ids and close-down flags are read by the same index, so the adapter
                // must keep both lists the same length and order.
                for (int i = 0; i < adapter.getSelectedIds().size(); i++) {
                    final int lessonId = adapter.getSelectedIds().get(i);
                    final int closeDown = adapter.getSelectedCloseDowns().get(i);
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Each lesson gets its own task, queued after any pending database
                            // writes, so its local row exists by the time it is checked.
                            showDownloadStatus(lessonId, closeDown);
                        }
                    });
                }

                adapter.setEditMode(false);
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (presenter != null) {
            // Always asks for page 0, since load more is disabled.
            presenter.loadNotes(0, examId, classId);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onResume() {
        super.onResume();
        setupRightButton();
        // onPause clears the flag, so every return to the foreground reloads the notes.
        if (!dataRequested) {
            onRefresh(smartRefreshLayout);
            dataRequested = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dataRequested = false;
    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onResult(int event, final Object data) {
        super.onResult(event, data);
        // Both the refresh and the load-more indicators are stopped whatever the result.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        List<NotesBean> yesList = (List<NotesBean>) data;
        if (yesList != null && yesList.size() > 0) {
            selectedLessonIds.clear();
            selectedCloseDowns.clear();
            // An empty or null result leaves notesList and the selectable lists as they were and
            // only sets the empty view.
            notesList = yesList;
            adapter.setList(notesList);

            for (int i = 0; i < notesList.size(); i++) {
                final NotesBean notesBean = yesList.get(i);
                // Forced to "0", so every close-down flag collected here is 0; blocking then comes
                // only from the global preference checked in showDownloadStatus.
                notesBean.setCloseDown("0");
                //保存班级信息
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Queued once per note, so several notes of one class insert the class row
                        // once and update it afterwards.
                        queueLesson(notesBean.getClassID(), className);
                    }
                });

                //确认该课程是否下载过
                int lessonId = notesBean.getLessonID();
                // This lookup runs on the calling thread before the queued addDownloadTask does,
                // so a lesson seen for the first time has no row yet and counts as selectable.
                CourseEntity courseEntity = LocalDao.getDownload(mContext, lessonId);
                if (courseEntity == null) {
                    selectedLessonIds.add(lessonId);
                    selectedCloseDowns.add(Integer.parseInt(notesBean.getCloseDown()));
                } else {
                    if (courseEntity.downloadStatus != 4) {
                        selectedLessonIds.add(lessonId);
                        selectedCloseDowns.add(Integer.parseInt(notesBean.getCloseDown()));
                    }
                }

                //添加到讲义缓存列表
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        addDownloadTask(notesBean.getClassID(), notesBean);
                    }
                });

            }
        } else {
            adapter.setEmptyView(new EmptyView(mContext));
        }
    }

    private void bindDownloadService() {
        Intent intent = new Intent(mContext, DownloadService.class);

        // The bind result is kept so that onDestroy unbinds only a binding that succeeded.
        serviceBound = mContext.getApplicationContext().bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    private void queueLesson(int classId, String className) {
        ClassEntity download = new ClassEntity();
        download.serverId = classId;
        try {
            // If examId is not numeric the entity keeps its default examId, and classtypeId is
            // never set here, so both keep the ClassEntity defaults.
            download.examId = Integer.parseInt(examId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        download.name = labelName + "-" + className;
        download.orderId = -1;
        // Existence is keyed on server id, exam id and class type id; a match is updated instead
        // of inserted again.
        if (!LocalDao.hasExam(mContext, download.serverId, download.examId, download.classtypeId)) {
            download.insert(mContext);
        } else {
            download.update(mContext);
        }
    }

    public void addDownloadTask(int classId, NotesBean notesBean) {
        CourseEntity download = new CourseEntity();
        download.serverId = notesBean.getLessonID();
        int examId = 0;
        try {
            // Parses the fragment's exam id string, falling back to 0: "1414" gives 1414, "abc"
            // gives 0.
            examId = Integer.parseInt(this.examId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        download.examId = examId;
        download.classId = classId;
        download.name = notesBean.getLessonName();
        download.downloadUrl = "";
        download.playUrl = "";
        // The document URL is stored in tstopUrl while downloadUrl and playUrl are left empty;
        // showDownloadStatus later reads tstopUrl.
        download.tstopUrl = notesBean.getDownloadUrl();
        download.orderId = -1;
        download.iconPath = AppPrefs.getUserGroupId();
        // Rows are keyed by lesson id, exam id and class id; a new row starts with playTime -1,
        // and an existing one goes through updatePlayback instead.
        if (!LocalDao.hasDownload(mContext, download.serverId, examId, download.classId)) {
            download.playTime = -1;
            download.insert(mContext);
        } else {
            download.updatePlayback(mContext);
        }
    }

    /**
     * Always calls update without an existence check. The state is written to playTime.
     */
    public void addDownloadTaskWithState(int classId, NotesBean notesBean, int state) {
        CourseEntity download = new CourseEntity();
        download.serverId = notesBean.getLessonID();
        int examId = 0;
        try {
            examId = Integer.parseInt(this.examId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        download.examId = examId;
        download.classId = classId;
        download.name = notesBean.getLessonName();
        download.downloadUrl = "";
        download.playUrl = "";
        download.tstopUrl = notesBean.getDownloadUrl();
        download.orderId = -1;
        download.playTime = state;
        download.iconPath = AppPrefs.getUserGroupId();
        download.update(mContext);
    }

    private void showDownloadStatus(int lessonId, int closeDown) {
        // Runs on the executor. For example, with a usable tstopUrl, status not 4 and close-down 0
        // everywhere, it starts the task and posts the "added" message; with close-down 1 it posts
        // "not supported" instead.
        CourseEntity courseEntity = LocalDao.getDownload(mContext, lessonId);
        String msg = "";
        int hasClosed = 0;
        // The global preference "1" blocks downloads for every lesson; otherwise the per-lesson
        // flag decides.
        if (AppPrefs.getCloseDownValue().equals("1") || closeDown == 1) {
            hasClosed = 1;
        }
        // A tstopUrl must be non-empty and longer than one character; shorter values count as not
        // downloadable.
        if (!TextUtils.isEmpty(courseEntity.tstopUrl) && courseEntity.tstopUrl.length() > 1) {
            if (courseEntity.downloadStatus == 4) {
                if (courseEntity.downloadStatus == 4) {
                    msg = "该讲义已缓存完成";
                } else {
                    msg = "该讲义已在缓存列表";
                }
            } else if (hasClosed != 0) {
                msg = "该讲义暂不支持下载";
            } else {
                // If the service has not connected yet, nothing starts and msg stays empty, but
                // the message is still posted below.
                if (binder != null) {
                    msg = "已添加至缓存列表";
                    binder.startTask(lessonId);
                }
            }
        } else {
            msg = "该讲义暂不支持下载";
        }
        // The handler moves the message to the main thread, where the toast is shown.
        Message message = new Message();
        message.what = MSG_TOAST;
        message.obj = msg;
        handler.sendMessage(message);
    }

    public static String getStorageSpaceText() {
        long total = NetworkUtils.getTotalSpace();
        long used = NetworkUtils.getUsedSpace();
        long available = total - used;
        String availableInfo = "";
        String usedInfo = "";
        // Inputs are treated as megabytes and turned into gigabytes from 1024 up, using integer
        // division: 2560 gives "2.5GB", 1023 gives "1023MB".
        if (used / 1024 > 0) {
            usedInfo = String.format("%.1fGB", used / 1024f);
        } else {
            usedInfo = used + "MB";
        }
        if (available / 1024 > 0) {
            availableInfo = String.format("%.1fGB", available / 1024f);
        } else {
            availableInfo = available + "MB";
        }
        return String.format("已用空间%s，可用空间%s", usedInfo, availableInfo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the QbSdk file reader when the fragment's view is torn down.
        QbSdk.closeFileReader(mContext);
    }
}
