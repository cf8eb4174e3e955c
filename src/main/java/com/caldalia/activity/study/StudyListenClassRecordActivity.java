/*
 * Lists listening records page by page and opens a tapped lesson in the m3u8 player screen.
 * initView sets the title, attaches an adapter with an empty view and creates the presenter;
 * initData wires the refresh listener and the item click handler but sends no request itself.
 * Records are requested only from onRefresh, which restarts at page 1, and onLoadMore, which asks
 * for the next page, ten items each time. onRequestSuccess reads the inherited pageNum to decide
 * whether a page replaces or extends both lessonList and the adapter's data, keeping the two in
 * step for the click handler.
 */
package com.caldalia.activity.study;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.caldalia.R;
import com.caldalia.activity.m3u8PlayerDetailsActivity;
import com.caldalia.adapter.StudyCatalogAdapter;
import com.caldalia.adapter.StudyListenClassRecordAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.StudyListenClassRecordBean;
import com.caldalia.customview.EmptyView;
import com.caldalia.presenter.ListenRecordPresenter;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;

import java.util.ArrayList;
import java.util.List;

/*
 * 【听课记录】
 * */
public class StudyListenClassRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.public_bar_text)
    TextView publicBarText;
    @BindView(R.id.rlv_public)
    RecyclerView rlvPublic;
    @BindView(R.id.srl_public)
    SmartRefreshLayout smartRefreshLayout;
    StudyListenClassRecordAdapter adapter;
    private ListenRecordPresenter presenter;
    private String examId;
    private StudyListenClassRecordBean recordBean;
    /**
     * Mirrors the adapter's rows so the click handler can find the tapped lesson; it starts empty
     * rather than null.
     */
    private List<StudyListenClassRecordBean.LessonListData> lessonList=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.public_recycler_view_refresh;
    }

    @Override
    public void initView() {
        publicBarText.setText("听课记录");
        this.examId = getIntent().getStringExtra("examId");
        adapter = new StudyListenClassRecordAdapter(null);
        EmptyView emptyView = new EmptyView(this);
        adapter.setEmptyView(emptyView);
        rlvPublic.setLayoutManager(new LinearLayoutManager(activity));
        rlvPublic.setAdapter(adapter);
        presenter = new ListenRecordPresenter(this);
        setupRefreshLayout(smartRefreshLayout);
    }

    @Override
    public void initData() {
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        //设置下拉刷新监听
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        //Item点击事件
        adapter.setOnItemClickListener(new StudyCatalogAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only positions inside the current list are handled, and a tap on a lesson with
                // an empty tsTopUrl does nothing.
                if (lessonList != null && lessonList.size() > position) {
                    if (lessonList.get(position).getTsTopUrl().length() > 0) {
                        Intent intent = new Intent(StudyListenClassRecordActivity.this, m3u8PlayerDetailsActivity.class);
                        String videoPath;
                        //先找一下本地数据库当前的视频是否下载成功，如果下载成功就取本地视频
                        CourseEntity download = LocalDao.getDownload(activity, Integer.parseInt(lessonList.get(position).getLessonId()));
                        // A download counts only with a non-empty local path and status 4;
                        // otherwise the lesson is streamed and isLocal is not sent.
                        if (download != null && !TextUtils.isEmpty(download.localPath) && download.downloadStatus == 4) {
                            videoPath = download.localPath;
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
                        // A null play position is sent as 0 so the player always receives a
                        // number.
                        intent.putExtra("currPosition", lessonList.get(position).getPlayPosition() == null ? 0 : lessonList.get(position).getPlayPosition());
                        intent.putExtra("isLive", false);
                        intent.putExtra("strVideoPath", videoPath);
                        intent.putExtra("lessonName", lessonList.get(position).getLessonName());
                        // Class name, show type and class id come from the tapped record rather
                        // than from intent extras.
                        intent.putExtra("className", lessonList.get(position).getClassTypeName());
                        intent.putExtra("classShowType", lessonList.get(position).getLeixing());
                        intent.putExtra("classId", lessonList.get(position).getClassId());
                        intent.putExtra("lessonId", Integer.valueOf(lessonList.get(position).getLessonId()));
                        intent.putExtra("isDown", 0);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        super.onRequestSuccess(requestCode, result);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        recordBean = (StudyListenClassRecordBean) result;
        // The page counts as data only when the bean, its list and at least one item are all
        // present; a null bean, a null list and an empty list all take the else branch.
        if (recordBean != null && recordBean.getLessonList() != null && !(recordBean.getLessonList() != null && recordBean.getLessonList().size() == 0)) {
            // Page 1 replaces the rows and later pages append, so a first page of 10 followed by a
            // second of 3 leaves 13 in both lessonList and the adapter.
            if (pageNum == 1) {
                lessonList = recordBean.getLessonList();
                adapter.setList(recordBean.getLessonList());
            } else {
                lessonList.addAll(recordBean.getLessonList());
                adapter.addData(recordBean.getLessonList());
            }
        } else {
            // An empty later page keeps the rows already loaded and only sets a new empty view,
            // while an empty first page clears both lists.
            if (pageNum == 1) {
                lessonList = new ArrayList<>();
                adapter.setList(new ArrayList<>());
            }
            adapter.setEmptyView(new EmptyView(this));
        }
    }

    @OnClick(R.id.public_left_text)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageNum is advanced before the request so that onRequestSuccess appends the returned
        // page.
        pageNum++;
        presenter.loadListenRecords(0, examId, pageNum, 10);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 first makes onRequestSuccess replace the rows instead of appending.
        pageNum = 1;
        presenter.loadListenRecords(0, examId, pageNum, 10);
    }
}
