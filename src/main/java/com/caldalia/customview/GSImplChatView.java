package com.caldalia.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.view.GSChatView;

/**
 * 聊天区: the room's public chat, shown by the SDK's GSChatView. Inflated from the live layouts and handed to the Player.
 */
public class GSImplChatView extends GSChatView {

    public GSImplChatView(Context context) {
        super(context);
    }

    public GSImplChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
