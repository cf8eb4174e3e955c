/*
 * Lists the lessons of one trial course and starts the video player for a tapped lesson. The exam
 * id, course id (sent as subjectId) and title come in as Intent extras from the course list
 * screen. initView must run before initData, because it reads those extras and creates the
 * presenter and adapter. initData and each pull-down ask the presenter for page 0 of that course's
 * lessons; onRequestSuccess fills the adapter and installs the tap handler. A tap prefers a local
 * download that passes the check below and otherwise builds online m3u8 addresses, then passes the
 * whole lesson list to the player.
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
import com.caldalia.adapter.TrialLessonDetailAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.LessonInfo;
import com.caldalia.customview.EmptyView;
import com.caldalia.presenter.LessonListPresenter;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;

import java.util.ArrayList;
import java.util.List;

public class TrialLessonDetailActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    private TrialLessonDetailAdapter adapter;
    private LessonListPresenter presenter;
    private String examId;
    private String subjectId;
    private String lessonName;
    private List<LessonInfo> lessons;//免费精讲课数据源

    @BindView(R.id.public_bar_text)
    TextView publicBarText;
    @BindView(R.id.rlv_public)
    RecyclerView rlvPublic;
    @BindView(R.id.srl_public)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.public_recycler_view_refresh;
    }

    @Override
    public void initView() {
        Intent intent=getIntent();
        // These keys match the extras put by TrialLessonActivity; a missing key yields null, which
        // goes to the title and the query as it is.
        lessonName=intent.getStringExtra("name");
        examId=intent.getStringExtra("examId");
        subjectId=intent.getStringExtra("subjectId");
        publicBarText.setText(lessonName);
        presenter=new LessonListPresenter(this);
        // Created without data; each successful load replaces its rows through setNewData.
        adapter=new TrialLessonDetailAdapter(null);
    }

    @Override
    public void initData() {
        presenter.loadLessons(0,examId,subjectId);
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);//指定刷新和加载的监听
        // Load-more is off because one request returns every lesson of the course.
        smartRefreshLayout.setEnableLoadMore(false);
    }


    @Override
    public void onRequestSuccess(int tag,Object object) {
        super.onRequestSuccess(tag,object);
        // The null check covers callbacks that arrive after the view binding has cleared this
        // field.
        if (smartRefreshLayout != null) {//关闭刷新
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        lessons = (List<LessonInfo>) object;
        if(lessons!=null&&lessons.size()!=0){
            rlvPublic.setLayoutManager(new LinearLayoutManager(activity));
            adapter.setNewData(lessons);//设置数据
            rlvPublic.setAdapter(adapter);
            // The handler reads the field lessons at tap time, so the position always indexes the
            // latest loaded list.
            adapter.setErrorClickListener(new TrialLessonDetailAdapter.ErrorClickListener() {
                @Override
                public void onErrorClick(int position) {
                    Intent intent=new Intent(activity, m3u8PlayerDetailsActivity.class);
                    String strVideoPath;
                    LessonInfo lessonInfo=lessons.get(position);
                    // Looks up a download record for this lesson; without one, or when the test
                    // below fails, the online addresses are used instead.
                    CourseEntity entity = LocalDao.getDownload(activity,lessonInfo.getLessonId());
                    //有本地记录、本地地址不为空且状态为4时,取离线地址
                    if(entity!=null&&!TextUtils.isEmpty(entity.localPath)&&entity.downloadStatus==4){
                        strVideoPath = entity.localPath;
                        // Local playback sends this flag and none of the variant paths.
                        intent.putExtra("isLocal",1);
                    }else{
                        //否则采用线上m3u8
                        strVideoPath = AppPrefs.getSiteBofangProtocolValue()+"://"+AppPrefs.getSiteTypeValue()+"/"+lessonInfo.getTsTopUrl()+"/"+"low.m3u8";
                        // Each variant gets the same protocol and site prefix with its path
                        // appended as given; a null or empty lesson path yields an empty extra
                        // instead of a bare prefix.
                        String highPath= TextUtils.isEmpty(lessonInfo.getHighPath())?"":AppPrefs.getSiteBofangProtocolValue()+"://"+AppPrefs.getSiteTypeValue()+"/"+lessonInfo.getHighPath();
                        String midPath= TextUtils.isEmpty(lessonInfo.getMidPath())?"":AppPrefs.getSiteBofangProtocolValue()+"://"+AppPrefs.getSiteTypeValue()+"/"+lessonInfo.getMidPath();
                        String onePointHalfPath= TextUtils.isEmpty(lessonInfo.getOnePointHalfPath())?"":AppPrefs.getSiteBofangProtocolValue()+"://"+ AppPrefs.getSiteTypeValue()+"/"+lessonInfo.getOnePointHalfPath();
                        String twoPath= TextUtils.isEmpty(lessonInfo.getTwoPath())?"":AppPrefs.getSiteBofangProtocolValue()+"://"+AppPrefs.getSiteTypeValue()+"/"+lessonInfo.getTwoPath();
                        intent.putExtra("highPath", highPath);
                        intent.putExtra("midPath", midPath);
                        intent.putExtra("onePointHalfPath", onePointHalfPath);
                        intent.putExtra("twoPath", twoPath);
                    }
                    // These extras are set in both branches; classId carries the lesson id as text
                    // and lessonId carries the same id as an Integer.
                    intent.putExtra("currPosition",lessonInfo.getPlayPosition());
                    intent.putExtra("isLive",false);
                    intent.putExtra("strVideoPath",strVideoPath);
                    intent.putExtra("lessonName",lessonInfo.getLessonName());
                    intent.putExtra("className","免费精讲课");//课程名
                    intent.putExtra("classId",lessonInfo.getLessonId()+"");//试听课为章节id
                    intent.putExtra("classShowType","1");
                    intent.putExtra("lessonId",Integer.valueOf(lessonInfo.getLessonId()));
                    intent.putExtra("selectPosition",position);
                    intent.putExtra("isDown",0);
                    // The raw cast requires the presenter's list to be an ArrayList of Parcelable
                    // items at run time; selectPosition is the tapped entry's index in this same
                    // list.
                    intent.putParcelableArrayListExtra("LessonList", (ArrayList) lessons);//章节播放数组
                    intent.putExtra("allowDown",false);
                    startActivity(intent);
                }
            });
        }else{
            //如果件数为空,则显示空布局:
            EmptyView emptyView = new EmptyView(this);
            // A null or empty result still goes to the adapter, so rows from an earlier load are
            // cleared before the empty view shows.
            adapter.setNewData(lessons);//清空旧数据
            adapter.setEmptyView(emptyView);// 设置空布局
            rlvPublic.setLayoutManager(new LinearLayoutManager(activity));
            rlvPublic.setAdapter(adapter);
        }
    }

    /**
     * 加载失败回调
     *
     * @param message 错误信息
     */
    @Override
    public void onError2(int tag,String message) {
        super.onError2(tag,message);
        // Ends the refresh indicator on failure as well, so a failed pull-down does not keep
        // spinning.
        if (smartRefreshLayout != null) {//关闭刷新
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        // Hands the error message to AppPrefs.redirectToLoginIfSignedIn with the value 1.
        AppPrefs.redirectToLoginIfSignedIn(this, message, 1);
    }
    @OnClick({R.id.public_left_text})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Reloads page 0 with the same exam and course ids the screen was opened with.
        if (presenter != null) {//下拉刷新时候
            // 重新加载···
            presenter.loadLessons(0,examId,subjectId);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        //无需加载更多,一个页面加载全部
    }

}
