// Stand-in for the Gensee SDK's GSQaView (not served): the room's question-and-answer area, bound to a Player. The stand-in room publishes no
// content of this kind, so the area stays empty.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GSQaView extends FrameLayout {

    public GSQaView(Context context) {
        super(context);
    }

    public GSQaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
