/*
 * Hosts the chat panel of a live session. It inflates the chat layout, finds the GSImplChatView
 * and passes it to the Player. setPlayer has to be called before the view is created, or
 * onCreateView makes no link. setUserInfo repeats the link once the view exists. onResume and
 * onPause open and close a MobclickAgent page span named LiveChatFragment.
 */
package com.caldalia.fragment.live;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.customview.GSImplChatView;

/**
 *  聊天
 */
public class LiveChatFragment extends Fragment {

    private Player player;
    private Context activity;
    private View rootView;
    private UserInfo userInfo;
    private GSImplChatView chatView;

    /**
     *  获取实例化
     */
    public static LiveChatFragment newInstance(Bundle args) {
        LiveChatFragment chatFragment = new LiveChatFragment();
        chatFragment.setArguments(args);
        return chatFragment;
    }

    /**
     *  设置player
     */
    public void setPlayer(Player player){
        this.player = player;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat_layout,container, false);
        activity = getActivity();
        chatView = rootView.findViewById(R.id.impchatview);

        // Both checks matter. With no player set beforehand nothing is linked here, and a layout
        // without the impchatview id leaves chatView null.
        if (player != null && chatView != null){
            player.setGSChatView(chatView);
        }
        return rootView;
    }

    /**
     *  设置用户信息并绑定聊天布局
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // Before onCreateView, chatView is still null, so this call only stores the user info.
        // After it, the call links the chat view to the player again.
        if(chatView != null){
            player.setGSChatView(chatView);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the analytics page span that onPause closes under the same name.
        MobclickAgent.onPageStart("LiveChatFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LiveChatFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
