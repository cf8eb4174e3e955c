/*
 * Binds the fifteen live-player views of ZYSeedingActivity, including its GSVideoView, and
 * releases them on unbind. The constructor finds each id under the source view and casts it to the
 * field's type, throwing if one is absent or of the wrong class. unbind nulls the same fields in
 * the same order and drops the target reference. A field bound in the constructor but not nulled
 * in unbind would keep its view after unbinding.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gensee.view.GSVideoView;
import com.caldalia.R;

public class ZYSeedingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  private ZYSeedingActivity target;

  @UiThread
  public ZYSeedingActivity_ViewBinding(ZYSeedingActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails when the binding is
    // built, not later when the field is used.
    target.liveLayout = Utils.findRequiredViewAsType(source, R.id.live_layout, "field 'liveLayout'", LinearLayout.class);
    target.liveRelativeLayout = Utils.findRequiredViewAsType(source, R.id.live_relativelayout, "field 'liveRelativeLayout'", RelativeLayout.class);
    // The video view is typed as GSVideoView, so a layout holding a different view class under
    // live_videoview fails here.
    target.gsVideoView = Utils.findRequiredViewAsType(source, R.id.live_videoview, "field 'gsVideoView'", GSVideoView.class);
    target.videoBottomBox = Utils.findRequiredViewAsType(source, R.id.app_live_bottom_box_layout, "field 'videoBottomBox'", LinearLayout.class);
    target.videoTopBox = Utils.findRequiredViewAsType(source, R.id.app_live_top_box_layout, "field 'videoTopBox'", LinearLayout.class);
    target.videoVolumeIcon = Utils.findRequiredViewAsType(source, R.id.app_video_volume_icon, "field 'videoVolumeIcon'", ImageView.class);
    target.videoBrightnessBox = Utils.findRequiredViewAsType(source, R.id.app_video_brightness_box, "field 'videoBrightnessBox'", LinearLayout.class);
    target.videoVolumeBox = Utils.findRequiredViewAsType(source, R.id.app_video_volume_box, "field 'videoVolumeBox'", LinearLayout.class);
    target.videoVolume = Utils.findRequiredViewAsType(source, R.id.app_video_volume, "field 'videoVolume'", TextView.class);
    target.videoBrightness = Utils.findRequiredViewAsType(source, R.id.app_video_brightness, "field 'videoBrightness'", TextView.class);
    target.playerFullscreen = Utils.findRequiredViewAsType(source, R.id.view_jky_player_fullscreen, "field 'playerFullscreen'", ImageView.class);
    target.currentNum = Utils.findRequiredViewAsType(source, R.id.app_video_current_num, "field 'currentNum'", TextView.class);
    target.videoHand = Utils.findRequiredViewAsType(source, R.id.app_video_hand, "field 'videoHand'", TextView.class);
    target.videoFinish = Utils.findRequiredViewAsType(source, R.id.app_video_finish, "field 'videoFinish'", ImageView.class);
    target.app_video_title = Utils.findRequiredViewAsType(source, R.id.app_video_title, "field 'app_video_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYSeedingActivity target = this.target;
    // Calling unbind twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so the binding no longer reaches the activity even while its fields are being
    // cleared.
    this.target = null;

    // Nulling the fields means the activity's fields stop referencing their views after unbind.
    target.liveLayout = null;
    target.liveRelativeLayout = null;
    target.gsVideoView = null;
    target.videoBottomBox = null;
    target.videoTopBox = null;
    target.videoVolumeIcon = null;
    target.videoBrightnessBox = null;
    target.videoVolumeBox = null;
    target.videoVolume = null;
    target.videoBrightness = null;
    target.playerFullscreen = null;
    target.currentNum = null;
    target.videoHand = null;
    target.videoFinish = null;
    target.app_video_title = null;
  }
}
