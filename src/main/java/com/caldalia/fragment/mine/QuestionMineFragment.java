/*
 * Shows online-support questions in a pull-to-refresh list loaded through one of two presenters,
 * chosen by the "isMine" argument, and opens MentoringDetailActivity when a row's child view is
 * tapped. initView picks the presenter and starts the first load, and initData configures the
 * refresh layout and the click listener. onResult stores each OnlineSupportInfo and replaces the
 * list. Unlike OnlineSupportFragment it registers for no events, so new data comes only from the
 * first load and pull-to-refresh. A private helper can show a bitmap in a full-screen zoomable
 * dialog that closes on tap.
 */
package com.caldalia.fragment.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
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
import com.caldalia.photoview.PhotoTapHelper;
import com.caldalia.photoview.PhotoView;
import com.caldalia.presenter.OnlineSupportPresenter;
import com.caldalia.presenter.SupportListPresenter;
import com.caldalia.utils.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionMineFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.srl_online_support)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_online_support)
    RecyclerView rlvOnlineSupport;
    /**
     * Replaced on every result and read by position in the click listener, so it must be the list
     * last given to setList.
     */
    List<OnlineSupportQuestionInfo> questionList;
    OnlineSupportAdapter questionAdapter;
    private SimpleAdapter simpleAdapter;
    private OnlineSupportPresenter minePresenter;
    SupportListPresenter mentorPresenter;
    /**
     * Null until the first result and after a null one; clicks read the nickname and head image
     * from it.
     */
    private OnlineSupportInfo supportInfo;
    /**
     * Stays true when the argument is absent.
     */
    boolean isMine = true;

    public static QuestionMineFragment newInstance(Bundle arg) {
        QuestionMineFragment fragment = new QuestionMineFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_fragment_record;
    }

    @Override
    public void initView() {
        // getArguments() must be non-null, so create the fragment through newInstance with a
        // Bundle.
        isMine = getArguments().getBoolean("isMine", isMine);
        // Starts empty; rows appear once onResult calls setList.
        questionAdapter = new OnlineSupportAdapter(null, false, isMine, false);
        rlvOnlineSupport.setLayoutManager(new LinearLayoutManager(mContext));
        rlvOnlineSupport.setItemAnimator(new DefaultItemAnimator());
        rlvOnlineSupport.setAdapter(questionAdapter);
        // Only one presenter exists per mode, and onRefresh branches on the same flag.
        if (isMine) {
            minePresenter = new OnlineSupportPresenter(this);
        } else {
            mentorPresenter = new SupportListPresenter(this);
        }

        // Offline, only a toast appears and no request is made until the user pulls to refresh.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        onRefresh(smartRefreshLayout);
    }

    @Override
    public void initData() {
        // Content stays usable during refresh, and only pull-to-refresh is enabled.
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableLoadMore(false);

        questionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                OnlineSupportQuestionInfo questionBeen = questionList.get(position);
                Intent intent = new Intent(mContext, MentoringDetailActivity.class);
                Bundle bundle = new Bundle();
                // Extras here go directly on the intent, and isMine is not passed, unlike in
                // OnlineSupportFragment.
                bundle.putSerializable("questionBeen", (Serializable) questionList);
                intent.putExtras(bundle);
                intent.putExtra("QId", questionBeen.getQuestionId());
                intent.putExtra("isType", "1");
                // Poster details come from the last OnlineSupportInfo, not from the tapped
                // question.
                intent.putExtra("userName", supportInfo.getUserNickName());
                intent.putExtra("userImage", supportInfo.getUserHeadImage());
                startActivity(intent);
            }
        });

    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The mine mode passes 0 and the other mode passes 1, matching the two cases in onResult.
        if (isMine) {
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
        // Stops both indicators for every result, including null ones.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        // A break inside an if leaves only the switch. On a null result the final adapter call
        // still runs, with an emptied questionList.
        switch (what) {
            case 0:
                supportInfo = (OnlineSupportInfo) result;
                if (supportInfo == null) {
                    questionList = new ArrayList<>();
                    questionAdapter.setEmptyView(new EmptyView(mContext));
                    break;
                } else {
                    // Each question gets the enclosing result's group id, nickname and head image,
                    // so every row carries its poster's details.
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
                    questionAdapter.setEmptyView(new EmptyView(mContext));
                    break;
                } else {
                    // The returned list is used as-is, without the copied user fields of case 0.
                    questionList = supportInfo.getQuestionList();
                }
                break;
        }
        // Runs for every code. For an unhandled code the previous questionList is set again.
        questionAdapter.setList(questionList);
    }


    /**
     * 显示一张大图
     */
    private void showFullImage(Bitmap bitmap) {
        //首先新建一个Dialog,是全屏的
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        //新建一个PhotoView
        PhotoView photoView = new PhotoView(mContext);
        //初始化属性
        photoView.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        //设置图片
        photoView.setImageBitmap(bitmap);
        //将photoView放到Dialog里面
        dialog.setContentView(photoView);
        //显示dialog
        dialog.show();

        //设置点击事件
        photoView.setOnPhotoTapListener(new PhotoTapHelper.OnPhotoTapListener() {
            // The tap coordinates are ignored; a tap anywhere on the photo closes the full-screen
            // dialog.
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so Umeng times this page under this name.
        MobclickAgent.onPageStart("QuestionMineFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QuestionMineFragment");

    }
}
