/*
 * Looks up the mobile-change screen's current-number label, new-number and code inputs, send-code
 * and submit buttons and back row in the given view tree, and assigns them to the activity's
 * package-visible fields. It works in the same bind-then-unbind order as the other binding class,
 * failing fast on a missing view and clearing all six fields on unbind.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYUpdateUserMobileActivity_ViewBinding implements Unbinder {
  private ZYUpdateUserMobileActivity target;

  @UiThread
  public ZYUpdateUserMobileActivity_ViewBinding(ZYUpdateUserMobileActivity target) {
    // The decor view is the search root, so this constructor needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYUpdateUserMobileActivity_ViewBinding(ZYUpdateUserMobileActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the widget is the wrong type, naming the field in
    // the message; no field is left half-bound silently.
    target.userMobileText = Utils.findRequiredViewAsType(source, R.id.user_mobile, "field 'userMobileText'", TextView.class);
    target.userNewMobileText = Utils.findRequiredViewAsType(source, R.id.user_new_mobile, "field 'userNewMobileText'", EditText.class);
    target.yanzhenmaEditText = Utils.findRequiredViewAsType(source, R.id.update_user_mobile_yanzhenma, "field 'yanzhenmaEditText'", EditText.class);
    target.send_yanzhengma_but = Utils.findRequiredViewAsType(source, R.id.mobile_send_yanzhenma_but, "field 'send_yanzhengma_but'", Button.class);
    target.commitBut = Utils.findRequiredViewAsType(source, R.id.update_user_mobile_button, "field 'commitBut'", Button.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.update_mobile_back, "field 'backImage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYUpdateUserMobileActivity target = this.target;
    // Throws on a repeated unbind because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all six fields releases the views held by the activity.
    target.userMobileText = null;
    target.userNewMobileText = null;
    target.yanzhenmaEditText = null;
    target.send_yanzhengma_but = null;
    target.commitBut = null;
    target.backImage = null;
  }
}
