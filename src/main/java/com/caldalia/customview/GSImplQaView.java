package com.caldalia.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.view.GSQaView;

/**
 * 问答区: the room's questions and answers, shown by the SDK's GSQaView. Inflated from the live layouts and handed to the Player.
 */
public class GSImplQaView extends GSQaView {

    public GSImplQaView(Context context) {
        super(context);
    }

    public GSImplQaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
