/*
 * Hosts the document view of a live session. onCreateView inflates the doc layout, finds the
 * GSDocViewGx, paints its background white and passes it to the Player stored by setPlayer.
 * setPortrait shows or hides that view once it exists. onResume and onPause report the page to
 * MobclickAgent.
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
import com.gensee.view.GSDocViewGx;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;

/**
 *  文档
 */
public class LiveDocFragment extends Fragment {

    private Player player;
    private View rootView;
    private Context activity;
    private GSDocViewGx docView;

    /**
     *  fragment初始化
     */
    public static LiveDocFragment newInstance(Bundle args) {
        LiveDocFragment fg = new LiveDocFragment();
        fg.setArguments(args);
        return fg;
    }

    public void setPlayer(Player player){
        this.player = player;
    }

    /**
     * Portrait shows the document and landscape hides it. Has no effect before onCreateView. GONE
     * also frees the layout space. A null Boolean throws on unboxing.
     */
    public void setPortrait(Boolean isVisbie){
        if (docView != null){
            if (isVisbie){
                docView.setVisibility(View.VISIBLE);
            }else{
                docView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_doc_layout,container, false);
        activity = getActivity();
        // The view found under imGlDocView is cast to GSDocViewGx. The background colour, the
        // player link and setPortrait all act on this one view.
        docView = (GSDocViewGx) rootView.findViewById(R.id.imGlDocView);
        // Resolves the white colour resource through the hosting activity fetched on the line
        // above.
        docView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        // The link is made only if setPlayer ran before the view was created. A later setPlayer
        // call only stores the player and does not link this view.
        if (player != null && docView != null){
          player.setGSDocViewGx(docView);
        }
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the analytics page span that onPause ends under the same name.
        MobclickAgent.onPageStart("LiveDocFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LiveDocFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
