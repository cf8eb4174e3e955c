/*
 * Looks up MainActivity's tab host and tab content container in the given root, the window's decor
 * view when none is passed, and assigns them to its fields, failing if either view is missing or
 * of the wrong type.
 */
package com.caldalia.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MyFragmentTabHost;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", MyFragmentTabHost.class);
        target.mTabcontent = Utils.findRequiredViewAsType(source, R.id.realtabcontent, "field 'mTabcontent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Clearing target makes a second unbind throw, and nulling both fields drops the
        // activity's view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabHost = null;
        target.mTabcontent = null;
    }
}
