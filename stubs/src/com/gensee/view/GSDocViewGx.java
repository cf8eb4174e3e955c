// Stand-in for the Gensee SDK's GSDocViewGx (not served): the area that shows the teacher's document pages, bound to a Player. The stand-in room publishes no
// content of this kind, so the area stays empty.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GSDocViewGx extends FrameLayout {

    public GSDocViewGx(Context context) {
        super(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
