/*
 * Assigns LoginHintActivity's three controls by looking up ids under a root view, throwing when
 * one is missing or has the wrong type. unbind nulls those fields, and it can run only once. No
 * listeners are attached here; the activity sets them itself in initData.
 */
package com.caldalia.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class LoginHintActivity_ViewBinding implements Unbinder {
  private LoginHintActivity target;

  @UiThread
  public LoginHintActivity_ViewBinding(LoginHintActivity target) {
    // The decor view is used as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginHintActivity_ViewBinding(LoginHintActivity target, View source) {
    this.target = target;

    target.btnHintLogin = Utils.findRequiredViewAsType(source, R.id.btn_login_hint_login, "field 'btnHintLogin'", Button.class);
    target.btnHintRegister = Utils.findRequiredViewAsType(source, R.id.btn_login_hint_register, "field 'btnHintRegister'", Button.class);
    target.tvHintLook = Utils.findRequiredViewAsType(source, R.id.tv_login_hint_look, "field 'tvHintLook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginHintActivity target = this.target;
    // Throws if unbind runs a second time, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHintLogin = null;
    target.btnHintRegister = null;
    target.tvHintLook = null;
  }
}
