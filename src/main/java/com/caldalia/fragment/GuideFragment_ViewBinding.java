/*
 * Looks up the guide image and the finish button in the inflated view and stores them in
 * GuideFragment's fields, failing with the field name if either id is missing or has the wrong
 * type. unbind nulls both fields, and a second call throws IllegalStateException.
 */
package com.caldalia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  @UiThread
  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    target.ivGuideContent = Utils.findRequiredViewAsType(source, R.id.iv_guide_content, "field 'ivGuideContent'", ImageView.class);
    target.btnGuideFinish = Utils.findRequiredViewAsType(source, R.id.btn_guide_finish, "field 'btnGuideFinish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGuideContent = null;
    target.btnGuideFinish = null;
  }
}
