/*
 * Shows the reply thread of one online question and lets the user like replies, ask a follow-up or
 * open a linked paper. initView reads the intent extras, checks the network, builds the adapter
 * and presenter and starts the first load through onRefresh. initData then sets up pull-to-refresh
 * and the row child clicks. Responses come back through onRequestSuccess by type: types 1 and 2
 * replace the list, and type 3 (a rating) reloads it. The paper screen posts a PositionEvent back
 * to update(), which re-enables that row's paper button.
 */
package com.caldalia.activity.mine.online;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.caldalia.R;
import com.caldalia.event.PositionEvent;
import com.caldalia.activity.paper.MentoringSubjectActivity;
import com.caldalia.adapter.OnlineSupportAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.OnlineQuestionDetailInfo;
import com.caldalia.been.OnlineSupportQuestionInfo;
import com.caldalia.presenter.OnlineQuestionRequest;
import com.caldalia.utils.NetworkUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 在线答疑,问题回复详情
 */

public class MentoringDetailActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.srl_public)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_public)
    RecyclerView rlvPublic;
    OnlineSupportAdapter adapter;//adapter
    private RelativeLayout rootLayout;
    private OnlineQuestionRequest presenter;
    /**
     * Its starting value is also the fallback when the intent has no "isMine" extra.
     */
    private boolean isMine = true;//用于判断查看的是"我的答疑" 还是 "别人的答疑"
    private boolean isPaper = false;
    /**
     * Stays 0 when the launching intent carries no "QId" extra, and that 0 is still sent as the
     * request id.
     */
    private int questionId;
    /**
     * Null until the first detail response arrives. The like and follow-up clicks index into it
     * with adapter positions, so it has to stay in step with the adapter's data.
     */
    private List<OnlineSupportQuestionInfo> questions;
    private int subjectId;

    @Override
    public int getLayoutId() {
        return R.layout.public_recycler_view_refresh;
    }

    @Override
    public void initView() {
        // Paired with the call in onDestroy, so update() receives PositionEvents only while this
        // screen exists.
        EventBus.getDefault().register(this);
        initTitleBar("问题详情");
        isMine = getIntent().getBooleanExtra("isMine", isMine);
        questionId= getIntent().getIntExtra("QId",0);
        isPaper=getIntent().getBooleanExtra("isPaper",false);
        subjectId=getIntent().getIntExtra("sbjId",0);
        // Returning here leaves adapter and presenter null, since both are only assigned further
        // down. initData then sees the null adapter and skips all setup, so the screen stays
        // empty.
        if (!NetworkUtils.isNetworkAvailable(MentoringDetailActivity.this)) {
            Toast.makeText(MentoringDetailActivity.this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        // It starts with no data, and setList fills it once the detail response arrives.
        adapter = new OnlineSupportAdapter(null, true,isMine,isPaper);
        rlvPublic.setLayoutManager(new LinearLayoutManager(this));
        rlvPublic.setItemAnimator(new DefaultItemAnimator());
        rlvPublic.setAdapter(adapter);
        presenter = new OnlineQuestionRequest(this);
        // Calling onRefresh directly starts the first load with no pull gesture and uses the same
        // request path as a manual refresh.
        onRefresh(smartRefreshLayout);
    }

    @Override
    public void initData() {
        if (adapter == null) {
            return;
        }
        smartRefreshLayout.setEnableOverScrollBounce(true);
        smartRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        // While a refresh or load is running, the list ignores touches, so rows can't be clicked
        // on data that is about to be replaced.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        // The cast compiles because OnRefreshLoadMoreListener extends OnRefreshListener. Both
        // registrations attach this activity.
        smartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // With load-more turned off, onLoadMore is never triggered by a gesture, and the full
        // reply list comes from one response.
        smartRefreshLayout.setEnableLoadMore(false);
        // Only these three view ids inside a row report to the child click listener below.
        adapter.addChildClickViewIds(new int[]{R.id.tv_item_online_asked,R.id.tv_item_online_like,R.id.tv_watch_paper});
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()){
                    case R.id.tv_item_online_asked:
                        // The question id comes from the first reply rather than from the clicked
                        // row. onActivityResult only calls super, so returning from this screen
                        // does not reload the list.
                        Intent intent=new Intent(activity,MentoringAppendActivity.class);
                        intent.putExtra("QId",questions.get(0).getQuestionId());
                        startActivityForResult(intent,1);
                        break;
                    case R.id.tv_item_online_like:
                        // Works as a toggle: an unstarred reply (isStar 0) sends "5" and a starred
                        // one sends "0". The type 3 response then triggers onRefresh, so the star
                        // state shown comes from the server.
                        if (questions.get(position).getIsStar()==0) {
                            presenter.rateQuestion(3, String.valueOf(questions.get(position).getQuestionId()),"5");
                        }else{
                            presenter.rateQuestion(3, String.valueOf(questions.get(position).getQuestionId()),"0");
                        }
                        break;
                    case R.id.tv_watch_paper:
                        // isCancel keeps the paper from opening twice for the same row. It is set
                        // after launching and cleared in update() when a PositionEvent carrying this
                        // position comes back, which is why "pos" is passed.
                        if(!MentoringDetailActivity.this.adapter.getData().get(position).isCancel()) {
                            Intent intent1 = new Intent(activity, MentoringSubjectActivity.class);
                            intent1.putExtra("sbjId", MentoringDetailActivity.this.adapter.getData().get(position).getSbjId());
                            intent1.putExtra("pos",position);
                            startActivity(intent1);
                            overridePendingTransition(R.anim.push_bottom_in, 0);
                            MentoringDetailActivity.this.adapter.getData().get(position).setCancel(true);
                            MentoringDetailActivity.this.adapter.notifyItemChanged(0);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 0;
        // The request type, 1 for the user's own question or 2 for another user's, comes back in
        // onRequestSuccess. Both types are handled the same way there.
        if (isMine) {//如果加载的是我的问题详情
            presenter.loadQuestionDetail(1, String.valueOf(questionId));
        } else {
            presenter.loadQuestionDetailByQId(2,String.valueOf(questionId));
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum++;
    }

    @Override
    public void onRequestSuccess(int type, Object data) {
        super.onRequestSuccess(type, data);
        // Both indicators are finished for every response type, so the spinner stops even after a
        // rating call.
        if(smartRefreshLayout!=null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        switch (type) {
            case 1:
            case 2:
                OnlineQuestionDetailInfo questionDetailInfo = (OnlineQuestionDetailInfo) data;
                if(questionDetailInfo!=null) {
                    // A response with null detail leaves the current list and the questions field
                    // unchanged.
                    questions = questionDetailInfo.getReplyList();
                    adapter.setList(questions);
                }
                break;
            case 3:
                // A successful rating reloads the whole detail instead of patching the one row.
                onRefresh(smartRefreshLayout);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Delivered on the main thread, so it can change the adapter directly. getNumber() carries the
     * row position that was sent as "pos" when the paper screen was opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(PositionEvent number){
        adapter.getData().get(number.getNumber()).setCancel(false);
        adapter.notifyItemChanged(0);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView. Without it, EventBus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
