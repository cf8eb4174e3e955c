/*
 * Connects StudyCatalogActivity's annotated view fields and its back click to the inflated layout,
 * and detaches them again in unbind.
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

public class StudyCatalogActivity_ViewBinding implements Unbinder {
    private StudyCatalogActivity target;

    private View viewPublicLeftText;

    @UiThread
    public StudyCatalogActivity_ViewBinding(StudyCatalogActivity target) {
        // Without an explicit root, views are looked up in the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudyCatalogActivity_ViewBinding(final StudyCatalogActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, so a layout
        // lacking these views fails at bind time.
        target.publicBarText = Utils.findRequiredViewAsType(source, R.id.public_bar_text, "field 'publicBarText'", TextView.class);
        target.rlvPublic = Utils.findRequiredViewAsType(source, R.id.rlv_public, "field 'rlvPublic'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_public, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.public_left_text, "method 'onViewClicked'");
        viewPublicLeftText = view;
        // The debouncing listener ignores clicks in quick succession, so a fast double tap
        // finishes the activity once.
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
        StudyCatalogActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's null checks on rlvPublic and smartRefreshLayout rely on these fields
        // being cleared here.
        target.publicBarText = null;
        target.rlvPublic = null;
        target.smartRefreshLayout = null;

        viewPublicLeftText.setOnClickListener(null);
        viewPublicLeftText = null;
    }
}
