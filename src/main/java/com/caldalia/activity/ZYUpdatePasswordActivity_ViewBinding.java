/*
 * Looks up the password-change screen's three password inputs, submit button and back row in the
 * given view tree, and stores them into the activity's fields. The constructors fill the fields;
 * unbind clears them once.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYUpdatePasswordActivity_ViewBinding implements Unbinder {
  private ZYUpdatePasswordActivity target;

  @UiThread
  public ZYUpdatePasswordActivity_ViewBinding(ZYUpdatePasswordActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYUpdatePasswordActivity_ViewBinding(ZYUpdatePasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or has a different widget type; the quoted
    // field name is only used in that failure message.
    target.oldPsdText = Utils.findRequiredViewAsType(source, R.id.update_oldpassword_text, "field 'oldPsdText'", EditText.class);
    target.newPsdText = Utils.findRequiredViewAsType(source, R.id.update_newpsd_text, "field 'newPsdText'", EditText.class);
    target.ConfirmPsdText = Utils.findRequiredViewAsType(source, R.id.update_confirmpsd_text, "field 'ConfirmPsdText'", EditText.class);
    target.commitBut = Utils.findRequiredViewAsType(source, R.id.update_password_button, "field 'commitBut'", Button.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.update_password_back, "field 'backImage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYUpdatePasswordActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once the bindings are
    // released.
    target.oldPsdText = null;
    target.newPsdText = null;
    target.ConfirmPsdText = null;
    target.commitBut = null;
    target.backImage = null;
  }
}
