/*
 * Loads online-support questions from one of two presenters, chosen by the "isMine" argument. It
 * shows them in a pull-to-refresh list whose child taps open MentoringDetailActivity. initView
 * picks the presenter and starts the first load, and initData wires the refresh layout and clicks.
 * Each result returns through onResult, which keeps the latest OnlineSupportInfo for later clicks
 * and replaces the adapter's list. EventBus registration in initView pairs with unregister in
 * onDestroy, and between them each RefreshRecordEvent triggers a reload.
 */
package com.caldalia.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SimpleAdapter;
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
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.activity.mine.online.MentoringDetailActivity;
import com.caldalia.adapter.OnlineSupportAdapter;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.OnlineSupportInfo;
import com.caldalia.been.OnlineSupportQuestionInfo;
import com.caldalia.customview.EmptyView;
import com.caldalia.event.RefreshRecordEvent;
import com.caldalia.presenter.OnlineSupportPresenter;
import com.caldalia.presenter.SupportListPresenter;
import com.caldalia.utils.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Online-support question list, loaded either as the user's own (isMine) or through
 * SupportListPresenter. It reloads whenever a RefreshRecordEvent (question submitted) is posted.
 */
public class OnlineSupportFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.srl_online_support)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_online_support)
    RecyclerView rlvOnlineSupport;
    /**
     * Replaced on every result. Clicks index into it by adapter position, which matches because
     * setList receives this same list.
     */
    List<OnlineSupportQuestionInfo> questionList;
    OnlineSupportAdapter onlineAdapter;
    private SimpleAdapter simpleAdapter;
    private OnlineSupportPresenter minePresenter;
    SupportListPresenter mentorPresenter;
    /**
     * The last result, kept so clicks can pass a nickname and head image. It is null before the
     * first result and after a null one.
     */
    private OnlineSupportInfo supportInfo;
    /**
     * Stays true when the argument is absent.
     */
    boolean isMine = true;

    public static OnlineSupportFragment newInstance(Bundle arg) {
        OnlineSupportFragment fragment = new OnlineSupportFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_fragment_record;
    }

    @Override
    public void initView() {
        // getArguments() is used without a null check, so newInstance must be given a non-null
        // Bundle.
        isMine = getArguments().getBoolean("isMine", isMine);
        // Registered before the network check, so the unregister in onDestroy is matched even when
        // no load starts.
        EventBus.getDefault().register(this);
        // Starts with no data; rows appear only once onResult calls setList.
        onlineAdapter = new OnlineSupportAdapter(null, false, isMine, false);
        rlvOnlineSupport.setLayoutManager(new LinearLayoutManager(mContext));
        rlvOnlineSupport.setItemAnimator(new DefaultItemAnimator());
        rlvOnlineSupport.setAdapter(onlineAdapter);
        // Only the presenter for this mode is created. onRefresh branches on the same flag, so the
        // other, null presenter is never called.
        if (isMine) {
            minePresenter = new OnlineSupportPresenter(this);
        } else {
            mentorPresenter = new SupportListPresenter(this);
        }

        // Without a connection only a toast appears and nothing is requested. The list stays empty
        // until a pull-to-refresh or a RefreshRecordEvent.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        onRefresh(smartRefreshLayout);
    }

    @Override
    public void initData() {
        // Content stays touchable while refreshing or loading. Over-scroll drag and load-more are
        // off, so pull-to-refresh is the only gesture that reaches this fragment.
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableLoadMore(false);


        // A tap on any of these four child views of a row opens the same detail screen. Taps
        // elsewhere in a row are not handled here.
        onlineAdapter.addChildClickViewIds(R.id.btn_online_support_reply, R.id.tv_item_online_asked, R.id.tv_item_online_like, R.id.tv_watch_paper);
        onlineAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                OnlineSupportQuestionInfo questionBeen = questionList.get(position);
                Intent intent = new Intent(mContext, MentoringDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMine", isMine);
                // The whole list is passed, not just the tapped row; QId identifies the question
                // within it.
                bundle.putSerializable("questionBeen", (Serializable) questionList);
                bundle.putInt("QId", questionBeen.getQuestionId());
                bundle.putString("isType", "1");
                // Nickname and image come from the last loaded OnlineSupportInfo, not from the
                // tapped question.
                bundle.putString("userName", supportInfo.getUserNickName());
                bundle.putString("userImage", supportInfo.getUserHeadImage());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (isMine) {
            // The mine mode passes 0 and the other mode passes 1, matching the two cases handled
            // in onResult.
            minePresenter.loadOnlineSupport(0);
        } else {
            mentorPresenter.loadSupportList(1);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onResult(int what, Object result) {
        super.onResult(what, result);
        // Both finish calls run for every result, whether or not it is null.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        // A break inside an if leaves only the switch. So on a null result the adapter call at the
        // end still runs, using the emptied questionList.
        switch (what) {
            case 0:
                supportInfo = (OnlineSupportInfo) result;
                if (supportInfo == null) {
                    questionList = new ArrayList<>();
                    onlineAdapter.setEmptyView(new EmptyView(mContext));
                    break;
                } else {
                    // Copies the group id, nickname and head image of the enclosing
                    // OnlineSupportInfo onto each question, so a row carries its poster's details.
                    // Three questions in a result, for example, become three rows with the same
                    // nickname.
                    questionList = new ArrayList<>();
                    for (int i = 0; i < supportInfo.getQuestionList().size(); i++) {
                        OnlineSupportQuestionInfo questionBeen = supportInfo.getQuestionList().get(i);
                        questionBeen.setUserGroupId(supportInfo.getUserGroupId());
                        questionBeen.setUserNickName(supportInfo.getUserNickName());
                        questionBeen.setUserHeadImage(supportInfo.getUserHeadImage());
                        questionList.add(questionBeen);
                    }
                }
                break;
            case 1:
                supportInfo = (OnlineSupportInfo) result;
                if (supportInfo == null) {
                    questionList = new ArrayList<>();
                    onlineAdapter.setEmptyView(new EmptyView(mContext));
                    break;
                } else {
                    // The returned list is used as-is, without the user fields that case 0 copies
                    // in.
                    questionList = supportInfo.getQuestionList();
                }
                break;
        }
        // Runs for every code. For a code the switch does not handle, the previous questionList is
        // set again.
        onlineAdapter.setList(questionList);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The start here pairs with the end in onPause, so Umeng times this page under this name.
        MobclickAgent.onPageStart("OnlineSupportFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OnlineSupportFragment");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(RefreshRecordEvent event) {
        onRefresh(smartRefreshLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView. Without it the bus would keep a reference to the
        // destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
