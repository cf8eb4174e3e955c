/*
 * Binds the three views of a ZYErrorsHolder by id from the row view and clears them again in
 * unbind, keeping the holder in target until then.
 */
package com.caldalia.holder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYErrorsHolder_ViewBinding implements Unbinder {
  private ZYErrorsHolder target;

  @UiThread
  public ZYErrorsHolder_ViewBinding(ZYErrorsHolder target, View source) {
    this.target = target;

    target.errorsContent = Utils.findRequiredViewAsType(source, R.id.tv_error_paper_content, "field 'errorsContent'", TextView.class);
    target.errorNum = Utils.findRequiredViewAsType(source, R.id.tv_error_paper_num, "field 'errorNum'", TextView.class);
    // Uses findRequiredView without a type because errorRelat is declared as View, so only a
    // missing id fails here.
    target.errorRelat = Utils.findRequiredView(source, R.id.view_error_paper_bg, "field 'errorRelat'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYErrorsHolder target = this.target;
    // Any call after the first throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorsContent = null;
    target.errorNum = null;
    target.errorRelat = null;
  }
}
