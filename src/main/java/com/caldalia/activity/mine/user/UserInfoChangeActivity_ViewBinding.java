/*
 * ButterKnife binding for UserInfoChangeActivity. The constructor looks up the edit text and the
 * clear icon under a root view and stores them in the activity's fields, and unbind nulls them
 * again, once per binding.
 */
package com.caldalia.activity.mine.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class UserInfoChangeActivity_ViewBinding implements Unbinder {
  private UserInfoChangeActivity target;

  @UiThread
  public UserInfoChangeActivity_ViewBinding(UserInfoChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoChangeActivity_ViewBinding(UserInfoChangeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.etChangeUserInfo = Utils.findRequiredViewAsType(source, R.id.et_change_user_info, "field 'etChangeUserInfo'", EditText.class);
    target.ivChangeUserInfoClean = Utils.findRequiredViewAsType(source, R.id.iv_change_user_info_clean, "field 'ivChangeUserInfoClean'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etChangeUserInfo = null;
    target.ivChangeUserInfoClean = null;
  }
}
