/*
 * Binds the six view fields of CourseBarFrg to views found by id in the fragment's layout, and
 * sets them to null again on unbind.
 */
package com.caldalia.fragment.study;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class CourseBarFrg_ViewBinding implements Unbinder {
    private CourseBarFrg target;

    /**
     * findRequiredViewAsType throws when an id is missing from the layout or the view is not of
     * the given class, so each id must exist in the layout with the declared type.
     */
    @UiThread
    public CourseBarFrg_ViewBinding(CourseBarFrg target, View source) {
        this.target = target;

        target.rlv_list = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlv_list'", RecyclerView.class);
        target.foot_list = Utils.findRequiredViewAsType(source, R.id.foot_list, "field 'foot_list'", LinearLayout.class);
        target.check_all = Utils.findRequiredViewAsType(source, R.id.check_all, "field 'check_all'", CheckBox.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_courser_bar_download, "field 'tvDownload'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_public, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.ivCourseBarSpace = Utils.findRequiredViewAsType(source, R.id.iv_course_bar_space, "field 'ivCourseBarSpace'", TextView.class);
    }

    /**
     * Can run only once: a second call finds target null and throws IllegalStateException. Setting
     * the fields to null releases the views while the fragment object lives on.
     */
    @Override
    @CallSuper
    public void unbind() {
        CourseBarFrg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlv_list = null;
        target.foot_list = null;
        target.check_all = null;
        target.tvDownload = null;
        target.smartRefreshLayout = null;
        target.ivCourseBarSpace = null;
    }
}
