/*
 * Binds StudyMainFragment's view fields to the views of its inflated layout and clears them again.
 * The constructor looks up each id in source and assigns the cast view to the target's
 * package-private field, and unbind sets every field back to null. After unbind the fragment's
 * view fields are null, which StudyMainFragment.onResult checks before it touches any view.
 */
package com.caldalia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;
import com.caldalia.customview.tabview.SlidingTabLayout;

public class StudyMainFragment_ViewBinding implements Unbinder {
    private StudyMainFragment target;

    @UiThread
    public StudyMainFragment_ViewBinding(StudyMainFragment target, View source) {
        this.target = target;

        target.tvClassType = Utils.findRequiredViewAsType(source, R.id.tv_public_class_type, "field 'tvClassType'", TextView.class);
        target.ig_clss_type = Utils.findRequiredViewAsType(source, R.id.ig_clss_type, "field 'ig_clss_type'", ImageView.class);
        target.stlPublicType = Utils.findRequiredViewAsType(source, R.id.stl_public_type, "field 'stlPublicType'", SlidingTabLayout.class);
        target.hearRecordRela = Utils.findRequiredViewAsType(source, R.id.hearRecordRela, "field 'hearRecordRela'", RelativeLayout.class);
        target.cacheDownloadRela = Utils.findRequiredViewAsType(source, R.id.cacheDownloadRela, "field 'cacheDownloadRela'", RelativeLayout.class);

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_study_main, "field 'smartRefreshLayout'", SmartRefreshLayout.class);

        target.rlvStudy = Utils.findRequiredViewAsType(source, R.id.rlv_study, "field 'rlvStudy'", RecyclerView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
        target.ig_shiting = Utils.findRequiredViewAsType(source, R.id.ig_shiting, "field 'ig_shiting'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyMainFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references into the destroyed view tree.
        target.tvClassType = null;
        target.ig_clss_type = null;
        target.stlPublicType = null;
        target.hearRecordRela = null;
        target.cacheDownloadRela = null;
        target.smartRefreshLayout = null;
        target.rlvStudy = null;
        target.llEmptyView = null;
        target.ig_shiting = null;



    }

}
