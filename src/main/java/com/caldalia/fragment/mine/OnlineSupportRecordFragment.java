/*
 * Shows a list of online Q&A records in a pull-to-refresh RecyclerView, either the user's own
 * records or another list, chosen by the isMine argument. initView reads the flag, initData builds
 * the adapter and one of two presenters and starts a first load, and initListener wires refresh
 * and item clicks. Each load goes from onRefresh to a presenter, and its result comes back through
 * onResult, which stores supportInfo and questions and hands the list to the adapter. Item clicks
 * read those same two fields to open the detail screen. A RefreshRecordEvent on the EventBus
 * starts a reload while the fragment is registered.
 */
package com.caldalia.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.adapter.OnlineSupportAdapter;
import com.caldalia.activity.mine.online.QuestionDetailActivity1;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.OnlineSupportInfo;
import com.caldalia.been.OnlineSupportQuestionInfo;
import com.caldalia.event.RefreshRecordEvent;
import com.caldalia.customview.EmptyView;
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
 * 在线答疑记录的页面
 */
public class OnlineSupportRecordFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Bound by OnlineSupportRecordFragment_ViewBinding, which sets both view fields and sets them
     * back to null on unbind.
     */
    @BindView(R.id.srl_online_support)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_online_support)
    RecyclerView rlvOnlineSupport;
    //适配器
    OnlineSupportAdapter adapter;
    /**
     * Defaults to true; initView replaces it with the "isMine" argument, keeping this value when
     * the key is absent. It decides which presenter exists and which result state is expected.
     */
    boolean isMine = true;
    //请求数据的封装类
    private OnlineSupportPresenter minePresenter;
    /**
     * Only one of minePresenter and otherPresenter is created, matching isMine; the other stays
     * null.
     */
    SupportListPresenter otherPresenter;
    /**
     * Last non-null result from onResult; the click handler reads the user nickname and head image
     * from it.
     */
    private OnlineSupportInfo supportInfo;
    /**
     * List shown by the adapter and indexed by click position; every non-null result replaces it
     * rather than adding to it.
     */
    List<OnlineSupportQuestionInfo> questions;
    private SimpleAdapter simpleAdapter;

    /**
     * The Bundle becomes the fragment arguments, and initView calls getArguments() without a
     * null check, so callers must pass a non-null Bundle.
     */
    public static OnlineSupportRecordFragment newInstance(Bundle args) {
        OnlineSupportRecordFragment fragment = new OnlineSupportRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_fragment_record;
    }

    @Override
    public void initView() {
        activity = getActivity();
        isMine = getArguments().getBoolean("isMine", isMine);
    }

    @Override
    public void initData() {
        //注册eventbus
        EventBus.getDefault().register(this);
        // The adapter starts with no data; onResult fills it once a load returns.
        adapter = new OnlineSupportAdapter(null, false, isMine,false);
        rlvOnlineSupport.setLayoutManager(new LinearLayoutManager(activity));
        rlvOnlineSupport.setItemAnimator(new DefaultItemAnimator());
        rlvOnlineSupport.setAdapter(adapter);
        // Relies on isMine already holding the argument read in initView, because onRefresh later
        // calls only the presenter created here.
        if (isMine) {
            minePresenter = new OnlineSupportPresenter(this);
        } else {
            otherPresenter = new SupportListPresenter(this);
        }
        // Offline, only a toast is shown and no load starts. The presenter above already exists,
        // so a later pull-to-refresh or RefreshRecordEvent can still load.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            //手动调用刷新
            onRefresh(smartRefreshLayout);
        }
    }

    @Override
    public void initListener() {
        // Content stays touchable while refreshing or loading, and over-scroll drag is off so the
        // list does not bounce past its ends.
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        //设置刷新监听器
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more is disabled, so onLoadMore is not triggered and each load replaces the whole
        // list.
        smartRefreshLayout.setEnableLoadMore(false);
        //适配器的条目点击监听
        adapter.addChildClickViewIds(R.id.btn_online_support_reply, R.id.tv_item_online_asked, R.id.tv_item_online_like, R.id.tv_watch_paper);
        // Uses the adapter built in initData, so this must run after it. Any of the four
        // registered child views opens the same detail screen; the tapped view is not checked.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes questions, the same list last passed to adapter.setList, so the
                // two stay aligned.
                OnlineSupportQuestionInfo questionInfo = questions.get(position);
                //跳转到答疑详情页
                Intent intent = new Intent(activity, QuestionDetailActivity1.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMine",isMine);
                // The whole list is passed, not just the tapped item. The cast requires the list
                // object to be Serializable, which holds for the ArrayList built for state 0.
                bundle.putSerializable("questionBeen", (Serializable) questions);
                //问题编号
                bundle.putInt("QId", questionInfo.getQuestionId());
                bundle.putString("isType", "1");
                // The name and image come from the last supportInfo, not from the tapped question.
                bundle.putString("userName", supportInfo.getUserNickName());
                bundle.putString("userImage", supportInfo.getUserHeadImage());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 下拉刷新的监听
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Called by the refresh gesture and directly from initData and update. Only the presenter
        // matching isMine exists, so this branch must test the same flag.
        if (isMine) {
            minePresenter.loadOnlineSupport(0);
        } else {
            otherPresenter.loadSupportList(1);
        }
    }

    /**
     * 上拉加载的监听
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onResult(int state, Object object) {
        super.onResult(state, object);
        // Both finish calls run, so whichever indicator is active stops. The null check covers
        // results that arrive after the binding has set this field to null.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }

        // In state 0 each question from the result is copied into a new list and stamped with the
        // result's user group id, nickname and head image. In state 1 the result's list is used as
        // it is. A null result only sets an empty view and leaves questions unchanged.
        switch (state) {
            case 0:
                if (object == null) {
                    adapter.setEmptyView(new EmptyView(activity));
                } else {
                    supportInfo = (OnlineSupportInfo) object;
                    questions = new ArrayList<>();
                    for (int i = 0; i < supportInfo.getQuestionList().size(); i++) {
                        OnlineSupportQuestionInfo question = supportInfo.getQuestionList().get(i);
                        //将用户信息设置到实体类中
                        question.setUserGroupId(supportInfo.getUserGroupId());
                        question.setUserNickName(supportInfo.getUserNickName());
                        question.setUserHeadImage(supportInfo.getUserHeadImage());
                        questions.add(question);
                    }
                }
                break;
            case 1:
                if (object == null) {
                    adapter.setEmptyView(new EmptyView(activity));
                } else {
                    supportInfo = (OnlineSupportInfo) object;
                    questions = supportInfo.getQuestionList();
                }
                break;
        }
        // Runs for every state, including unlisted states and null results, so the adapter shows
        // whatever questions last held; before the first non-null result that is null.
        adapter.setList(questions);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause ends the page under the same name, so the analytics start and end pair up.
        MobclickAgent.onPageStart("OnlineSupportRecordFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OnlineSupportRecordFragment");
    }

    /**
     * Runs on the main thread and is received only while registered, from initData until
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(RefreshRecordEvent refreshRecordEvent) {
        //收到刷新记录的事件后手动调用刷新
        onRefresh(smartRefreshLayout);
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register call in initData, so the bus stops calling this
        // fragment after it is destroyed.
        super.onDestroy();
        //注销eventbus
        EventBus.getDefault().unregister(this);
    }
}
