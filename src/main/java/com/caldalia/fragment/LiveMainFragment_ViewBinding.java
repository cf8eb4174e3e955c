/*
 * Copies the class type label, arrow icon, tab strip and ViewPager from the inflated view into
 * LiveMainFragment's fields. Each lookup throws, naming the field in its message, when the id is
 * missing or the view has another type. unbind nulls those fields once, and a second call finds
 * target null and throws IllegalStateException. No click listeners are set here, because
 * LiveMainFragment sets its own in initData.
 */
package com.caldalia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.tabview.SlidingTabLayout;

public class LiveMainFragment_ViewBinding implements Unbinder {
  private LiveMainFragment target;

  @UiThread
  public LiveMainFragment_ViewBinding(LiveMainFragment target, View source) {
    this.target = target;

    target.tvClassType = Utils.findRequiredViewAsType(source, R.id.tv_public_class_type, "field 'tvClassType'", TextView.class);
    target.ig_clss_type = Utils.findRequiredViewAsType(source, R.id.ig_clss_type, "field 'ig_clss_type'", ImageView.class);
    target.stlPublicType = Utils.findRequiredViewAsType(source, R.id.stl_public_type, "field 'stlPublicType'", SlidingTabLayout.class);
    target.vp_live = Utils.findRequiredViewAsType(source, R.id.vp_live, "field 'vp_live'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassType = null;
    target.ig_clss_type = null;
    target.stlPublicType = null;
    target.vp_live = null;
  }
}
