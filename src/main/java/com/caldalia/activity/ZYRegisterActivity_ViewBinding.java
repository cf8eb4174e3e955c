/*
 * Binds the ten views that ZYRegisterActivity marks with @BindView and clears them on unbind. The
 * constructor looks up each id under the given source view and casts the view to the field's type,
 * failing if a view is missing or of another type. unbind nulls the same fields and drops the
 * target, so it may run only once.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private ZYRegisterActivity target;

  @UiThread
  public ZYRegisterActivity_ViewBinding(ZYRegisterActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error message when the lookup fails.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.regist_shoujihao, "field 'phoneNumber'", EditText.class);
    target.send_yanzhengma_but = Utils.findRequiredViewAsType(source, R.id.register_send_yanzhenma_but, "field 'send_yanzhengma_but'", Button.class);
    target.yanzhenmaEditText = Utils.findRequiredViewAsType(source, R.id.register_input_yanzhenma, "field 'yanzhenmaEditText'", EditText.class);
    target.passWordEditText = Utils.findRequiredViewAsType(source, R.id.register_input_password, "field 'passWordEditText'", EditText.class);
    target.ganxinquCourse = Utils.findRequiredViewAsType(source, R.id.register_ganxinquCourse, "field 'ganxinquCourse'", TextView.class);
    target.ganxinquLayout = Utils.findRequiredViewAsType(source, R.id.ganxinqu_layout, "field 'ganxinquLayout'", RelativeLayout.class);
    target.commitBut = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'commitBut'", Button.class);
    target.seePasswordBut = Utils.findRequiredViewAsType(source, R.id.register_see_password_img, "field 'seePasswordBut'", ImageView.class);
    target.gotoLoginBut = Utils.findRequiredViewAsType(source, R.id.go_login, "field 'gotoLoginBut'", TextView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.regist_back, "field 'backImage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYRegisterActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding holds no reference to the activity afterward.
    this.target = null;

    target.phoneNumber = null;
    target.send_yanzhengma_but = null;
    target.yanzhenmaEditText = null;
    target.passWordEditText = null;
    target.ganxinquCourse = null;
    target.ganxinquLayout = null;
    target.commitBut = null;
    target.seePasswordBut = null;
    target.gotoLoginBut = null;
    target.backImage = null;
  }
}
