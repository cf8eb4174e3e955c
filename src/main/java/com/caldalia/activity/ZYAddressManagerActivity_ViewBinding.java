/*
 * Binds ZYAddressManagerActivity's four view fields and the add button's click handler, searching
 * the given root view (the window's decor view by default). Each required lookup throws if the id
 * is missing or the view has the wrong type. The click goes through a debouncing listener that
 * forwards to the activity's onClick. unbind clears the fields and the listener, and may run only
 * once.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ZYAddressManagerActivity_ViewBinding implements Unbinder {
  private ZYAddressManagerActivity target;

  private View viewQuestionAskCommit;

  @UiThread
  public ZYAddressManagerActivity_ViewBinding(ZYAddressManagerActivity target) {
    // Uses the decor view as the search root, so all ids must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYAddressManagerActivity_ViewBinding(final ZYAddressManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.addressListview = Utils.findRequiredViewAsType(source, R.id.avtivity_address_list, "field 'addressListview'", RecyclerView.class);
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame_address, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.address_list_back, "field 'backImage'", LinearLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_address_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.question_ask_commit, "method 'onClick'");
    viewQuestionAskCommit = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before the current
    // click's handling finishes, so a fast double tap starts the insert screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYAddressManagerActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressListview = null;
    target.storeHousePtrFrame = null;
    target.backImage = null;
    target.noDataLayout = null;

    // The listener is removed so the view no longer holds a reference back to the activity.
    viewQuestionAskCommit.setOnClickListener(null);
    viewQuestionAskCommit = null;
  }
}
