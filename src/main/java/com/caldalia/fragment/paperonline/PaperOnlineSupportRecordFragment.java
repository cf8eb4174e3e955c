/*
 * Shows a pull-to-refresh list of support questions for one subject. The "isMine" argument picks
 * which of two presenters loads them: the user's own questions or the general list. initView reads
 * the arguments, builds the adapter and the matching presenter, then starts the first load through
 * onRefresh. onResult takes the presenter's answer, copies the shared user fields onto each
 * question and gives the list to the adapter. Tapping a row opens a detail screen with the whole
 * list and that row's question id, and a RefreshRecordEvent posted on EventBus reloads the list
 * while the fragment is registered.
 */
package com.caldalia.fragment.paperonline;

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
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

public class PaperOnlineSupportRecordFragment extends BaseFragment implements OnRefreshLoadMoreListener {


    @BindView(R.id.srl_online_support)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_online_support)
    RecyclerView rlvOnlineSupport;
    OnlineSupportAdapter adapter;
    SupportListPresenter presenter;
    List<OnlineSupportQuestionInfo> questionList;
    /**
     * Starts as true, and initView keeps that value when the "isMine" argument is absent.
     */
    boolean isMine = true;
    private OnlineSupportPresenter minePresenter;
    /**
     * Holds the latest result from either presenter; the row click reads the nickname and head
     * image from it.
     */
    private OnlineSupportInfo supportInfo;
    private SimpleAdapter simpleAdapter;
    /**
     * Read from the "sbjId" argument, so it is 0 when that key is missing. It goes to the
     * presenter as a string and to the detail screen as an int.
     */
    private int subjectId;

    public static PaperOnlineSupportRecordFragment newInstance(Bundle bundle) {
        PaperOnlineSupportRecordFragment fragment = new PaperOnlineSupportRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so update can run only between those two
        // calls.
        EventBus.getDefault().register(this);
        isMine = getArguments().getBoolean("isMine", isMine);
        subjectId = getArguments().getInt("sbjId");
        adapter = new OnlineSupportAdapter(null, false, isMine,true);
        rlvOnlineSupport.setLayoutManager(new LinearLayoutManager(mContext));
        rlvOnlineSupport.setItemAnimator(new DefaultItemAnimator());
        rlvOnlineSupport.setAdapter(adapter);
        // Only one presenter is created and the other field stays null, so onRefresh must branch
        // on the same isMine value.
        if(isMine){
            minePresenter = new OnlineSupportPresenter(this);
        }else {
            presenter = new SupportListPresenter(this);
        }
        // When offline, the first load is skipped and the list stays empty until a
        // RefreshRecordEvent (question submitted) calls onRefresh.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext,R.string.play_no_connect,Toast.LENGTH_SHORT).show();
            return;
        }
        onRefresh(smartRefreshLayout);

    }


    @Override
    public void initData() {
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes questionList directly because onResult passed that same
                // list to adapter.setList.
                OnlineSupportQuestionInfo info = questionList.get(position);
                Intent intent=new Intent(mContext, MentoringDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putBoolean("isMine",isMine);
                // The cast holds because onResult always builds questionList as an ArrayList.
                bundle.putSerializable("questionBeen", (Serializable) questionList);
                bundle.putInt("QId",info.getQuestionId() );
                bundle.putString("isType","1");
                bundle.putString("userName",supportInfo.getUserNickName());
                bundle.putString("userImage",supportInfo.getUserHeadImage());
                bundle.putBoolean("isPaper",true);
                bundle.putInt("sbjId",subjectId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the subject id as a string together with the inherited pageIndex and pageSize. The
     * mine branch passes 0 and the other passes 1, and onResult handles cases 0 and 1 with the
     * same code. Load-more is switched off in initData, so this method is the only fetch path,
     * reached from initView, pull-to-refresh and update.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if(isMine){
            minePresenter.loadSupportPage(0, subjectId + "", pageIndex, pageSize);
        }else {
            presenter.loadSupportListPage(1, subjectId+"", pageIndex, pageSize);
        }
    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onResult(int type, Object o) {
        super.onResult(type, o);
        // These fields are null once the view binding's unbind has run, so a result that arrives
        // late skips the indicator calls.
        if(smartRefreshLayout!=null){
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        switch (type) {
            case 0://我的答疑
                supportInfo = (OnlineSupportInfo) o;
                questionList = new ArrayList<>();
                // A missing or empty question list clears the rows, shows the empty view and
                // returns.
                if (supportInfo == null || supportInfo.getQuestionList() == null
                        || supportInfo.getQuestionList().size() <= 0) {
                    adapter.setEmptyView(new EmptyView(mContext));
                    adapter.setList(questionList);
                    return;
                }
                // Each question gets the group id, nickname and head image of the enclosing info,
                // so a row can show them on its own. For example, three questions all get the same
                // nickname.
                for (int i = 0; i < supportInfo.getQuestionList().size(); i++) {
                    OnlineSupportQuestionInfo info = (OnlineSupportQuestionInfo) supportInfo.getQuestionList().get(i);
                    info.setUserGroupId(supportInfo.getUserGroupId());
                    info.setUserNickName(supportInfo.getUserNickName());
                    info.setUserHeadImage(supportInfo.getUserHeadImage());
                    questionList.add(info);
                }
                adapter.setList(questionList);
                break;
            case 1://在线答疑
                supportInfo = (OnlineSupportInfo) o;
                // Like case 0, this case starts a fresh list on every result, so a reload replaces
                // the old rows.
                questionList = new ArrayList<>();
                if (supportInfo == null || supportInfo.getQuestionList() == null
                        || supportInfo.getQuestionList().size() <= 0) {
                    adapter.setEmptyView(new EmptyView(mContext));
                    adapter.setList(questionList);
                    return;
                }
                for (int i = 0; i < supportInfo.getQuestionList().size(); i++) {
                    OnlineSupportQuestionInfo info = (OnlineSupportQuestionInfo) supportInfo.getQuestionList().get(i);
                    info.setUserGroupId(supportInfo.getUserGroupId());
                    info.setUserNickName(supportInfo.getUserNickName());
                    info.setUserHeadImage(supportInfo.getUserHeadImage());
                    questionList.add(info);
                }
                adapter.setList(questionList);
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.online_fragment_record;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same name, so the two strings must
        // stay equal.
        MobclickAgent.onPageStart("PaperOnlineSupportRecordFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PaperOnlineSupportRecordFragment");
    }

    /**
     * Runs on the main thread, so the reload can touch views directly. It always starts again from
     * onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(RefreshRecordEvent event) {
        onRefresh(smartRefreshLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this no RefreshRecordEvent reaches the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
