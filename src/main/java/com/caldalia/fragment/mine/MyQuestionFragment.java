/*
 * Shows a refreshable list of online-support questions in a RecyclerView, and the "isMine"
 * argument decides which of two presenters fetches the data. initView reads the argument, builds
 * the adapter and creates the matching presenter; when a network connection is present it starts
 * the first load through onRefresh, which pull-to-refresh also calls later. Results come back
 * through onResult, which stops the refresh indicator, turns the OnlineSupportInfo payload into
 * the questions list and hands that list to the adapter. Tapping one of the registered child views
 * of a row opens a detail screen, passing the whole list and the tapped question's id.
 */
package com.caldalia.fragment.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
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
import com.caldalia.customview.EmptyView;
import com.caldalia.presenter.OnlineSupportPresenter;
import com.caldalia.presenter.SupportListPresenter;
import com.caldalia.photoview.PhotoView;
import com.caldalia.photoview.PhotoViewAttacher;
import com.caldalia.utils.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyQuestionFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.srl_online_support)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_online_support)
    RecyclerView rlvOnlineSupport;
    /**
     * Rows currently shown, rebuilt or replaced on each result; the child-click handler indexes it
     * by adapter position, so it must be the same list that was passed to setList.
     */
    List<OnlineSupportQuestionInfo> questions;
    /**
     * Last payload from onResult; the click handler forwards its nickname and head image to the
     * detail screen.
     */
    private OnlineSupportInfo supportInfo;

    OnlineSupportAdapter adapter;
    private SimpleAdapter simpleAdapter;
    private OnlineSupportPresenter minePresenter;
    SupportListPresenter supportPresenter;
    /**
     * Default used when the arguments lack "isMine"; initView overwrites it before using it.
     */
    boolean isMine = true;

    /**
     * Factory that attaches the caller's bundle as arguments; initView reads the boolean "isMine"
     * from them.
     */
    public static MyQuestionFragment newInstance(Bundle bundle) {
        MyQuestionFragment myQuestionFragment = new MyQuestionFragment();
        myQuestionFragment.setArguments(bundle);
        return myQuestionFragment;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.online_fragment_record;
    }

    @Override
    public void initData() {
        // Caches the host activity for the context-taking calls in initView, the click handler and
        // onResult.
        activity = getActivity();
    }

    @Override
    public void initView() {
        isMine = getArguments().getBoolean("isMine",isMine);
        // The adapter starts with a null list; onResult fills it later through setList.
        adapter = new OnlineSupportAdapter(null, false,isMine,false);
        rlvOnlineSupport.setLayoutManager(new LinearLayoutManager(activity));
        rlvOnlineSupport.setItemAnimator(new DefaultItemAnimator());
        rlvOnlineSupport.setAdapter(adapter);
        // Exactly one presenter is created; onRefresh relies on isMine to pick the one that is not
        // null.
        if (isMine) {
            minePresenter = new OnlineSupportPresenter(this);
        } else {
            supportPresenter = new SupportListPresenter(this);
        }
        // With no connection only a toast is shown and nothing is loaded, but the presenter
        // already exists, so a later pull-to-refresh can load.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            onRefresh(smartRefreshLayout);
        }
    }

    @Override
    public void initListener() {
        // Content stays touchable while refreshing, over-scroll drag is off and load-more is
        // disabled, so only pull-to-refresh drives this listener and onLoadMore is left empty.
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableLoadMore(false);
        // Only these four child ids fire the listener below, and all four open the same detail
        // screen.
        adapter.addChildClickViewIds(R.id.btn_online_support_reply, R.id.tv_item_online_asked, R.id.tv_item_online_like, R.id.tv_watch_paper);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes questions, the same list the adapter was given, so row and
                // question stay aligned.
                OnlineSupportQuestionInfo questionBeen = questions.get(position);
                Intent intent = new Intent(activity, QuestionDetailActivity1.class);
                Bundle bundle1 = new Bundle();
                // The whole list goes into the extras as one Serializable; the cast succeeds only
                // if the concrete list and its elements are Serializable.
                bundle1.putSerializable("questionBeen", (Serializable) questions);
                intent.putExtras(bundle1);
                intent.putExtra("QId",questionBeen.getQuestionId());
                intent.putExtra("isType","1");
                intent.putExtra("userName", supportInfo.getUserNickName());
                intent.putExtra("userImage",supportInfo.getUserHeadImage());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Each pull repeats the load with the same fixed argument, and the result replaces the
        // list instead of appending to it.
        if (isMine) {
            minePresenter.loadOnlineSupport(0);
        } else {
            supportPresenter.loadSupportList(1);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onResult(int what, Object data) {
        super.onResult(what, data);
        // The null check covers results that arrive after the view fields were cleared; finishing
        // both states stops whichever indicator is running.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        switch (what) {
            case 0:
                // On a null payload an empty view is installed and the loop is skipped, but
                // setList at the end still runs with whatever questions held before (null on a
                // first load).
                supportInfo = (OnlineSupportInfo) data;
                if (supportInfo == null) {
                    adapter.setEmptyView(new EmptyView(activity));
                    break;
                }
                // A fresh ArrayList each time, so earlier results are discarded rather than
                // merged.
                questions = new ArrayList<>();
                // The owner's group id, nickname and head image are copied onto every question;
                // for a list of three, items 0, 1 and 2 each receive the same three values in
                // order.
                for (int i = 0; i < supportInfo.getQuestionList().size(); i++) {
                    OnlineSupportQuestionInfo questionInfo = supportInfo.getQuestionList().get(i);
                    questionInfo.setUserGroupId(supportInfo.getUserGroupId());
                    questionInfo.setUserNickName(supportInfo.getUserNickName());
                    questionInfo.setUserHeadImage(supportInfo.getUserHeadImage());
                    questions.add(questionInfo);
                }
                break;
            case 1:
                supportInfo = (OnlineSupportInfo) data;
                if (supportInfo == null) {
                    adapter.setEmptyView(new EmptyView(activity));
                    break;
                }
                // Here the question list is used as received, with no owner fields copied; the
                // adapter and the click handler share this one list object.
                questions = supportInfo.getQuestionList();
                break;
        }
        // Reached for both cases and after a null payload as well.
        adapter.setList(questions);
    }

    private void showFullImage(Bitmap bitmap) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView photoView = new PhotoView(activity);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        photoView.setLayoutParams(params);
        photoView.setImageBitmap(bitmap);
        dialog.setContentView(photoView);
        dialog.show();
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page-timing pair with onPageEnd in onPause; both calls must use the same page name.
        MobclickAgent.onPageStart("MyQuestionFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyQuestionFragment");
    }
}
