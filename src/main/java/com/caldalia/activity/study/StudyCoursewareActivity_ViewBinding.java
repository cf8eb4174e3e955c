/*
 * Binds StudyCoursewareActivity's four view fields and its back click to the layout, and undoes
 * the binding in unbind.
 */
package com.caldalia.activity.study;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class StudyCoursewareActivity_ViewBinding implements Unbinder {
    private StudyCoursewareActivity target;

    /**
     * Kept only so unbind can remove the listener set on it.
     */
    private View viewPublicLeftText;

    @UiThread
    public StudyCoursewareActivity_ViewBinding(StudyCoursewareActivity target) {
        // Uses the window's decor view as the search root, which requires the content view to be
        // set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudyCoursewareActivity_ViewBinding(final StudyCoursewareActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type makes these lookups throw, stopping the bind at
        // once.
        target.publicBarText = Utils.findRequiredViewAsType(source, R.id.public_bar_text, "field 'publicBarText'", TextView.class);
        target.publicRightText = Utils.findRequiredViewAsType(source, R.id.public_right_text, "field 'publicRightText'", TextView.class);
        target.rlvPublic = Utils.findRequiredViewAsType(source, R.id.rlv_public, "field 'rlvPublic'", RecyclerView.class);
        target.srlPublic = Utils.findRequiredViewAsType(source, R.id.srl_public, "field 'srlPublic'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.public_left_text, "method 'onViewClicked'");
        viewPublicLeftText = view;
        // Debounced so repeated fast taps on the back view call onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyCoursewareActivity target = this.target;
        // Guards against unbinding twice; the target reference is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicBarText = null;
        target.publicRightText = null;
        target.rlvPublic = null;
        target.srlPublic = null;

        // Removing the listener drops the reference its inner class holds to the activity.
        viewPublicLeftText.setOnClickListener(null);
        viewPublicLeftText = null;
    }
}
