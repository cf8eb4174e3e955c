/*
 * Connects each @BindView field of ZYZhaoHuiPasswordActivity to its view. The constructor looks
 * every id up in the given root view and casts the result to the field's type, and unbind clears
 * the same fields. Construction has to follow setContentView, since every lookup is required.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYZhaoHuiPasswordActivity_ViewBinding implements Unbinder {
  private ZYZhaoHuiPasswordActivity target;

  @UiThread
  public ZYZhaoHuiPasswordActivity_ViewBinding(ZYZhaoHuiPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field description is used only in that error message.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.zhaohui_shoujihao, "field 'phoneNumber'", EditText.class);
    target.send_yanzhengma_but = Utils.findRequiredViewAsType(source, R.id.send_yanzhenma_but, "field 'send_yanzhengma_but'", Button.class);
    target.yanzhenmaEditText = Utils.findRequiredViewAsType(source, R.id.zhaohui_input_yanzhenma, "field 'yanzhenmaEditText'", EditText.class);
    target.newMiMaEditText = Utils.findRequiredViewAsType(source, R.id.zhaohui_input_newMima, "field 'newMiMaEditText'", EditText.class);
    target.confirmNewMimaEditText = Utils.findRequiredViewAsType(source, R.id.zhaohui_confirm_newMima, "field 'confirmNewMimaEditText'", EditText.class);
    target.commitBut = Utils.findRequiredViewAsType(source, R.id.zhaohui_button, "field 'commitBut'", Button.class);
    target.seePasswordBut = Utils.findRequiredViewAsType(source, R.id.see_password_img, "field 'seePasswordBut'", ImageView.class);
    target.seeTwoPasswordBut = Utils.findRequiredViewAsType(source, R.id.two_see_password_img, "field 'seeTwoPasswordBut'", ImageView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.zhaohui_password_back, "field 'backImage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYZhaoHuiPasswordActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared right after
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.send_yanzhengma_but = null;
    target.yanzhenmaEditText = null;
    target.newMiMaEditText = null;
    target.confirmNewMimaEditText = null;
    target.commitBut = null;
    target.seePasswordBut = null;
    target.seeTwoPasswordBut = null;
    target.backImage = null;
  }
}
