/*
 * Binds ZYSettingActivity's ten view fields to views found by id in the given source view, and
 * clears them again on unbind. The constructor fills each field with a view that must exist and
 * have the stated class. unbind nulls every field and can run only once per binding, because a
 * second call finds target null and throws IllegalStateException.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zcw.togglebutton.ToggleButton;
import com.caldalia.R;

public class ZYSettingActivity_ViewBinding implements Unbinder {
  private ZYSettingActivity target;

  @UiThread
  public ZYSettingActivity_ViewBinding(ZYSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, so a layout change
    // that drops one of these views fails at bind time; the quoted field name goes into that error
    // message.
    target.dowmloadToggleBut = Utils.findRequiredViewAsType(source, R.id.download_togglebutton, "field 'dowmloadToggleBut'", ToggleButton.class);
    target.playToggleBut = Utils.findRequiredViewAsType(source, R.id.play_togglebutton, "field 'playToggleBut'", ToggleButton.class);
    target.topToggleBut = Utils.findRequiredViewAsType(source, R.id.top_togglebutton, "field 'topToggleBut'", ToggleButton.class);
    target.dowmLoadPathLayout = Utils.findRequiredViewAsType(source, R.id.download_path_layout, "field 'dowmLoadPathLayout'", RelativeLayout.class);
    target.clearCacheLayout = Utils.findRequiredViewAsType(source, R.id.clear_cache_layout, "field 'clearCacheLayout'", RelativeLayout.class);
    target.exitLoginLayout = Utils.findRequiredViewAsType(source, R.id.exitLogin_layout, "field 'exitLoginLayout'", RelativeLayout.class);
    target.updateAppLayout = Utils.findRequiredViewAsType(source, R.id.setting_update_app_layout, "field 'updateAppLayout'", RelativeLayout.class);
    target.appVersionText = Utils.findRequiredViewAsType(source, R.id.setting_update_app_text, "field 'appVersionText'", TextView.class);
    target.downloadPathText = Utils.findRequiredViewAsType(source, R.id.download_path_tex, "field 'downloadPathText'", TextView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'backImage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind hits the already-cleared check.
    this.target = null;

    target.dowmloadToggleBut = null;
    target.playToggleBut = null;
    target.topToggleBut = null;
    target.dowmLoadPathLayout = null;
    target.clearCacheLayout = null;
    target.exitLoginLayout = null;
    target.updateAppLayout = null;
    target.appVersionText = null;
    target.downloadPathText = null;
    target.backImage = null;
  }
}
