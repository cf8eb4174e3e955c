package com.caldalia.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.view.GSVoteView;

/**
 * 投票区: the room's votes, shown by the SDK's GSVoteView. Inflated from the live layouts and handed to the Player.
 */
public class GSImplVoteView extends GSVoteView {

    public GSImplVoteView(Context context) {
        super(context);
    }

    public GSImplVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
