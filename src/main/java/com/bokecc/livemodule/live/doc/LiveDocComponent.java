/*
 * Shows the room's current document page as text in a scroll view, updated by onPageChange from
 * the room listener it registers in its constructor. A scrollable flag gates both touch methods,
 * so when it is false the view neither scrolls nor intercepts touches.
 */
package com.bokecc.livemodule.live.doc;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bokecc.livemodule.live.LiveManager;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;

/**
 * The document page of the live room. The page the room shows is drawn inside; while not scrollable
 * (small window, landscape) it ignores drags.
 */
public class LiveDocComponent extends ScrollView implements LiveManager.RoomListener {
    private boolean scrollable = true;
    private final TextView page;

    public LiveDocComponent(Context context) {
        super(context);
        page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels with the screen density, for example 32 px at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        page.setPadding(pad, pad, pad, pad);
        page.setText("文档未开始");
        addView(page);
        LiveManager.getInstance().addRoomListener(this);
    }

    public void setDocScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, this returns false before the ScrollView sees the event, so drags
        // are neither intercepted here nor consumed in onTouchEvent below.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public void onPageChange(String docName, int pageIndex, int totalPage) {
        // The page index is shown exactly as the room sends it, with no offset added.
        page.setText("文档：" + docName + "\n第 " + pageIndex + " / " + totalPage + " 页");
    }

    @Override
    public void onChatMessage(ChatMessage msg) {
    }

    @Override
    public void onQuestion(Question question) {
    }
}
