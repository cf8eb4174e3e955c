/*
 * Shows the lesson list of a class on the player screen and passes lesson choices and download
 * requests to the host activity through FragmentInteraction. initView reads its settings from the
 * fragment arguments and the activity's intent. It then either uses a lesson list passed in the
 * intent or asks PlayBackLessonRequest for one, which arrives in onResult. onResult fills the
 * adapter, picks the row matching lessonId, and saves the class and each lesson to the local
 * database on a single-thread executor. selectLesson and the download button share the
 * selectPosition and lessonId fields, so a download request uses the lessonId from the intent or
 * from the last successful selectLesson call.
 */
package com.caldalia.fragment.study;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.activity.m3u8PlayerDetailsActivity;
import com.caldalia.adapter.PlayerCourseListAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.LessonInfo;
import com.caldalia.been.TabPlayBackLessonBean;
import com.caldalia.customview.EmptyView;
import com.caldalia.presenter.PlayBackLessonRequest;
import com.caldalia.provider.ClassEntity;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;
import com.caldalia.service.DownloadService;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.ExecutorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CourseDetailFragment extends BaseFragment {
    /**
     * Host activity, set in onAttach; lesson selections and download requests are passed to it.
     */
    private FragmentInteraction interaction;
    public String classShowType;
    @BindView(R.id.class_type_text)
    TextView classTypeText;
    @BindView(R.id.rlv_course_details_bar)
    RecyclerView courseDetailList;
    @BindView(R.id.tv_course_details_download)
    TextView tvDownload;
    @BindView(R.id.line)
    View line;
    private PlayerCourseListAdapter courseAdapter;
    private List<LessonInfo> lessonList;
    private String className;
    private int lessonId;
    private DownloadService.DownloadBinder downloadBinder;
    private int collectId;
    private PlayBackLessonRequest presenter;
    private int subjectId;
    /**
     * Overwritten in initView by the intent extra "classId"; saveLessonRecord parses it as an
     * integer.
     */
    private String classId = "0";
    /**
     * Both come from intent extras and are only forwarded, unchanged, with download requests in
     * onClick.
     */
    private int closeDown, isAllow;
    /**
     * Index of the highlighted lesson in lessonList; starts from the intent and is replaced by
     * selectLesson or by the lessonId match in onResult.
     */
    private int selectPosition;
    /**
     * Intent extra "isDown"; the value 1 makes initView take the lesson list from the intent and
     * select selectPosition instead of requesting the list.
     */
    private int downloadType;
    public LessonListener lessonListener;
    /**
     * A single worker thread makes the database writes queued in onResult run one at a time, in
     * the order they were submitted; onDestroy shuts it down.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    private boolean isLocal; // 是否是本地
    private int classType;
    private boolean isTrial; // 是否试听
    /**
     * Intent extra "allowDown"; it decides the final visibility of the download button and divider
     * line, and false makes initView use the intent's list without a request.
     */
    private boolean allowDown = true;
    /**
     * Limits the extra scroll in onResult to the first result that arrives.
     */
    private boolean firstLoad = true;
    private int examId;
    private String labelName;

    /**
     * Callbacks the attaching activity must implement; onAttach throws otherwise.
     */
    public interface FragmentInteraction {
        void onLessonSelected(List<LessonInfo> lessons, int selectPosition);

        void onDownloadRequested(int lessonId, int closeDown, int isAllow);
    }

    public void setRightClickListener(LessonListener lessonListener) {
        this.lessonListener = lessonListener;
    }

    public interface LessonListener {
        /**
         * 选中章节
         *
         * @param lessonList     章节列表
         * @param selectPosition 选中的位置
         * @param isUserClick    是否是用户点击
         */
        void onLessonsUpdated(List<LessonInfo> lessonList, int selectPosition, boolean isUserClick);
    }

    /**
     * Fails at attach time with IllegalArgumentException when the host does not implement
     * FragmentInteraction, so interaction is set for the rest of the fragment's life.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentInteraction) {
            interaction = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    /**
     * The bundle should carry "IsShiTing" and may carry "IsLocal"; initView reads both.
     */
    public static CourseDetailFragment newInstance(Bundle bundle) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_fragment_detail;
    }

    @Override
    public void initView() {
        // Read once here and used as the exam id in every local record that saveLessonRecord and
        // saveClassRecord write.
        examId = AppPrefs.getWorClassTypeInfo().getExamId();
        presenter = new PlayBackLessonRequest(this);
        m3u8PlayerDetailsActivity.setLeftClickListener(new m3u8PlayerDetailsActivity.OnIndexSelectedListener() {
            @Override
            public void onIndexSelected(int position) {

            }
        });
        m3u8PlayerDetailsActivity.setRightClickListener(new m3u8PlayerDetailsActivity.OnDownloadSelectListener() {
            @Override
            public void onDownloadSelected(int position) {

            }
        });
        assert getArguments() != null;
        // When true, onClick shows a purchase message instead of forwarding a download request.
        isTrial = getArguments().getBoolean("IsShiTing");
        isLocal = getArguments().getBoolean("IsLocal", false);
        // The remaining settings come from the host activity's intent, not from the arguments, so
        // they depend on the extras the activity was started with.
        downloadType = getActivity().getIntent().getIntExtra("isDown", 0);
        classType = getActivity().getIntent().getIntExtra("ClassTyp", 0);
        selectPosition = getActivity().getIntent().getIntExtra("selectPosition", 0);
        labelName = getActivity().getIntent().getStringExtra("lableName");
        classShowType = getActivity().getIntent().getStringExtra("classShowType");
        className = getActivity().getIntent().getStringExtra("className");
        classId = getActivity().getIntent().getStringExtra("classId");
        collectId = getActivity().getIntent().getIntExtra("ShouCangId", 0);
        String classTypName = getActivity().getIntent().getStringExtra("ClassTypName");
        getActivity().getIntent().getStringExtra("lessonName");
        lessonId = getActivity().getIntent().getIntExtra("lessonId", 0);
        subjectId = getActivity().getIntent().getIntExtra("subjectid", 0);
        closeDown = getActivity().getIntent().getIntExtra("CloseDown", 0);
        isAllow = getActivity().getIntent().getIntExtra("IsAllow", 0);
        // pageIndex is inherited from BaseFragment; its current value is kept when the extra is
        // absent.
        pageIndex = getActivity().getIntent().getIntExtra("pageIndex", pageIndex);
        String SubjectName = getActivity().getIntent().getStringExtra("SubjectName");

        // Joins the two names when both are non-empty, e.g. "Math" and "Basic" give "Math/Basic";
        // otherwise it takes whichever one is non-empty.
        String lableName;
        if (!TextUtils.isEmpty(classTypName) && !TextUtils.isEmpty(SubjectName)) {
            lableName = SubjectName + "/" + classTypName;
        } else if (!TextUtils.isEmpty(classTypName)) {
            lableName = classTypName;
        } else if (!TextUtils.isEmpty(SubjectName)) {
            lableName = SubjectName;
        }
        allowDown = getActivity().getIntent().getBooleanExtra("allowDown", true);
        // In normal mode with downloads allowed, the list starts empty and onResult fills it;
        // otherwise the serialized "LessonList" extra is used, with an empty list when it is
        // absent.
        if (downloadType != 1 && allowDown) {
            lessonList = new ArrayList<>();
        } else {
            lessonList = (List<LessonInfo>) getActivity().getIntent().getSerializableExtra("LessonList");
            if (lessonList == null) {
                lessonList = new ArrayList<>();
            }
        }

        // The allowDown block below runs afterwards and sets the button's final visibility, so the
        // result of this block lasts only until then.
        if (isTrial || downloadType == 1) {
            tvDownload.setVisibility(View.GONE);
        } else {
            tvDownload.setVisibility(View.VISIBLE);
        }
        if (!allowDown) {
            tvDownload.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tvDownload.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        classTypeText.setText(className);
        // The adapter starts with lessonList; onResult later hands it the fetched list through
        // setNewData.
        courseAdapter = new PlayerCourseListAdapter(R.layout.course_item_bar, 0, lessonList);
        courseDetailList.setLayoutManager(new LinearLayoutManager(mContext));
        courseDetailList.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new PlayerCourseListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // selectLesson already notifies the host with a null list when the position is
                // valid, so the host then gets a second call with the full list and the same
                // position.
                selectLesson(position, lessonList); //点击条目选择章节
                if (interaction != null) {
                    interaction.onLessonSelected(lessonList, position);
                }
            }
        });

        courseAdapter.setOnSelectListener(new PlayerCourseListAdapter.SelectListener() {
            @Override
            public void onSelect(int position) {
                if (interaction != null) {
                    interaction.onLessonSelected(lessonList, position);
                }
            }
        });
        // In download mode the stored position is selected directly. With downloads allowed, the
        // list is requested and comes back in onResult. Otherwise only the highlight and scroll
        // are applied to the intent's list.
        if (downloadType == 1) {
            selectLesson(selectPosition, lessonList);
        } else {
            if (allowDown) {
                presenter.loadPlayBackLessons(0, AppPrefs.getWorClassTypeInfo().getExamId() + "", classShowType, classId);// 请求章节列表
            } else {
                if (courseAdapter != null) {
                    courseAdapter.setSelectedPosition(selectPosition);
                    ((LinearLayoutManager) courseDetailList.getLayoutManager()).scrollToPositionWithOffset(selectPosition, 1);
                }
            }
        }

    }

    @Override
    public void initData() {
        tvDownload.setOnClickListener(this);
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Handles message 0: with a non-empty list it picks a lesson according to the play mode, and
     * with an empty list it shows a toast asking the user to mark the lesson manually.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (lessonList.size() != 0) {
                    LessonInfo menuInfo = new LessonInfo();
                    if (AppPrefs.getPlayMode() == 0) {
                        // Play mode 0 treats selectPosition as one past the lesson: 0 wraps to the
                        // last lesson, and with 5 lessons a selectPosition of 3 picks index 2.
                        // Values above the size keep the new empty LessonInfo.
                        if (selectPosition == 0) {
                            menuInfo = lessonList.get(lessonList.size() - 1);
                        } else if (selectPosition <= lessonList.size()) {
                            menuInfo = lessonList.get(selectPosition - 1);
                        }
                    } else {
                        // Other play modes use selectPosition directly as an index and keep the
                        // empty LessonInfo when it is out of range.
                        if (selectPosition < (lessonList.size())) {
                            menuInfo = lessonList.get(selectPosition);
                        }
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "自动学完失败，请稍后手动标记", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    };

    /**
     * Only the first TabPlayBackLessonBean is used; a null or empty result, or one without
     * lessons, shows an EmptyView instead.
     */
    @Override
    public void onResult(int type, Object obj) {
        super.onResult(type, obj);
        List<TabPlayBackLessonBean> result = (List<TabPlayBackLessonBean>) obj;
        if (result != null && result.size() > 0 && result.get(0) != null && result.get(0).getLessonList() != null && result.get(0).getLessonList().size() > 0) {
            lessonList = result.get(0).getLessonList();
            // With no position from the intent, the row whose id equals lessonId is chosen. The
            // last match wins, and with no match the position stays 0. For example, ids [11, 12,
            // 13] and a lessonId of 13 give a selectPosition of 2.
            if (selectPosition == 0) {
                for (int i = 0; i < lessonList.size(); i++) {
                    LessonInfo lesson = lessonList.get(i);
                    if (lessonId == lesson.getLessonId()) {
                        selectPosition = i;
                    }
                }
            }
            courseAdapter.setSelectedPosition(selectPosition);
            courseAdapter.setNewData(lessonList);
            ((LinearLayoutManager) courseDetailList.getLayoutManager()).scrollToPositionWithOffset(selectPosition, 1);
            final TabPlayBackLessonBean bean = result.get(0);
            // The database writes run on the executor, off the calling thread. saveClassRecord is
            // queued before the lesson records, so it runs first.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    saveClassRecord(bean.getClassId(), className);
                }
            });
            // Repeats the lessonId match even when the intent supplied a position, so a matching
            // id replaces that position before the host is notified.
            for (int i = 0; i < lessonList.size(); i++) {
                LessonInfo lesson = lessonList.get(i);
                if (lessonId == lesson.getLessonId()) {
                    selectPosition = i;
                }
            }
            if (firstLoad) {
                ((LinearLayoutManager) courseDetailList.getLayoutManager()).scrollToPositionWithOffset(selectPosition, 1);
                firstLoad = false;
            }
            if (interaction != null) {

                interaction.onLessonSelected(lessonList, selectPosition);
            }
            for (int i = 0; i < lessonList.size(); i++) {
                // Each lesson is queued as its own task; the final local ties each task to its own
                // lesson.
                final LessonInfo lesson = lessonList.get(i);

                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        saveLessonRecord(lesson);
                    }

                });
            }
            courseAdapter.setSelectedPosition(selectPosition);

        } else {
            if (courseAdapter != null) {
                courseAdapter.setEmptyView(new EmptyView(mContext));
            }
        }
    }

    public void selectLesson(int position, List<LessonInfo> lessons) {
        // Valid positions run from 0 to size-1. Any other position, including any position on an
        // empty list, shows a toast and leaves the state unchanged.
        if ((position) >= 0 && position <= lessons.size() - 1) {// 是否在总学程方位内
            selectPosition = position;
            if (interaction != null) {
                interaction.onLessonSelected(null, selectPosition);
            }
            // Updating lessonId here makes a later download request in onClick target this lesson.
            lessonId = lessons.get(selectPosition).getLessonId();
            if (courseAdapter != null) {
                courseAdapter.setSelectedPosition(selectPosition);
                ((LinearLayoutManager) courseDetailList.getLayoutManager()).scrollToPositionWithOffset(selectPosition, 1);
            }
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                Toast.makeText(getActivity(), "已经到底啦！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //更新课程存储信息
    public void saveLessonRecord(LessonInfo lesson) {
        // Runs on the executor thread. It builds the lesson row with empty download and play URLs,
        // then inserts it, or updates it when LocalDao already reports a record for this lesson
        // id, exam and class.
        CourseEntity courseEntity = new CourseEntity();
        courseEntity.serverId = lesson.getLessonId();
        courseEntity.examId = examId;
        // Parses the class id string taken from the intent.
        courseEntity.classId = Integer.valueOf(classId);
        courseEntity.name = lesson.getLessonName();
        courseEntity.downloadUrl = "";
        courseEntity.playUrl = "";
        courseEntity.tstopUrl = lesson.getTsTopUrl();
        courseEntity.orderId = lesson.getLessonType();
        courseEntity.playTime = Long.valueOf(lesson.getPlayPosition());
        courseEntity.iconPath = AppPrefs.getUserGroupId();
        courseEntity.extraData = lesson.getZongShiChang();
        if (!LocalDao.hasDownload(mContext, courseEntity.serverId, examId, courseEntity.classId)) {
            courseEntity.insert(mContext);
        } else {
            courseEntity.update(mContext);
        }
    }

    //更新班级存储信息
    private void saveClassRecord(int classId, String name) {
        // Runs on the executor thread; the row is inserted, or updated when LocalDao.hasExam
        // reports an existing one.
        ClassEntity tab = new ClassEntity();
        tab.serverId = classId;
        tab.examId = examId;
        // Joins the label from the intent and the class name with "-", e.g. "Math" and "Spring"
        // give "Math-Spring".
        tab.name = labelName + "-" + name;
        tab.orderId = 0;
        if (!LocalDao.hasExam(mContext, tab.serverId, tab.examId, tab.classtypeId)) {
            tab.insert(mContext);
        } else {
            tab.update(mContext);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_course_details_download) {
            // A network connection is checked before the trial check, so offline users see only
            // the network message.
            if (!NetworkUtils.isNetworkConnected(mContext)) {
                showToastMessage("暂无网络");
                return;
            }
            if (isTrial) {
                showToastMessage("试听暂不支持下载，购买课程后可下载观看");
            } else {
                if (interaction != null) {
                    interaction.onDownloadRequested(lessonId, closeDown, isAllow);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page timing under the class's simple name; onPause ends the same page.
        MobclickAgent.onPageStart(CourseDetailFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(CourseDetailFragment.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the executor that runs the local database writes once the fragment is destroyed.
        ExecutorUtils.shutdownGracefully(executor);
        if (courseAdapter != null) {
            courseAdapter = null;
        }
    }
}
