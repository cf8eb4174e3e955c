/*
 * Binds SettingActivity's annotated view fields to the views in its layout and clears them again.
 * The constructor looks up each id once and assigns the matching field, and unbind sets every one
 * of those fields to null. It can be unbound only once.
 */
package com.caldalia.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zcw.togglebutton.ToggleButton;
import com.caldalia.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type; the quoted field name is used
    // in that error message.
    target.tvSettingCache = Utils.findRequiredViewAsType(source, R.id.tv_setting_cache, "field 'tvSettingCache'", TextView.class);
    target.tvSettingAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_setting_about_us, "field 'tvSettingAboutUs'", TextView.class);
    target.tvSettingVersions = Utils.findRequiredViewAsType(source, R.id.tv_setting_versions, "field 'tvSettingVersions'", TextView.class);
    target.dowmloadToggleBut = Utils.findRequiredViewAsType(source, R.id.download_togglebutton, "field 'dowmloadToggleBut'", ToggleButton.class);
    target.playToggleBut = Utils.findRequiredViewAsType(source, R.id.play_togglebutton, "field 'playToggleBut'", ToggleButton.class);
    target.tvSettingLogout =  Utils.findRequiredViewAsType(source, R.id.tv_setting_logout, "field 'tvSettingLogout'", TextView.class);
    target.tvWriteOff = Utils.findRequiredViewAsType(source, R.id.tv_setting_write_off, "field 'tvWriteOff'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettingCache = null;
    target.tvSettingAboutUs = null;
    target.tvSettingVersions = null;
    target.dowmloadToggleBut = null;
    target.playToggleBut = null;
    target.tvSettingLogout = null;
    target.tvWriteOff = null;
  }
}
