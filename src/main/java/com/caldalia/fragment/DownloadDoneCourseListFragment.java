/*
 * Shows the downloaded entries that LocalDao stores for one serverId. Tapping an entry opens it in
 * m3u8PlayerDetailsActivity along with the playable list, and an edit mode lets the user select
 * and delete entries. reloadList fills lessons, hands that list to the adapter and records each
 * row's serverId in checkedIds, whose size is the count that the select-all checkbox and the
 * selection listener compare against. Edit mode is driven by a title button owned by the host
 * activity, which this fragment takes over when it becomes visible. initView must run before
 * initData and before a visible hint can take effect, because it creates the adapter and looks up
 * that button. Both deletions and PlayTimeUpdateEvent end in reloadList.
 */
package com.caldalia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.caldalia.R;
import com.caldalia.activity.m3u8PlayerDetailsActivity;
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

public class DownloadDoneCourseListFragment extends BaseFragment {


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
     * Title button of the host activity, found in initView; while it is null, updateEditMode does
     * nothing.
     */
    private TextView titleRightText;
    /**
     * Last value passed to setUserVisibleHint; title button clicks are ignored unless it is true.
     */
    private boolean visible = false;
    /**
     * Replaced on each reloadList; click positions index into it, so it must stay the list the
     * adapter shows.
     */
    private List<CourseEntity> lessons = new ArrayList<>();
    private int serverId;
    private DownloadDoneCourseListAdapter adapter;
    private String className;
    /**
     * While true, tapping a row does not open the player and the bottom delete bar is shown.
     */
    private boolean editing = false;
    // Row looked up by buildLessonInfos and its index in the list that method returns
    private int selectServerId;
    private int selectInfoIndex;

    /**
     * The serverId goes into the arguments bundle so initView can read it back, including after
     * the fragment is recreated.
     */
    public static DownloadDoneCourseListFragment newInstance(int serverId) {
        Bundle args = new Bundle();
        DownloadDoneCourseListFragment fragment = new DownloadDoneCourseListFragment();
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
        // Guarded because onResume registers too, and EventBus rejects a second registration of
        // the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        serverId = getArguments().getInt("serverId");
        titleRightText = getActivity().findViewById(R.id.public_right_text);
        adapter = new DownloadDoneCourseListAdapter(null);
        rlv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rlv_list.setAdapter(adapter);
        // The position from the adapter is used directly as an index into lessons.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Rows whose classId is in the stored index list only show an error instead of
                // playing.
                if (AppPrefs.getIndexList().contains(lessons.get(position).classId)) {
                    showError("服务到期，课件无法查看");
                } else {
                    // Rows with an empty tstopUrl are not opened, and no row opens while editing;
                    // tstopUrl is read without a null check.
                    if (lessons.get(position).tstopUrl.length() > 0 && !editing) {
                        Intent intent = new Intent(mContext, m3u8PlayerDetailsActivity.class);
                        String strVideoPath = lessons.get(position).localPath;
                        intent.putExtra("isLocal", 1);
                        // The stored playTime, cut to int, so the player resumes where it stopped.
                        intent.putExtra("currPosition", (int) lessons.get(position).playTime);
                        intent.putExtra("isLive", false);
                        intent.putExtra("strVideoPath", strVideoPath);
                        intent.putExtra("lessonName", lessons.get(position).name);
                        intent.putExtra("lessonId", Integer.valueOf(lessons.get(position).serverId));
                        intent.putExtra("className", className);
                        // Must be set before buildLessonInfos, which compares each row against it;
                        // for rows A (orderId -1), B, C, tapping C gives selectPosition 1 because
                        // A is left out.
                        selectServerId = lessons.get(position).serverId;
                        ArrayList<LessonInfo> lessonInfos = (ArrayList<LessonInfo>) buildLessonInfos();
                        intent.putExtra("selectPosition", selectInfoIndex);
                        intent.putExtra("isDown", 1);
                        intent.putParcelableArrayListExtra("LessonList", lessonInfos);
                        startActivity(intent);
                    }
                }

            }
        });
        // Checking selects every id in checkedIds; unchecking clears the selection only when it is
        // empty or complete. onSelectionChanged unchecks the box whenever the selection is
        // partial, so for 5 rows with 4 selected this returns early (4 > 0 and 4 < 5) and the 4
        // stay selected; with all 5 selected, unchecking clears them.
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
        // Keeps the checkbox in step with the rows: checked only when the selected count equals
        // the number of ids in checkedIds.
        adapter.setSelectionListener(new DownloadDoneCourseListAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                if (adapter.getSelectedIds().size() == checkedIds.size()) {
                    check_all.setChecked(true);
                } else {
                    check_all.setChecked(false);
                }
            }
        });
    }

    private boolean allChecked = false;
    /**
     * serverId of every row from the last reloadList, in list order; the full set that select-all
     * restores.
     */
    private ArrayList<Integer> checkedIds = new ArrayList<>();

    @Override
    public void initData() {
        // Loads the rows first, then applies the edit-mode reset if the fragment is already
        // visible.
        reloadList();
        updateEditMode();
    }

    /**
     * The adapter is given the new list first, so rows deleted since are gone; on a null or empty
     * result, this then shows the empty view and returns before checkedIds get any rows.
     */
    private void reloadList() {
        lessons.clear();
        checkedIds.clear();
        lessons = LocalDao.getDownloadsByOrder(mContext, serverId, false);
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
     * Can arrive before initView; updateEditMode then skips its work because titleRightText is
     * still null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        updateEditMode();
    }

    /**
     * Puts the fragment back into browse mode and installs its own click listener on the shared
     * title button, replacing any listener set earlier on that view.
     */
    private void updateEditMode() {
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
                        // then unchecked.
                        editing = !editing;
                        check_all.setChecked(false);
                        adapter.setEditMode(editing);
                        // Setting the same adapter again makes the RecyclerView rebind every row
                        // in the new mode.
                        rlv_list.setAdapter(adapter);
                    }
                }
            });
        }
    }

    /**
     * Reads the rows afresh from LocalDao instead of using lessons. It leaves out rows with
     * orderId -1 and finished downloads whose file is gone, and gives unfinished rows an empty
     * tstopUrl. selectInfoIndex ends as the index of the row matching selectServerId, or 0 when
     * none matches.
     */
    private List<LessonInfo> buildLessonInfos() {
        List<CourseEntity> lessons = LocalDao.getDownloadsByOrder(mContext, serverId, false);
        List<LessonInfo> lessonInfos = new ArrayList<>();
        LessonInfo lessonInfo;
        selectInfoIndex = 0;
        for (CourseEntity lesson : lessons) {
            // orderId -1 is the value saveRecord in the handout list writes for its records.
            if (lesson.orderId == -1)
                continue;
            String tstopUrl = "";

            lessonInfo = new LessonInfo();
            // Only finished downloads (status 4) whose file still exists get a local path
            if (!TextUtils.isEmpty(lesson.localPath) && lesson.downloadStatus == 4) {
                if (!new File(lesson.localPath).exists()) {
                    continue;
                }
                tstopUrl = lesson.localPath;
            }
            // 播放记录
            lessonInfo.setPlayPosition((int) lesson.playTime);
            lessonInfo.setTsTopUrl(tstopUrl);
            lessonInfo.setLessonName(lesson.name);
            lessonInfo.setLessonId(lesson.serverId);
            if (lesson.serverId == selectServerId) {
                // The size before the add is the index this entry gets.
                selectInfoIndex = lessonInfos.size();
            }
            lessonInfos.add(lessonInfo);
        }
        return lessonInfos;
    }

    /**
     * The binding routes both tv_delete and check_all clicks here; only delete acts, while
     * select-all goes through the checked-change listener.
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
        // When no row is selected, nothing is deleted and edit mode stays on.
        List<Integer> ids = adapter.getSelectedIds();
        if (ids.size() == 0) {
            showToastMessage("未选择课件!");
            return;
        }

        // Each selected id is looked up again through LocalDao.getDownload before its files and
        // row are reset.
        for (int i = 0; i < ids.size(); i++) {
            // m3u8 视频删除
            deleteLesson(LocalDao.getDownload(mContext, ids.get(i)));
        }
        // Leaves edit mode the same way the title button does, then reloads so deleted rows drop
        // out of lessons and checkedIds.
        adapter.setEditMode(false);
        ll_bottom.setVisibility(View.GONE);
        titleRightText.setText("编辑");
        allChecked = false;
        editing = false;
        reloadList();
        rlv_list.setAdapter(adapter);
        // Posted once, after every selected row is reset and the list reloaded.
        EventBus.getDefault().post(new DownloadDeleteEvent());
    }

    /**
     * For a path ending in .m3u8 the whole parent directory is deleted, so /a/b/index.m3u8 removes
     * /a/b; any other path deletes just the file. With an empty localPath no file is touched, but
     * the row is still reset.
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
        // Registers again if needed; the matching unregistration is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Runs on the main thread because it touches views; reloading picks up the new playTime so the
     * next open resumes from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePlayTime(PlayTimeUpdateEvent event) {
        reloadList();
    }
}
