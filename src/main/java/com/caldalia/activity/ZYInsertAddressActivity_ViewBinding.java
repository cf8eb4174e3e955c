/*
 * Finds the five form views of ZYInsertAddressActivity by id and stores them in its fields. unbind
 * clears those fields and may run only once.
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

public class ZYInsertAddressActivity_ViewBinding implements Unbinder {
  private ZYInsertAddressActivity target;

  @UiThread
  public ZYInsertAddressActivity_ViewBinding(ZYInsertAddressActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYInsertAddressActivity_ViewBinding(ZYInsertAddressActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing or the view has a
    // different type.
    target.insertUserNameText = Utils.findRequiredViewAsType(source, R.id.insert_username_text, "field 'insertUserNameText'", EditText.class);
    target.insertUserMobileText = Utils.findRequiredViewAsType(source, R.id.insert_usermobile_text, "field 'insertUserMobileText'", EditText.class);
    target.insertUserAddressText = Utils.findRequiredViewAsType(source, R.id.insert_user_address_text, "field 'insertUserAddressText'", EditText.class);
    target.commitBut = Utils.findRequiredViewAsType(source, R.id.insert_address_but, "field 'commitBut'", Button.class);
    // No listener is attached here; the activity sets its own on the submit and back views.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.add_address_back, "field 'backImage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYInsertAddressActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insertUserNameText = null;
    target.insertUserMobileText = null;
    target.insertUserAddressText = null;
    target.commitBut = null;
    target.backImage = null;
  }
}
