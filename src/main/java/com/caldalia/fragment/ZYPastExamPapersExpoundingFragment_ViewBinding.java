/*
 * Connects the fragment's three annotated view fields to views found by id in the inflated layout,
 * and clears them again on unbind. The constructor does all lookups at once; unbind may run only
 * once per binding.
 */
package com.caldalia.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MultipleStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ZYPastExamPapersExpoundingFragment_ViewBinding implements Unbinder {
  private ZYPastExamPapersExpoundingFragment target;

  /**
   * Each lookup requires the id to exist in source and the view to have the given type, otherwise
   * findRequiredViewAsType throws and names the field in its message.
   */
  @UiThread
  public ZYPastExamPapersExpoundingFragment_ViewBinding(ZYPastExamPapersExpoundingFragment target,
      View source) {
    this.target = target;

    target.pastexampapersExpoundingList = Utils.findRequiredViewAsType(source, R.id.pastexampapers_expounding_list, "field 'pastexampapersExpoundingList'", ExpandableListView.class);
    target.pastexampapersExpoundingPtrFrame = Utils.findRequiredViewAsType(source, R.id.pastexampapers_expounding_ptr_frame, "field 'pastexampapersExpoundingPtrFrame'", PtrFrameLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.pastexampapers_expounding_multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYPastExamPapersExpoundingFragment target = this.target;
    // A second unbind throws; target is cleared before the fields, so the instance cannot be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pastexampapersExpoundingList = null;
    target.pastexampapersExpoundingPtrFrame = null;
    target.multipleStatusView = null;
  }
}
