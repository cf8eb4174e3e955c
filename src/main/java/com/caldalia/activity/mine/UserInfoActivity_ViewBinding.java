/*
 * Assigns UserInfoActivity's four view fields by looking up their ids under a root view, and
 * clears them again on unbind.
 */
package com.caldalia.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // Fails if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.civInfoPhoto = Utils.findRequiredViewAsType(source, R.id.civ_info_photo, "field 'civInfoPhoto'", CircleImageView.class);
    target.tvInfoName = Utils.findRequiredViewAsType(source, R.id.tv_info_name, "field 'tvInfoName'", TextView.class);
    target.tvInfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_info_phone, "field 'tvInfoPhone'", TextView.class);
    target.tvInfoChangePsWd = Utils.findRequiredViewAsType(source, R.id.tv_info_change_pswd, "field 'tvInfoChangePsWd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.civInfoPhoto = null;
    target.tvInfoName = null;
    target.tvInfoPhone = null;
    target.tvInfoChangePsWd = null;
  }
}
