/*
 * Hosts the question-and-answer panel of a live session. It inflates the Q&A layout, passes its
 * GSImplQaView to the Player given through setPlayer, and exposes that view through getQaView.
 * Page visibility is reported to MobclickAgent on resume and pause.
 */
package com.caldalia.fragment.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gensee.player.Player;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.customview.GSImplQaView;

/**
 *  问答区
 */
public class LiveQaFragment extends Fragment {

    private Player player;
    private View rootView;
    private GSImplQaView qaView;

    public static LiveQaFragment newInstance(Bundle args) {
        LiveQaFragment qaFragment = new LiveQaFragment();
        qaFragment.setArguments(args);
        return qaFragment;
    }

    public void setPlayer (Player player){
        this.player = player;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_qa_layout,container, false);
        qaView = (GSImplQaView) rootView.findViewById(R.id.impqaview);
        // The link is made only here, so setPlayer has to run before onCreateView for the Q&A view
        // to reach the player.
        if (player != null && qaView != null){
            player.setGSQaView(qaView);
        }
        return rootView;
    }

    /**
     * Returns null until onCreateView has run.
     */
    public GSImplQaView getQaView(){
        return qaView;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LiveQaFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LiveQaFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
