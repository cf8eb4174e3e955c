/*
 * Connects the six @BindView fields of ForgetPsWdActivity to views found by id, and sets them back
 * to null on unbind.
 */
package com.caldalia.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ForgetPsWdActivity_ViewBinding implements Unbinder {
  private ForgetPsWdActivity target;

  @UiThread
  public ForgetPsWdActivity_ViewBinding(ForgetPsWdActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPsWdActivity_ViewBinding(ForgetPsWdActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws an exception that names the field when the id
    // is missing or the view has another type, so a layout change surfaces here.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_forget_phone, "field 'etPhoneNumber'", EditText.class);
    target.ivForgetPhoneClear = Utils.findRequiredViewAsType(source, R.id.iv_forget_phone_clear, "field 'ivForgetPhoneClear'", ImageView.class);
    target.btnForgetCode = Utils.findRequiredViewAsType(source, R.id.btn_forget_code, "field 'btnForgetCode'", Button.class);
    target.etForgetCode = Utils.findRequiredViewAsType(source, R.id.et_forget_code, "field 'etForgetCode'", EditText.class);
    target.btnForgetConfirm = Utils.findRequiredViewAsType(source, R.id.btn_forget_confirm, "field 'btnForgetConfirm'", Button.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.iv_forget_back, "field 'backImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPsWdActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target and then each field releases this binder's references to the activity
    // and its views.
    this.target = null;

    target.etPhoneNumber = null;
    target.ivForgetPhoneClear = null;
    target.btnForgetCode = null;
    target.etForgetCode = null;
    target.btnForgetConfirm = null;
    target.backImage = null;
  }
}
