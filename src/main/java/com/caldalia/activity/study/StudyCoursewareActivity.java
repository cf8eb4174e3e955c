/*
 * Lists the lessons of one class and opens a tapped lesson in the m3u8 player screen. initView
 * reads the exam id, class id, show type and class name from the intent and creates the presenter,
 * and initData requests the lessons. onRequestSuccess keeps the first returned class's lessons,
 * rebuilds the adapter and sets a click handler that plays a completed local download when one
 * exists, or else builds stream URLs from the site settings in AppPrefs. Errors go to
 * AppPrefs.redirectToLoginIfSignedIn.
 */
package com.caldalia.activity.study;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;
import com.caldalia.activity.m3u8PlayerDetailsActivity;
import com.caldalia.adapter.StudyCatalogAdapter;
import com.caldalia.adapter.StudyCoursewareAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.LessonInfo;
import com.caldalia.been.TabPlayBackLessonBean;
import com.caldalia.customview.EmptyView;
import com.caldalia.presenter.PlaybackLessonPresenter;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;

import java.util.ArrayList;
import java.util.List;

public class StudyCoursewareActivity extends BaseActivity {
    @BindView(R.id.public_bar_text)
    TextView publicBarText;
    @BindView(R.id.public_right_text)
    TextView publicRightText;
    @BindView(R.id.rlv_public)
    RecyclerView rlvPublic;
    @BindView(R.id.srl_public)
    SmartRefreshLayout srlPublic;
    private PlaybackLessonPresenter presenter;
    /**
     * Lessons of the first returned class; the click handler indexes into it, so it must match the
     * adapter's rows.
     */
    private List<LessonInfo> lessonList;
    private String examId;
    private String classId;
    private String classShowType;

    @Override
    public int getLayoutId() {
        return R.layout.public_recycler_view_refresh;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Unlike the catalog screen, the exam id here comes from an intent extra.
        this.examId = intent.getStringExtra("ExamId");
        this.classId = intent.getStringExtra("ClassId");
        this.classShowType = intent.getStringExtra("ClassShowType");
        String className = intent.getStringExtra("ClassName");
        if (!TextUtils.isEmpty(className)) {
            publicBarText.setText(className);
        }
        presenter = new PlaybackLessonPresenter(this);
        publicRightText.setText("课件缓存");
    }

    @Override
    public void initData() {
        // Requested once, with 0 as the first argument; no refresh listener is set on srlPublic,
        // so nothing reloads the list.
        presenter.loadPlaybackLessons(0, examId, classShowType, classId);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        super.onRequestSuccess(requestCode, result);
        // The presenter delivers a List of TabPlayBackLessonBean; the first class's lessons are
        // listed.
        List<TabPlayBackLessonBean> classes = (List<TabPlayBackLessonBean>) result;
        // Only the first element is used: a result of three classes lists the first class's
        // lessons and ignores the other two, and an empty result gives an empty list.
        lessonList = classes.size() == 0 ? new ArrayList<LessonInfo>() : classes.get(0).getLessonList();
        // A new adapter is built and attached on every success, before the empty check, so an
        // empty result still replaces whatever was shown.
        StudyCoursewareAdapter adapter = new StudyCoursewareAdapter(null);
        rlvPublic.setLayoutManager(new LinearLayoutManager(activity));
        rlvPublic.setAdapter(adapter);
        // Returning here leaves the adapter with only its empty view and no click handler.
        if (lessonList.size() == 0) {
            adapter.setEmptyView(new EmptyView(this));
            return;
        }
        adapter.setList(lessonList);
        adapter.setOnItemClickListener(new StudyCatalogAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap on a lesson with an empty tsTopUrl does nothing.
                if (lessonList.get(position).getTsTopUrl().length() > 0) {
                    Intent intent = new Intent(StudyCoursewareActivity.this, m3u8PlayerDetailsActivity.class);
                    String videoPath;
                    //先找一下本地数据库当前的视频是否下载成功，如果下载成功就取本地视频
                    CourseEntity download = LocalDao.getDownload(activity, lessonList.get(position).getLessonId());
                    // The local file is chosen only when a download record exists, has a non-empty
                    // path and has status 4; any other record, or none, falls back to streaming.
                    if (download != null && !TextUtils.isEmpty(download.localPath) && download.downloadStatus == 4) {
                        videoPath = download.localPath;
                        // isLocal is set only here, while the four quality extras are set only on
                        // the streaming branch.
                        intent.putExtra("isLocal", 1);
                    } else {
                        videoPath = AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + lessonList.get(position).getTsTopUrl() + "/low.m3u8";
                        String highPath = TextUtils.isEmpty(lessonList.get(position).getHighPath()) ? "" : AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + lessonList.get(position).getHighPath();
                        String midPath = TextUtils.isEmpty(lessonList.get(position).getMidPath()) ? "" : AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + lessonList.get(position).getMidPath();
                        String onePointHalfPath = TextUtils.isEmpty(lessonList.get(position).getOnePointHalfPath()) ? "" : AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + lessonList.get(position).getOnePointHalfPath();
                        String twoPath = TextUtils.isEmpty(lessonList.get(position).getTwoPath()) ? "" : AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + lessonList.get(position).getTwoPath();
                        intent.putExtra("highPath", highPath);
                        intent.putExtra("midPath", midPath);
                        intent.putExtra("onePointHalfPath", onePointHalfPath);
                        intent.putExtra("twoPath", twoPath);
                    }
                    // These extras go out on both branches; selectPosition is the tapped index in
                    // lessonList.
                    intent.putExtra("currPosition", lessonList.get(position).getPlayPosition());
                    intent.putExtra("isLive", false);
                    intent.putExtra("strVideoPath", videoPath);
                    intent.putExtra("lessonName", lessonList.get(position).getLessonName());
                    intent.putExtra("classId", classId);
                    intent.putExtra("classShowType", classShowType);
                    intent.putExtra("lessonId", Integer.valueOf(lessonList.get(position).getLessonId()));
                    intent.putExtra("selectPosition", position);
                    intent.putExtra("isDown", 0);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onError2(int requestCode, String message) {
        super.onError2(requestCode, message);
        AppPrefs.redirectToLoginIfSignedIn(this, message, 1);
    }

    @OnClick(R.id.public_left_text)
    public void onViewClicked() {
        finish();
    }
}
