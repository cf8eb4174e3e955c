/*
 * Shows the downloaded entries that LocalDao stores for one serverId, read with
 * getDownloadsByOrder(..., true), and opens a tapped entry's local file in the QbSdk file reader.
 * When the reader reports an open, a separate CourseEntity with orderId -1 is saved and the list
 * is reloaded. The select-all, edit-mode and delete flow matches the course list and uses the same
 * adapter type and layout. The title button is looked up in initData and the list loads in
 * onResume, so setUserVisibleHint does nothing before initData and the list refreshes on every
 * resume. The reader is closed when the view is destroyed.
 */
package com.caldalia.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.caldalia.R;
import com.caldalia.adapter.DownloadDoneCourseListAdapter;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.LessonInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.event.DownloadDeleteEvent;
import com.caldalia.event.PlayTimeUpdateEvent;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;
import com.caldalia.utils.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadDoneHandoutListFragment extends BaseFragment {


    @BindView(R.id.rlv_list)
    RecyclerView rlv_list;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.check_all)
    CheckBox check_all;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    /**
     * Replaced on each reloadList; the click handler and the reader callback both index into it by
     * position.
     */
    private List<CourseEntity> lessons = new ArrayList<>();
    private int serverId;
    private TextView titleRightText;
    /**
     * Last value from setUserVisibleHint; false until the first call.
     */
    private boolean visible;
    private DownloadDoneCourseListAdapter adapter;
    private String className;
    private boolean editing = false;

    /**
     * The serverId goes into the arguments bundle so initView can read it back, including after
     * recreation.
     */
    public static DownloadDoneHandoutListFragment newInstance(int serverId) {
        Bundle args = new Bundle();
        DownloadDoneHandoutListFragment fragment = new DownloadDoneHandoutListFragment();
        args.putInt("serverId", serverId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_down_done_course_list;
    }

    @Override
    public void initView() {
        // Guarded because onResume registers too, and EventBus rejects a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        serverId = getArguments().getInt("serverId");
        adapter = new DownloadDoneCourseListAdapter(null);
        rlv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rlv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only rows with a non-empty local path open, and none while editing; localPath is
                // read without a null check.
                if (lessons.get(position).localPath.length() > 0 && !editing) {
                    // Opens the file with no extra settings; the reader reports back through the
                    // callback with a result string.
                    QbSdk.openFileReader(mContext, lessons.get(position).localPath, null, new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String s) {
                            handleResult(s);

                        }

                        public void handleResult(String s) {
                            Log.i("xxxx", "onReceiveValue: "+s);
                            // Once the reader has opened the file, store a local record for it
                            if (s.startsWith("open")) {
                                // Read when the callback runs, not at tap time, so position must
                                // still point at the same row in lessons.
                                CourseEntity courseEntity = lessons.get(position);

                                // Saves a record for the opened row with -2 as its play time.
                                saveRecord(courseEntity, -2);

                                reloadList();

                                // Setting the same adapter again rebinds every row after the
                                // reload.
                                rlv_list.setAdapter(DownloadDoneHandoutListFragment.this.adapter);
                            }

                        }
                    });
                }
            }
        });

        // Same rule as the course list: checking selects all ids in checkedIds, while unchecking
        // clears only an empty or complete selection. So an uncheck from onSelectionChanged with 2
        // of 3 rows selected keeps those 2.
        check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    allChecked = true;
                } else {
                    allChecked = false;
                }

                if (!allChecked) {
                    if (adapter.getSelectedIds().size() > 0 && adapter.getSelectedIds().size() < checkedIds.size()) {
                        return;
                    }
                    adapter.restoreSelection(checkedIds, allChecked);
                } else {
                    adapter.restoreSelection(checkedIds, allChecked);
                }
            }
        });
        // The checkbox is checked exactly when the selected count equals the row count in
        // checkedIds.
        adapter.setSelectionListener(new DownloadDoneCourseListAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                if (adapter.getSelectedIds().size() == checkedIds.size())
                    check_all.setChecked(true);
                else
                    check_all.setChecked(false);
            }
        });
    }

    /**
     * Builds a new entity instead of modifying anyLesson. It copies the ids, name and tstopUrl,
     * blanks both URLs, and sets orderId -1 with time as playTime. iconPath carries the user group
     * id. It is saved through update.
     */
    public void saveRecord(CourseEntity anyLesson, int time) {
        CourseEntity lesson = new CourseEntity();
        lesson.serverId = anyLesson.serverId;
        // examId comes from the stored class-type info, not from anyLesson.
        lesson.examId = AppPrefs.getWorClassTypeInfo().getExamId();
        lesson.classId = anyLesson.classId;
        lesson.name = anyLesson.name;
        lesson.downloadUrl = "";
        lesson.playUrl = "";
        lesson.tstopUrl = anyLesson.tstopUrl;
        lesson.orderId = -1;
        lesson.playTime = time;
        lesson.iconPath = AppPrefs.getUserGroupId();
        lesson.update(mContext);
    }

    /**
     * Only the title button is fetched here; the list is loaded in onResume.
     */
    @Override
    public void initData() {
        titleRightText = getActivity().findViewById(R.id.public_right_text);
    }

    private boolean allChecked = false;
    /**
     * serverIds of all rows from the last reload; select-all restores exactly these.
     */
    private ArrayList<Integer> checkedIds = new ArrayList<>();

    /**
     * Same steps as the course list's reloadList but reads with true; the adapter gets the list
     * before the null check, and an empty result returns with checkedIds left empty.
     */
    private void reloadList() {
        lessons.clear();
        checkedIds.clear();
        lessons = LocalDao.getDownloadsByOrder(mContext, serverId, true);
        adapter.setList(lessons);
        if (lessons == null || lessons.size() == 0) {
            ll_empty_view.setVisibility(View.VISIBLE);
            return;
        } else {
            ll_empty_view.setVisibility(View.GONE);
            rlv_list.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < lessons.size(); i++) {
            checkedIds.add(lessons.get(i).serverId);
        }
    }


    /**
     * Subscribed, but this list does nothing on play-time updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePlayTime(PlayTimeUpdateEvent event) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        // Same edit-mode reset and title-button takeover as updateEditMode in the course list. It
        // is skipped while titleRightText is null, before initData.
        if (visible && titleRightText != null) {
            titleRightText.setText("编辑");
            allChecked = false;
            editing = false;
            ll_bottom.setVisibility(View.GONE);
            check_all.setChecked(false);
            adapter.setEditMode(editing);
            titleRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (visible) {
                        if (editing) {
                            ll_bottom.setVisibility(View.GONE);
                            titleRightText.setText("编辑");
                            allChecked = false;
                            ll_bottom.setVisibility(View.GONE);
                        } else {
                            ll_bottom.setVisibility(View.VISIBLE);
                            titleRightText.setText("取消");
                            ll_bottom.setVisibility(View.VISIBLE);
                        }
                        // Flipped after the bar and label are set for the old state; select-all is
                        // then unchecked and the adapter set again so rows rebind in the new mode.
                        editing = !editing;
                        check_all.setChecked(false);
                        adapter.setEditMode(editing);
                        rlv_list.setAdapter(adapter);
                    }
                }
            });
        }
    }

    /**
     * Uses the opposite filter to the course list and keeps only rows with orderId -1. It skips
     * finished downloads whose file is missing and gives the other rows an empty tstopUrl. It sets
     * no play position and no selected index.
     */
    private List<LessonInfo> buildLessonInfos() {
        List<CourseEntity> lessons = LocalDao.getDownloadsByOrder(mContext, serverId, true);
        List<LessonInfo> lessonInfos = new ArrayList<>();
        LessonInfo lessonInfo;
        for (CourseEntity lesson : lessons) {
            if (lesson.orderId != -1)
                continue;
            lessonInfo = new LessonInfo();
            String tstopUrl = "";
            // Only finished downloads (status 4) whose file still exists get a local path
            if (!TextUtils.isEmpty(lesson.localPath) && lesson.downloadStatus == 4) {
                if (!new File(lesson.localPath).exists()) {
                    continue;
                }
                tstopUrl = lesson.localPath;
            }
            lessonInfo.setTsTopUrl(tstopUrl);
            lessonInfo.setLessonName(lesson.name);
            lessonInfo.setLessonId(lesson.serverId);
            lessonInfos.add(lessonInfo);
        }
        return lessonInfos;
    }

    /**
     * Both ids bound by the binding arrive here; only tv_delete acts.
     */
    @Override
    @OnClick({R.id.tv_delete, R.id.check_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                deleteSelected();
                break;
        }
    }

    /**
     * 批量删除
     */
    public void deleteSelected() {
        // With nothing selected, a toast is shown and edit mode stays on.
        List<Integer> ids = adapter.getSelectedIds();
        if (ids.size() == 0) {
            showToastMessage("未选择讲义!");
            return;
        }
        // Each selected id is looked up again through LocalDao.getDownload before deletion.
        for (int i = 0; i < ids.size(); i++) {
            deleteLesson(LocalDao.getDownload(mContext, ids.get(i)));
        }
        adapter.setEditMode(false);
        ll_bottom.setVisibility(View.GONE);
        titleRightText.setText("编辑");
        allChecked = false;
        editing = false;
        // Unlike the course list, the event is posted before this list reloads.
        EventBus.getDefault().post(new DownloadDeleteEvent());
        reloadList();
        rlv_list.setAdapter(adapter);



    }

    /**
     * For a path ending in .m3u8 the parent directory is deleted, otherwise just the file; an
     * empty localPath only resets the row.
     */
    private void deleteLesson(CourseEntity entity) {
        if (entity.localPath.length() > 0) {
            if (entity.localPath.endsWith(".m3u8"))
                FileUtils2.deleteFile(new File(entity.localPath).getParentFile());
            else
                FileUtils2.deleteFile(new File(entity.localPath));
        }
        LocalDao.resetDownload(mContext, entity.serverId, entity.localPath);
    }

    @Override
    public void onNoData() {
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Reloading on every resume picks up records that saveRecord wrote after a reader open.
        reloadList();

        rlv_list.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Closes the QbSdk file reader together with the fragment's view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QbSdk.closeFileReader(mContext);
    }
}
