/*
 * Fills AdjunctLockActivity's two bound view fields from a root view, and clears them again in
 * unbind.
 */
package com.caldalia.activity.wor.task;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MultipleStatusView;

public class AdjunctLockActivity_ViewBinding implements Unbinder {
  private AdjunctLockActivity target;

  @UiThread
  public AdjunctLockActivity_ViewBinding(AdjunctLockActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdjunctLockActivity_ViewBinding(AdjunctLockActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.llAdjunctContent = Utils.findRequiredViewAsType(source, R.id.ll_adjunct_content, "field 'llAdjunctContent'", LinearLayout.class);
    target.msvAdjunct = Utils.findRequiredViewAsType(source, R.id.msv_adjunct, "field 'msvAdjunct'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdjunctLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.llAdjunctContent = null;
    target.msvAdjunct = null;
  }
}
