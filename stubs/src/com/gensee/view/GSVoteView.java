// Stand-in for the Gensee SDK's GSVoteView (not served): the room's vote area, bound to a Player. The stand-in room publishes no
// content of this kind, so the area stays empty.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GSVoteView extends FrameLayout {

    public GSVoteView(Context context) {
        super(context);
    }

    public GSVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
