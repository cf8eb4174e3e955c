/*
 * Binds the trial-lesson screen's list, refresh frame and back button by id and type, failing if a
 * required view is missing, and clears them on unbind.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ZYShiTingActivity_ViewBinding implements Unbinder {
  private ZYShiTingActivity target;

  @UiThread
  public ZYShiTingActivity_ViewBinding(ZYShiTingActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYShiTingActivity_ViewBinding(ZYShiTingActivity target, View source) {
    this.target = target;

    target.mShiTingList = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mShiTingList'", ExpandableListView.class);
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame_shiting, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.shiting_back, "field 'backImage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYShiTingActivity target = this.target;
    // A second unbind throws; the target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShiTingList = null;
    target.storeHousePtrFrame = null;
    target.backImage = null;
  }
}
