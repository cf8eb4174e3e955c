/*
 * Connects the four @BindView fields of CourseDetailFragment to views found in the inflated
 * layout, and clears them again on unbind.
 */
package com.caldalia.fragment.study;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class CourseDetailFragment_ViewBinding implements Unbinder {
    private CourseDetailFragment target;

    @UiThread
    public CourseDetailFragment_ViewBinding(CourseDetailFragment target, View source) {
        this.target = target;
        // Each required lookup throws an exception naming the field when the id is missing or the
        // view has the wrong type, so the fields are set once the constructor returns.
        target.classTypeText = Utils.findRequiredViewAsType(source, R.id.class_type_text, "field 'classTypeText'", TextView.class);
        target.courseDetailList = Utils.findRequiredViewAsType(source, R.id.rlv_course_details_bar, "field 'courseDetailList'", RecyclerView.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_course_details_download, "field 'tvDownload'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDetailFragment target = this.target;
        // target is cleared before the fields, so a second unbind call fails with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.classTypeText = null;
        target.courseDetailList = null;
        target.tvDownload = null;
        target.line = null;
    }
}
