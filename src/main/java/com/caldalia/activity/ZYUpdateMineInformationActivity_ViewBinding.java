/*
 * Binds the seven views of the profile-editing screen into the activity's fields by id, looking
 * each one up in the source view and checking its type. unbind clears the same fields and may be
 * called only once. No click listeners are set here; the activity attaches its own after binding.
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

public class ZYUpdateMineInformationActivity_ViewBinding implements Unbinder {
  private ZYUpdateMineInformationActivity target;

  @UiThread
  public ZYUpdateMineInformationActivity_ViewBinding(ZYUpdateMineInformationActivity target) {
    // Uses the window's decor view as the source, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYUpdateMineInformationActivity_ViewBinding(ZYUpdateMineInformationActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or if the view's class differs from
    // the field's type; the message string names the field in that error.
    target.userIocn = Utils.findRequiredViewAsType(source, R.id.update_user_icon, "field 'userIocn'", ImageView.class);
    target.userRealName = Utils.findRequiredViewAsType(source, R.id.update_mine_name_text, "field 'userRealName'", EditText.class);
    target.userSex = Utils.findRequiredViewAsType(source, R.id.update_user_sex, "field 'userSex'", TextView.class);
    target.userIconLayout = Utils.findRequiredViewAsType(source, R.id.update_mine_icon_layout, "field 'userIconLayout'", RelativeLayout.class);
    target.userSexLayout = Utils.findRequiredViewAsType(source, R.id.update_mine_sex_layout, "field 'userSexLayout'", RelativeLayout.class);
    target.commitBut = Utils.findRequiredViewAsType(source, R.id.update_information_but, "field 'commitBut'", Button.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.userinforation_back, "field 'backImage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYUpdateMineInformationActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of running the nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIocn = null;
    target.userRealName = null;
    target.userSex = null;
    target.userIconLayout = null;
    target.userSexLayout = null;
    target.commitBut = null;
    target.backImage = null;
  }
}
