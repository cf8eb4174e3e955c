/*
 * Binds StudyListenClassRecordActivity's title, list and refresh layout fields and its back click
 * to the layout, and clears them in unbind.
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

public class StudyListenClassRecordActivity_ViewBinding implements Unbinder {
    private StudyListenClassRecordActivity target;

    /**
     * Held so unbind can detach the click listener.
     */
    private View viewPublicLeftText;

    @UiThread
    public StudyListenClassRecordActivity_ViewBinding(StudyListenClassRecordActivity target) {
        // The decor view is the default root, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudyListenClassRecordActivity_ViewBinding(final StudyListenClassRecordActivity target, View source) {
        this.target = target;

        View view;
        target.publicBarText = Utils.findRequiredViewAsType(source, R.id.public_bar_text, "field 'publicBarText'", TextView.class);
        target.rlvPublic = Utils.findRequiredViewAsType(source, R.id.rlv_public, "field 'rlvPublic'", RecyclerView.class);
        // Any of these lookups throws when its id is missing or the view has another type.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_public, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.public_left_text, "method 'onViewClicked'");
        viewPublicLeftText = view;
        // The debouncing listener ignores taps that follow too quickly, so finish is called once
        // per burst.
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
        StudyListenClassRecordActivity target = this.target;
        // Calling unbind twice throws because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicBarText = null;
        target.rlvPublic = null;
        // Once cleared, the activity's own null checks on smartRefreshLayout skip finishing the
        // refresh.
        target.smartRefreshLayout = null;

        viewPublicLeftText.setOnClickListener(null);
        viewPublicLeftText = null;
    }
}
