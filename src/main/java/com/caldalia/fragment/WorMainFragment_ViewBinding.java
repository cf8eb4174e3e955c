/*
 * Butter Knife view binder for WorMainFragment: the constructor looks up ten views in the inflated
 * source view by resource id and writes each into the matching field of the fragment, and unbind
 * sets every one of those fields back to null. The constructor must run on the UI thread after the
 * layout exists, because each required lookup throws when its id is missing or the view has
 * another type. One binder serves one fragment instance and can be unbound exactly once.
 */
package com.caldalia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.caldalia.R;
import com.caldalia.customview.tabview.SlidingTabLayout;

public class WorMainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binder fills; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private WorMainFragment target;

  @UiThread
  public WorMainFragment_ViewBinding(WorMainFragment target, View source) {
    this.target = target;

    target.tvClassType = Utils.findRequiredViewAsType(source, R.id.tv_public_class_type, "field 'tvClassType'", TextView.class);
    target.ig_clss_type = Utils.findRequiredViewAsType(source, R.id.ig_clss_type, "field 'ig_clss_type'", ImageView.class);
    target.tvExamDown = Utils.findRequiredViewAsType(source, R.id.tvExamDown, "field 'tvExamDown'", TextView.class);
    target.stlPublicType = Utils.findRequiredViewAsType(source, R.id.stl_public_type, "field 'stlPublicType'", SlidingTabLayout.class);
    target.tabWorType = Utils.findRequiredViewAsType(source, R.id.tab_wor_type, "field 'tabWorType'", TabLayout.class);
    target.viewPageWorContent = Utils.findRequiredViewAsType(source, R.id.view_page_wor_content, "field 'viewPageWorContent'", ViewPager.class);
    target.ivEmptyView = Utils.findRequiredViewAsType(source, R.id.iv_empty_view, "field 'ivEmptyView'", ImageView.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, R.id.tv_empty_msg, "field 'tvEmptyMsg'", TextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    target.btnEmptyRefresh = Utils.findRequiredViewAsType(source, R.id.btn_empty_refresh, "field 'btnEmptyRefresh'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binder keeps no reference to the fragment afterwards; a
    // repeated call meets the null check and throws.
    this.target = null;

    target.tvClassType = null;
    target.ig_clss_type = null;
    target.tvExamDown = null;
    target.stlPublicType = null;
    target.tabWorType = null;
    target.viewPageWorContent = null;
    target.ivEmptyView = null;
    target.tvEmptyMsg = null;
    target.llEmptyView = null;
    target.btnEmptyRefresh = null;
  }
}
