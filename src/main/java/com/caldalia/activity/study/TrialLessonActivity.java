/*
 * Lists the free trial lessons for the exam id kept in AppPrefs and opens a lesson's detail screen
 * when an item is tapped. initView must run before initData, since it creates the presenter and
 * adapter that initData and the callbacks use. initData starts the first load, and each pull-down
 * repeats it with page 0; results arrive in onRequestSuccess and failures in onError2. Load-more
 * stays disabled because one request returns the whole list. The field lessons holds the latest
 * result, and item clicks index into it.
 */
package com.caldalia.activity.study;

import android.content.Intent;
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
import com.caldalia.adapter.TrialLessonAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.TrialLessonBean;
import com.caldalia.customview.EmptyView;
import com.caldalia.presenter.TrialLessonPresenter;

import java.util.List;

public class TrialLessonActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    private TrialLessonPresenter presenter;
    private String examId;
    private TrialLessonAdapter adapter;
    private List<TrialLessonBean> lessons;//免费精讲课数据源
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
        getIntent();
        // String concatenation turns the exam id into text, e.g. 12 becomes "12"; this same string
        // goes to every load and to the detail screen.
        examId=AppPrefs.getWorClassTypeInfo().getExamId()+"";//仅需传考试id即可获取列表数据
        publicBarText.setText("免费试听课");
        presenter=new TrialLessonPresenter(this);
        // Created without data; onRequestSuccess fills it with setNewData on each result.
        adapter=new TrialLessonAdapter(null);
    }

    @Override
    public void initData() {
        presenter.loadTrialLessons(0,examId);
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);//指定刷新和加载的监听
        // With load-more off, only a pull-down refresh triggers a reload.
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
        lessons = (List<TrialLessonBean>) object;
        if(lessons!=null&&lessons.size()!=0){
            // setNewData replaces the rows rather than appending them, so a refresh shows only the
            // newest list.
            rlvPublic.setLayoutManager(new LinearLayoutManager(activity));
            adapter.setNewData(lessons);//设置数据
            rlvPublic.setAdapter(adapter);
            // The listener reads the field lessons at click time, so a position always indexes the
            // most recently loaded list.
            adapter.setItemClickListener(new TrialLessonAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent1=new Intent(TrialLessonActivity.this,TrialLessonDetailActivity.class);
                    intent1.putExtra("examId",examId);
                    // The detail screen reads this lesson id under the key subjectId and passes it
                    // with examId to its own lesson query.
                    intent1.putExtra("subjectId",lessons.get(position).getLessonID()+"");
                    intent1.putExtra("name",lessons.get(position).getLessonName());
                    startActivity(intent1);
                }
            });
        }else{
            //如果件数为空,则显示空布局:
            EmptyView emptyView = new EmptyView(this);
            // A null or empty result still goes to the adapter, so rows from an earlier load are
            // replaced by the empty view.
            adapter.setEmptyView(emptyView);// 设置空布局
            adapter.setNewData(lessons);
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
        // Hands the error message to AppPrefs.redirectToLoginIfSignedIn with the value 1.
        AppPrefs.redirectToLoginIfSignedIn(this, message, 1);
    }
    @OnClick({R.id.public_left_text})
    public void onViewClicked() {
        // Closes this screen when the back text in the title bar is tapped.
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Skips the reload if the presenter has not been created yet.
        if (presenter != null) {//下拉刷新时候
            // 重新加载···
            presenter.loadTrialLessons(0,examId);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        //无需加载更多,一个页面加载全部
    }

}
