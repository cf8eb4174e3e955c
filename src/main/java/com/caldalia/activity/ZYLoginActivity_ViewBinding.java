/*
 * Binds ZYLoginActivity's @BindView fields to views found by id under source, each lookup throwing
 * through ButterKnife's Utils when a required view is missing or has the wrong type. The login
 * button also gets a DebouncingOnClickListener that forwards to target.onClick. unbind undoes
 * this: it nulls every field and removes the button listener, and a second call throws
 * IllegalStateException.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYLoginActivity_ViewBinding implements Unbinder {
  private ZYLoginActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's fields are cleared.
   */
  private View loginButtonView;

  @UiThread
  public ZYLoginActivity_ViewBinding(final ZYLoginActivity target, View source) {
    this.target = target;

    View view;
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.edit_user, "field 'userNameText'", EditText.class);
    target.clearUserName = Utils.findRequiredViewAsType(source, R.id.img_login_clear_userName, "field 'clearUserName'", ImageView.class);
    target.passWordText = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'passWordText'", EditText.class);
    target.clearPassword = Utils.findRequiredViewAsType(source, R.id.img_login_clear_password, "field 'clearPassword'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginImageButton' and method 'onClick'");
    target.loginImageButton = Utils.castView(view, R.id.login_button, "field 'loginImageButton'", ImageView.class);
    loginButtonView = view;
    // ButterKnife's debouncing drops rapid repeat taps, so a quick double tap does not start two
    // logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.seePassword = Utils.findRequiredViewAsType(source, R.id.img_login_see_password, "field 'seePassword'", ImageView.class);
    target.regist = Utils.findRequiredViewAsType(source, R.id.regist, "field 'regist'", TextView.class);
    target.zhao_password = Utils.findRequiredViewAsType(source, R.id.zhaohui_password, "field 'zhao_password'", TextView.class);
    target.loginBack = Utils.findRequiredViewAsType(source, R.id.login_back, "field 'loginBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call fails at the check above instead of running twice.
    this.target = null;

    target.userNameText = null;
    target.clearUserName = null;
    target.passWordText = null;
    target.clearPassword = null;
    target.loginImageButton = null;
    target.seePassword = null;
    target.regist = null;
    target.zhao_password = null;
    target.loginBack = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
