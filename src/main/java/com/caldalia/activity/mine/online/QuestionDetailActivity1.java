/*
 * Shows one online question and its replies in a refreshable list. initData reads the question id
 * and mode from the intent, builds the adapter and presenter, and starts the first load through
 * onRefresh. onRequestSuccess receives request code 1 or 2 for the detail, and 3 for a rating,
 * which forces a reload. Row clicks rate a reply, open a follow-up screen or open the paper view.
 * An EventBus PositionEvent re-enables a row's paper button after that view.
 */
package com.caldalia.activity.mine.online;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.caldalia.R;
import com.caldalia.adapter.OnlineSupportAdapter;
import com.caldalia.activity.paper.QuestionLookActivity;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.OnlineQuestionDetailInfo;
import com.caldalia.been.OnlineSupportQuestionInfo;
import com.caldalia.event.PositionEvent;
import com.caldalia.presenter.OnlineQuestionRequest;
import com.caldalia.utils.NetworkUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionDetailActivity1 extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.srl_public)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_public)
    RecyclerView rlvPublic;

    OnlineSupportAdapter adapter;
    /**
     * Chooses which detail request onRefresh sends; it stays true when the intent has no isMine
     * extra.
     */
    private boolean isMine = true;
    /**
     * Holds the last reply list received, the same list given to the adapter; click handlers index
     * into it by row position.
     */
    private List<OnlineSupportQuestionInfo> replyList;
    private OnlineQuestionRequest presenter;
    private int questionId;
    private RelativeLayout layoutPaper;

    private boolean isPaper = false;
    private int subjectId;

    @Override
    public void initLayout() {
        setContentView(R.layout.public_recycler_view_refresh);
    }

    @Override
    public void initData() {
        // Paired with EventBus unregister in onDestroy; keep the two calls together.
        EventBus.getDefault().register(this);
        setTitleText("问题详情");
        isMine = getIntent().getBooleanExtra("isMine", isMine);
        // A missing QId falls back to 0, which is still sent in the request.
        questionId = getIntent().getIntExtra("QId", 0);
        isPaper = getIntent().getBooleanExtra("isPaper",false);
        subjectId = getIntent().getIntExtra("sbjId",0);

        // Offline, the method stops before creating the adapter and presenter, leaving both null;
        // EventBus is already registered by then, so the unregister in onDestroy still has its
        // match.
        if (!NetworkUtils.isConnected(this)) {
            //网络异常
            Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        adapter = new OnlineSupportAdapter(null, true, isMine,isPaper);
        rlvPublic.setLayoutManager(new LinearLayoutManager(this));
        rlvPublic.setItemAnimator(new DefaultItemAnimator());
        rlvPublic.setAdapter(adapter);
        presenter = new OnlineQuestionRequest(this);
        // The first load runs through the same method as a refresh, so its data arrives in
        // onRequestSuccess.
        onRefresh(smartRefreshLayout);
    }

    @Override
    public void initListener() {
        // initData made no adapter without a connection, so there is nothing to listen to.
        if (adapter == null) {
            return;
        }
        smartRefreshLayout.setEnableOverScrollBounce(true);
        smartRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Only pull-to-refresh stays active; load more is switched off.
        smartRefreshLayout.setEnableLoadMore(false);

        adapter.addChildClickViewIds(R.id.tv_item_online_like, R.id.tv_item_online_asked, R.id.tv_watch_paper);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull final View view, final int position) {
                switch (view.getId()) {
                    case R.id.tv_item_online_like:
                        // Toggles the star: an unstarred reply (isStar 0) is rated "5" and a
                        // starred one "0", both under request code 3, whose success reloads the
                        // detail.
                        if (replyList.get(position).getIsStar() == 0) {
                            presenter.rateQuestion(3, String.valueOf(replyList.get(position).getQuestionId()), "5");
                        } else {
                            presenter.rateQuestion(3, String.valueOf(replyList.get(position).getQuestionId()), "0");
                        }
                        break;
                    case R.id.tv_item_online_asked:
                        //追问
                        Intent intent = new Intent(context, MentoringAppendActivity.class);
                        // The follow-up uses the question id of the first reply, whichever row was
                        // tapped.
                        intent.putExtra("QId", replyList.get(0).getQuestionId());
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.tv_watch_paper:
                        // The paper view opens only while the row's cancel flag is false. Setting
                        // the flag to true afterwards blocks repeat taps until a PositionEvent
                        // clears it. The row position travels as the pos extra.
                        if (!adapter.getData().get(position).isCancel()) {
                            //查看原卷
                            Intent paperIntent = new Intent(context, QuestionLookActivity.class);
                        paperIntent.putExtra("sbjId",adapter.getData().get(position).getSbjId());
                        paperIntent.putExtra("pos", position);
                        startActivity(paperIntent);
                        overridePendingTransition(R.anim.push_bottom_in, 0);
                        adapter.getData().get(position).setCancel(true);
                        adapter.notifyItemChanged(0);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets the page counter to 0 before reloading the whole detail.
        pageNum = 0;
        // The request code chosen here (1 or 2) is the what value that onRequestSuccess checks.
        if (isMine) {
            presenter.loadQuestionDetail(1, String.valueOf(questionId));
        } else {
            presenter.loadQuestionDetailByQId(2, String.valueOf(questionId));
        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Only advances the page counter and sends no request; load more is disabled in
        // initListener.
        pageNum++;
    }


    @Override
    public void onRequestSuccess(int what, Object result) {
        super.onRequestSuccess(what, result);
        // Both the refresh and load-more animations end on every success, whichever one started.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        if (what == 1 || what == 2) {
            OnlineQuestionDetailInfo questionInfo = (OnlineQuestionDetailInfo) result;
            // A null detail leaves the list unchanged; otherwise the whole list is replaced.
            if (questionInfo != null) {
                replyList = questionInfo.getReplyList();
                adapter.setList(replyList);
            }
        }else if (what == 3){
            // After a rating, the detail is reloaded so the list is rebuilt from a fresh request.
            onRefresh(smartRefreshLayout);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(PositionEvent postionEvent) {
        // Runs on the main thread; the event number is taken as the index of the row whose cancel
        // flag is cleared, which re-enables its paper button.
        adapter.getData().get(postionEvent.getNumber()).setCancel(false);
        adapter.notifyItemChanged(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
