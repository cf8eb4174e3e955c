/*
 * Fills the @BindView fields of SettingPsWdActivity from a view tree and clears them in unbind.
 * The one-argument constructor searches the activity window's decor view. A missing id or wrong
 * view type fails during construction, and a second unbind throws.
 */
package com.caldalia.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class SettingPsWdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which treats null as bindings already cleared.
   */
  private SettingPsWdActivity target;

  @UiThread
  public SettingPsWdActivity_ViewBinding(SettingPsWdActivity target) {
    // Searches the whole window, so each bound id must appear in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPsWdActivity_ViewBinding(SettingPsWdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when an id is
    // absent or its view has another type.
    target.ivChangeBack = Utils.findRequiredViewAsType(source, R.id.iv_change_back, "field 'ivChangeBack'", ImageView.class);
    target.etChangePassword = Utils.findRequiredViewAsType(source, R.id.et_change_password, "field 'etChangePassword'", EditText.class);
    target.ivChangeClear = Utils.findRequiredViewAsType(source, R.id.iv_change_clear, "field 'ivChangeClear'", ImageView.class);
    target.ivChangeLook = Utils.findRequiredViewAsType(source, R.id.iv_change_look, "field 'ivChangeLook'", ImageView.class);
    target.tvChangeTitle = Utils.findRequiredViewAsType(source, R.id.tv_change_title, "field 'tvChangeTitle'", TextView.class);
    target.tvChangeTitleNotes = Utils.findRequiredViewAsType(source, R.id.tv_change_title_notes, "field 'tvChangeTitleNotes'", TextView.class);
    target.btnChangeConfirm = Utils.findRequiredViewAsType(source, R.id.btn_change_confirm, "field 'btnChangeConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPsWdActivity target = this.target;
    // Refuses a repeated unbind instead of clearing a released target twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChangeBack = null;
    target.etChangePassword = null;
    target.ivChangeClear = null;
    target.ivChangeLook = null;
    target.tvChangeTitle = null;
    target.tvChangeTitleNotes = null;
    target.btnChangeConfirm = null;
  }
}
