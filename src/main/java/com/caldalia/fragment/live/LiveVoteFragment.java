/*
 * Hosts the voting panel of a live session on top of BaseFragment. getLayoutId names the vote
 * layout, LiveVoteFragment_ViewBinding fills the vote view field by id, and initView passes that
 * view to the Player given through setPlayer. lazyLoad and initData do nothing here. Page
 * analytics run on resume and pause.
 */
package com.caldalia.fragment.live;

import android.os.Bundle;

import butterknife.BindView;

import com.gensee.player.Player;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.base.BaseFragment;
import com.caldalia.customview.GSImplVoteView;

/**
 *  投票
 */
public class LiveVoteFragment extends BaseFragment {

    private Player player;

    /**
     * Filled by LiveVoteFragment_ViewBinding from the impvoteview id and set back to null when
     * that binding is unbound.
     */
    @BindView(R.id.impvoteview)
    GSImplVoteView mGSImplVoteView;

    public static LiveVoteFragment newInstance(Bundle args) {
        LiveVoteFragment fragment = new LiveVoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPlayer(Player player){
        this.player = player;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initView() {
        // setPlayer has to have run before initView. If it has not, the vote view stays unlinked,
        // because nothing else makes this call.
        if (player != null && mGSImplVoteView != null){
            player.setGSVoteView(mGSImplVoteView);//设置VoteView
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vote_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LiveVoteFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LiveVoteFragment");
    }
}
