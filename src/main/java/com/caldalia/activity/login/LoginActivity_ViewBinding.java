/*
 * Assigns LoginActivity's view fields by looking up ids under a root view, throwing when a
 * required view is missing or has the wrong type. Taps on the login button are routed to
 * LoginActivity.onClick through a debouncing listener. unbind reverses every assignment and
 * detaches that listener, and the bindings can be cleared only once.
 */
package com.caldalia.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginButtonView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.edit_user, "field 'etUserPhone'", EditText.class);
    target.clearUserName = Utils.findRequiredViewAsType(source, R.id.img_login_clear_userName, "field 'clearUserName'", ImageView.class);
    target.passWordText = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'passWordText'", EditText.class);
    target.clearPassword = Utils.findRequiredViewAsType(source, R.id.img_login_clear_password, "field 'clearPassword'", ImageView.class);
    target.seePassword = Utils.findRequiredViewAsType(source, R.id.img_login_see_password, "field 'seePassword'", ImageView.class);
    target.regist = Utils.findRequiredViewAsType(source, R.id.tv_login_to_register, "field 'regist'", TextView.class);
    target.zhao_password = Utils.findRequiredViewAsType(source, R.id.tv_login_to_forget, "field 'zhao_password'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.cbLoginAgreement = Utils.findRequiredViewAsType(source, R.id.cb_login_agreement, "field 'cbLoginAgreement'", CheckBox.class);
    target.loginBack = Utils.findRequiredViewAsType(source, R.id.iv_login_back, "field 'loginBack'", ImageView.class);
    // The login button is looked up once and kept in loginButtonView, so that unbind can remove
    // its listener later.
    View view = Utils.findRequiredView(source, R.id.btn_login_confirm, "field 'loginImageButton' and method 'onClick'");
    target.loginImageButton = Utils.castView(view, R.id.btn_login_confirm, "field 'loginImageButton'", Button.class);
    loginButtonView = view;
    // The debouncing listener keeps rapid repeated taps from starting more than one login request
    // at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target has already been cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserPhone = null;
    target.clearUserName = null;
    target.passWordText = null;
    target.clearPassword = null;
    target.seePassword = null;
    target.regist = null;
    target.zhao_password = null;
    target.tvAgreement = null;
    target.cbLoginAgreement = null;
    target.loginBack = null;
    target.loginImageButton = null;

    // Removing the listener stops the button from keeping a reference to the activity after
    // unbinding.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
