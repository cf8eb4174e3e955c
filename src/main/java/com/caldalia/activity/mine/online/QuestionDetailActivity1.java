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
import com.scwang.smart.refresh.layout.a.f_2;
import com.scwang.smart.refresh.layout.c.g_2;
import com.scwang.smart.refresh.layout.c.h;
import com.caldalia.R;
import com.caldalia.adapter.QuestionAdapter;
import com.caldalia.activity.paper.QuestionLookActivity;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.OnlineQuestionDetailInfo;
import com.caldalia.been.OnlineSupportQuestionInfo;
import com.caldalia.event.QuestionCancelEvent;
import com.caldalia.presenter.QuestionDetailPresenter;
import com.caldalia.utils.NetworkUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.c_2;
import org.greenrobot.eventbus.j;

/**
 * Shows the replies to one online question. isMine chooses the request: 1 loads the user's own
 * question, 2 loads someone else's.
 */
public class QuestionDetailActivity1 extends BaseActivity implements h {

    @BindView(R.id.srl_public)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_public)
    RecyclerView rlvPublic;

    QuestionAdapter adapter;
    private boolean isMine = true;
    private List<OnlineSupportQuestionInfo> replyList;
    private QuestionDetailPresenter presenter;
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
        // Paired with c_2.a().c(this) in onDestroy; keep the two calls together.
        c_2.a().a(this);
        setTitleText("问题详情");
        // Intent defaults: isMine true, QId and sbjId 0, isPaper false.
        isMine = getIntent().getBooleanExtra("isMine", isMine);
        questionId = getIntent().getIntExtra("QId", 0);
        isPaper = getIntent().getBooleanExtra("isPaper",false);
        subjectId = getIntent().getIntExtra("sbjId",0);

        // Without a network connection, the adapter, the presenter and the first load are all
        // skipped.
        if (!NetworkUtils.isConnected(this)) {
            //网络异常
            Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        adapter = new QuestionAdapter(null, true, isMine,isPaper);
        rlvPublic.setLayoutManager(new LinearLayoutManager(this));
        rlvPublic.setItemAnimator(new DefaultItemAnimator());
        rlvPublic.setAdapter(adapter);
        presenter = new QuestionDetailPresenter(this);
        // The first load runs through the same method as a refresh, so its data arrives in
        // handleResult.
        b(smartRefreshLayout);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.f(true);
        smartRefreshLayout.i(true);
        smartRefreshLayout.k(false);
        smartRefreshLayout.r(true);
        smartRefreshLayout.s(true);
        smartRefreshLayout.a((g_2) this);
        smartRefreshLayout.a(this);
        smartRefreshLayout.b(false);

        // Child clicks: "like" toggles the star, "asked" opens a follow-up screen, and "watch
        // paper" opens the original paper.
        adapter.a(new com.chad.library.a.a.c_2.b_2() {
            @Override
            public void a(com.chad.library.a.a.c_2 baseQuickAdapter, final View view, final int position) {
                switch (view.getId()) {
                    case R.id.tv_item_online_like:
                        // An isStar of 0 sends "5"; any other value sends "0". The reply comes
                        // back as what 3.
                        if (replyList.get(position).getIsStar() == 0) {
                            presenter.setStar(3, String.valueOf(replyList.get(position).getQuestionId()), "5");
                        } else {
                            presenter.setStar(3, String.valueOf(replyList.get(position).getQuestionId()), "0");
                        }
                        break;
                    case R.id.tv_item_online_asked:
                        //追问
                        Intent intent = new Intent(context, ZhuiWenActivity.class);
                        intent.putExtra("QId", replyList.get(0).getQuestionId());
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.tv_watch_paper:
                        // The cancel flag is set after the paper opens, so later taps do nothing
                        // until an update event clears the flag.
                        if (!adapter.q().get(position).isCancel()) {
                            //查看原卷
                            Intent paperIntent = new Intent(context, QuestionLookActivity.class);
                        paperIntent.putExtra("sbjId",adapter.q().get(position).getSbjId());
                        paperIntent.putExtra("pos", position);
                        startActivity(paperIntent);
                        overridePendingTransition(R.anim.push_bottom_in, 0);
                        adapter.q().get(position).setCancel(true);
                        adapter.notifyItemChanged(0);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void b(@NonNull f_2 refreshLayout) {
        page = 0;
        // The request code chosen here (1 or 2) is the what value that handleResult checks.
        if (isMine) {
            presenter.loadMineDetail(1, String.valueOf(questionId));
        } else {
            presenter.loadDetail(2, String.valueOf(questionId));
        }

    }

    @Override
    public void a(@NonNull f_2 refreshlayout) {
        page++;
    }


    @Override
    public void handleResult(int what, Object result) {
        super.handleResult(what, result);
        // Both calls run for every result code, before the result is examined.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.c();
            smartRefreshLayout.d();
        }
        if (what == 1 || what == 2) {
            OnlineQuestionDetailInfo questionInfo = (OnlineQuestionDetailInfo) result;
            // A null result keeps the previous replyList and adapter contents.
            if (questionInfo != null) {
                replyList = questionInfo.getReplyList();
                adapter.a(replyList);
            }
        }else if (what == 3){
            b(smartRefreshLayout);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears the cancel flag on the row at the event's position, so the paper can be opened from
     * that row again.
     */
    @j(a = ThreadMode.MAIN)
    public void update(QuestionCancelEvent postionEvent) {
        adapter.q().get(postionEvent.getPosition()).setCancel(false);
        adapter.notifyItemChanged(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        c_2.a().c(this);
    }
}
