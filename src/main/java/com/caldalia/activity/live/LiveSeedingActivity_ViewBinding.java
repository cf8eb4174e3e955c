/*
 * Looks up sixteen views of the LiveSeedingActivity layout by resource id, stores each in a field
 * of the activity, and clears those fields again on unbind. No click listeners are attached, so
 * unbinding only has to null the fields. The one-argument constructor searches the whole window,
 * so it needs the activity's content view to be set already; the two-argument form accepts any
 * root view. The target reference kept here marks whether the bindings are still live, which lets
 * unbind run only once.
 */
package com.caldalia.activity.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gensee.view.GSVideoView;
import com.caldalia.R;

public class LiveSeedingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; set back to null by unbind, which is how a second unbind
   * call is detected.
   */
  private LiveSeedingActivity target;

  @UiThread
  public LiveSeedingActivity_ViewBinding(LiveSeedingActivity target) {
    // Uses the window's decor view as the search root so every view in the content layout can be
    // found; before the content view is set, the required lookups would find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveSeedingActivity_ViewBinding(LiveSeedingActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of a different class makes the call throw,
    // naming the quoted field in the message, so the layout and these fields must match exactly.
    target.liveLayout = Utils.findRequiredViewAsType(source, R.id.live_layout, "field 'liveLayout'", LinearLayout.class);
    target.liveRelativeLayout = Utils.findRequiredViewAsType(source, R.id.live_relativelayout, "field 'liveRelativeLayout'", RelativeLayout.class);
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
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are touched; a
    // repeated call then sees null and throws.
    LiveSeedingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so they can be released
    // even if the activity object itself lives on.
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
    target.iv_share = null;
  }
}
