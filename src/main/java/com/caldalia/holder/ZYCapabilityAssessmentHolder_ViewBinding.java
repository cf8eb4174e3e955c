/*
 * Fills and clears the view fields of a ZYCapabilityAssessmentHolder. The constructor looks up
 * each id under the row's root view and stores the result in the holder's public fields, and
 * unbind sets them all back to null. The holder is kept in target, which also records whether the
 * binding is still live.
 */
package com.caldalia.holder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYCapabilityAssessmentHolder_ViewBinding implements Unbinder {
  private ZYCapabilityAssessmentHolder target;

  @UiThread
  public ZYCapabilityAssessmentHolder_ViewBinding(ZYCapabilityAssessmentHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent under source or the view has another type, so every id here must exist in the row
    // layout with the matching widget type.
    target.capabilityAddeddmentContent = Utils.findRequiredViewAsType(source, R.id.capability_addeddment_content, "field 'capabilityAddeddmentContent'", TextView.class);
    target.tcapabilityAddeddmentAccomplish = Utils.findRequiredViewAsType(source, R.id.tcapability_addeddment_accomplish, "field 'tcapabilityAddeddmentAccomplish'", TextView.class);
    target.image01 = Utils.findRequiredViewAsType(source, R.id.image_01, "field 'image01'", ImageView.class);
    target.image02 = Utils.findRequiredViewAsType(source, R.id.image_02, "field 'image02'", ImageView.class);
    target.image03 = Utils.findRequiredViewAsType(source, R.id.image_03, "field 'image03'", ImageView.class);
    target.image04 = Utils.findRequiredViewAsType(source, R.id.image_04, "field 'image04'", ImageView.class);
    target.image05 = Utils.findRequiredViewAsType(source, R.id.image_05, "field 'image05'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYCapabilityAssessmentHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above fails on any later call.
    this.target = null;

    target.capabilityAddeddmentContent = null;
    target.tcapabilityAddeddmentAccomplish = null;
    target.image01 = null;
    target.image02 = null;
    target.image03 = null;
    target.image04 = null;
    target.image05 = null;
  }
}
