/*
 * Connects TrialLessonDetailActivity's annotated fields and back handler to its inflated views,
 * and undoes that in unbind. Each view is found by id under a root view and written into the
 * activity's package-private fields. The back text gets a debounced listener that calls
 * onViewClicked, and unbind clears all references, once.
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

public class TrialLessonDetailActivity_ViewBinding implements Unbinder {
    private TrialLessonDetailActivity activity;
    private View backView;

    @UiThread
    public TrialLessonDetailActivity_ViewBinding(TrialLessonDetailActivity target) {
        // Looks views up under the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrialLessonDetailActivity_ViewBinding(final TrialLessonDetailActivity activity, View source) {
        this.activity = activity;
        // Throws an IllegalStateException naming the field when the id is absent or the view is of
        // another type.
        activity.publicBarText = Utils.findRequiredViewAsType(source, R.id.public_bar_text, "field 'publicBarText'",
                TextView.class);
        activity.rlvPublic = Utils.findRequiredViewAsType(source, R.id.rlv_public, "field 'rlvPublic'",
                RecyclerView.class);
        activity.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_public, "field 'smartRefreshLayout'",
                SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.public_left_text, "method 'onViewClicked'");
        backView = view;
        // Taps that come right after a handled one are dropped, so a quick double tap calls finish
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws, since the first one set this.activity to null.
        TrialLessonDetailActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.publicBarText = null;
        activity.rlvPublic = null;
        activity.smartRefreshLayout = null;
        // Removing the listener and clearing the fields lets the views be released; afterwards the
        // activity's null checks on smartRefreshLayout skip the refresh calls.
        backView.setOnClickListener(null);
        backView = null;
    }
}
