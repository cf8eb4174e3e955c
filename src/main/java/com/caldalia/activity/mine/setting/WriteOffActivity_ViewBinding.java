/*
 * Binds the write-off screen's phone label, code field, code button and confirm button from the
 * activity's layout into its fields, and clears them again on unbind. The one-argument constructor
 * searches the window's decor view. Unbind works once: it nulls the stored target first, so a
 * second call throws.
 */
package com.caldalia.activity.mine.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class WriteOffActivity_ViewBinding implements Unbinder {
  private WriteOffActivity target;

  @UiThread
  public WriteOffActivity_ViewBinding(WriteOffActivity target) {
    // The decor view is the root of the whole window, so the ids below can be found anywhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteOffActivity_ViewBinding(WriteOffActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted field name appears in that error message.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_write_off_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_write_off_code, "field 'etCode'", EditText.class);
    target.btnCode = Utils.findRequiredViewAsType(source, R.id.btn_write_off_code, "field 'btnCode'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_write_off_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteOffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated unbind fails at the null check
    // above.
    this.target = null;

    target.tvPhone = null;
    target.etCode = null;
    target.btnCode = null;
    target.btnConfirm = null;
  }
}
