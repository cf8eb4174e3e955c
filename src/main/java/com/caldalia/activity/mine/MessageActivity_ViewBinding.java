/*
 * Binds MessageActivity's list and refresh-layout fields to views found by id, and clears them on
 * unbind. The one-argument constructor searches the window's decor view, and a second unbind
 * throws IllegalStateException.
 */
package com.caldalia.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

/**
 * <p>
 * 消息列表
 *
 */
public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target, View source) {
        this.target = target;
        // The quoted description names the field in the error raised if the view is absent or of
        // another type.
        target.rlvPublic = Utils.findRequiredViewAsType(source, R.id.rlv_public, "field 'rlvPublic'", RecyclerView.class);
        target.srlPublic = Utils.findRequiredViewAsType(source, R.id.srl_public, "field 'srlPublic'", SmartRefreshLayout.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        MessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rlvPublic = null;
        target.srlPublic = null;
    }
}
