/*
 * Looks up the five views of a ZYErrorsNumHolder under the row view and writes them into its
 * public fields, then nulls them on unbind. target holds the holder between the two calls.
 */
package com.caldalia.holder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYErrorsNumHolder_ViewBinding implements Unbinder {
  private ZYErrorsNumHolder target;

  @UiThread
  public ZYErrorsNumHolder_ViewBinding(ZYErrorsNumHolder target, View source) {
    this.target = target;

    target.errorsNumTime = Utils.findRequiredViewAsType(source, R.id.errors_num_time, "field 'errorsNumTime'", TextView.class);
    target.errorsNum = Utils.findRequiredViewAsType(source, R.id.errors_num, "field 'errorsNum'", TextView.class);
    target.errorsNumContent = Utils.findRequiredViewAsType(source, R.id.errors_num_content, "field 'errorsNumContent'", TextView.class);
    // The view under errors_num_rela must be a RelativeLayout or a subclass, otherwise binding
    // throws IllegalStateException.
    target.errorsNumRela = Utils.findRequiredViewAsType(source, R.id.errors_num_rela, "field 'errorsNumRela'", RelativeLayout.class);
    // viewErrorsEmpty is taken as a plain View, so only its presence is checked.
    target.viewErrorsEmpty = Utils.findRequiredView(source, R.id.view_errors_empty, "field 'viewErrorsEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYErrorsNumHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat of unbind hit the throw above.
    this.target = null;

    target.errorsNumTime = null;
    target.errorsNum = null;
    target.errorsNumContent = null;
    target.errorsNumRela = null;
    target.viewErrorsEmpty = null;
  }
}
