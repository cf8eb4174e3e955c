/*
 * Binds ClassTeacherActivity's pager and status-view fields to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view. unbind works
 * once and throws if the bindings are already cleared.
 */
package com.caldalia.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MultipleStatusView;

public class ClassTeacherActivity_ViewBinding implements Unbinder {
    private ClassTeacherActivity target;

    @UiThread
    public ClassTeacherActivity_ViewBinding(ClassTeacherActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassTeacherActivity_ViewBinding(ClassTeacherActivity target, View source) {
        this.target = target;
        // The quoted description names the field in the error raised when the view is missing or
        // is of another type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        ClassTeacherActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewPager = null;
        target.multipleStatusView = null;
    }
}
