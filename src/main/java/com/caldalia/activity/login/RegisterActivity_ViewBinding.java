/*
 * Fills every @BindView field of RegisterActivity from a view tree and clears those fields again
 * in unbind. The one-argument constructor searches the activity window's decor view. Lookup
 * failures surface during construction, and a second unbind throws.
 */
package com.caldalia.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value to detect that the bindings
   * were already cleared.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the whole window, so every bound id must exist somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is missing or its view has a
    // different type. The quoted field name goes into that message, so each id below must stay in
    // the layout with the declared view type.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.iv_register_back, "field 'backImage'", ImageView.class);
    target.tvRegisterTitle = Utils.findRequiredViewAsType(source, R.id.tv_register_title, "field 'tvRegisterTitle'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'userPhone'", EditText.class);
    target.btnRegisterCode = Utils.findRequiredViewAsType(source, R.id.btn_register_code, "field 'btnRegisterCode'", Button.class);
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", EditText.class);
    target.btnRegisterConfirm = Utils.findRequiredViewAsType(source, R.id.btn_register_confirm, "field 'btnRegisterConfirm'", Button.class);
    target.gotoLoginBut = Utils.findRequiredViewAsType(source, R.id.tv_register_login, "field 'gotoLoginBut'", TextView.class);
    target.tvRegisterToForget = Utils.findRequiredViewAsType(source, R.id.tv_register_to_forget, "field 'tvRegisterToForget'", TextView.class);
    target.rlRegisterForget = Utils.findRequiredViewAsType(source, R.id.rl_register_forget, "field 'rlRegisterForget'", RelativeLayout.class);
    target.tvRegisterAgreement = Utils.findRequiredViewAsType(source, R.id.tv_register_agreement, "field 'tvRegisterAgreement'", TextView.class);
    target.imgRegisterClearUserName = Utils.findRequiredViewAsType(source, R.id.img_register_clear_userName, "field 'imgRegisterClearUserName'", ImageView.class);
    target.cbLoginAgreement = Utils.findRequiredViewAsType(source, R.id.cb_login_agreement, "field 'cbLoginAgreement'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call fails at once instead of quietly clearing an already-released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity's views be garbage-collected even if the
    // activity object itself is still referenced.
    target.backImage = null;
    target.tvRegisterTitle = null;
    target.userPhone = null;
    target.btnRegisterCode = null;
    target.etRegisterCode = null;
    target.btnRegisterConfirm = null;
    target.gotoLoginBut = null;
    target.tvRegisterToForget = null;
    target.rlRegisterForget = null;
    target.tvRegisterAgreement = null;
    target.imgRegisterClearUserName = null;
    target.cbLoginAgreement = null;
  }
}
