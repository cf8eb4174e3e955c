/*
 * Binds the replay activity's layout to its fields and click handling: it looks up thirty-four
 * views by id into fields of ZYGeesenRePlayActivity and gives six views a debouncing click
 * listener. Every one of those listeners calls target.onViewClicked with the clicked view, so that
 * one method must tell the six apart by id. Three of the clickable views also get an activity
 * field, and the other three are held only by this binding. unbind nulls the fields, detaches the
 * six listeners and drops the held views, and can succeed only once per binding.
 */
package com.caldalia.activity.live;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.caldalia.R;

public class ZYGeesenRePlayActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which makes a second unbind throw instead of
   * repeating the cleanup.
   */
  private ZYGeesenRePlayActivity target;

  /**
   * The six View fields hold the views that received click listeners, so unbind can detach them,
   * including the three views that have no field in the activity.
   */
  private View finishView;

  private View repeatBackView;

  private View pauseResumeView;

  private View repeatImgView;

  private View tipsView;

  private View tipsCloseView;

  @UiThread
  public ZYGeesenRePlayActivity_ViewBinding(ZYGeesenRePlayActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYGeesenRePlayActivity_ViewBinding(final ZYGeesenRePlayActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up untyped first, then cast into an activity field
    // where there is one, then stored for unbind and given its listener.
    View view;
    target.liveLayout = Utils.findRequiredViewAsType(source, R.id.lin_live_replay, "field 'liveLayout'", LinearLayout.class);
    target.mGSVideoView = Utils.findRequiredViewAsType(source, R.id.gsvideoview, "field 'mGSVideoView'", GSVideoView.class);
    // The description names both the field and the handler, so the exception for a missing id says
    // what depends on it.
    view = Utils.findRequiredView(source, R.id.app_video_finish, "field 'appVideoFinish' and method 'onViewClicked'");
    target.appVideoFinish = Utils.castView(view, R.id.app_video_finish, "field 'appVideoFinish'", ImageView.class);
    finishView = view;
    // DebouncingOnClickListener ignores further clicks until a runnable it posts to the main
    // thread re-enables it, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Captures the final constructor parameter rather than this.target, so it would keep
        // reaching the activity after unbind if the listener were not removed there.
        target.onViewClicked(clickedView);
      }
    });
    // Plain view fields, bound without listeners; each still throws if its id is missing or the
    // view's class differs from the one given.
    target.viewJkyPlayerTopRight = Utils.findRequiredViewAsType(source, R.id.view_jky_player_top_right, "field 'viewJkyPlayerTopRight'", LinearLayout.class);
    target.appVideoTitle = Utils.findRequiredViewAsType(source, R.id.app_video_title, "field 'appVideoTitle'", TextView.class);
    target.videoBottomBox = Utils.findRequiredViewAsType(source, R.id.app_live_bottom_box_layout, "field 'videoBottomBox'", LinearLayout.class);
    target.videoTopBox = Utils.findRequiredViewAsType(source, R.id.app_live_top_box_layout, "field 'videoTopBox'", LinearLayout.class);
    target.videoVolumeIcon = Utils.findRequiredViewAsType(source, R.id.app_video_volume_icon, "field 'videoVolumeIcon'", ImageView.class);
    target.videoBrightnessBox = Utils.findRequiredViewAsType(source, R.id.app_video_brightness_box, "field 'videoBrightnessBox'", LinearLayout.class);
    target.videoVolumeBox = Utils.findRequiredViewAsType(source, R.id.app_video_volume_box, "field 'videoVolumeBox'", LinearLayout.class);
    target.videoVolume = Utils.findRequiredViewAsType(source, R.id.app_video_volume, "field 'videoVolume'", TextView.class);
    target.videoBrightness = Utils.findRequiredViewAsType(source, R.id.app_video_brightness, "field 'videoBrightness'", TextView.class);
    target.appVideoFastForward = Utils.findRequiredViewAsType(source, R.id.app_video_fastForward, "field 'appVideoFastForward'", TextView.class);
    target.appVideoFastForwardTarget = Utils.findRequiredViewAsType(source, R.id.app_video_fastForward_target, "field 'appVideoFastForwardTarget'", TextView.class);
    target.appVideoFastForwardAll = Utils.findRequiredViewAsType(source, R.id.app_video_fastForward_all, "field 'appVideoFastForwardAll'", TextView.class);
    target.appVideoFastForwardBox = Utils.findRequiredViewAsType(source, R.id.app_video_fastForward_box, "field 'appVideoFastForwardBox'", LinearLayout.class);
    target.viewJkyPlayerCenterPlay = Utils.findRequiredViewAsType(source, R.id.view_jky_player_center_play, "field 'viewJkyPlayerCenterPlay'", ImageView.class);
    target.viewJkyPlayerCenterControl = Utils.findRequiredViewAsType(source, R.id.view_jky_player_center_control, "field 'viewJkyPlayerCenterControl'", LinearLayout.class);
    target.viewJkyPlayerTipBack = Utils.findRequiredViewAsType(source, R.id.view_jky_player_tip_back, "field 'viewJkyPlayerTipBack'", ImageView.class);
    target.viewJkyPlayerTipText = Utils.findRequiredViewAsType(source, R.id.view_jky_player_tip_text, "field 'viewJkyPlayerTipText'", TextView.class);
    target.viewJkyPlayerTvContinue = Utils.findRequiredViewAsType(source, R.id.view_jky_player_tv_continue, "field 'viewJkyPlayerTvContinue'", TextView.class);
    target.viewJkyPlayerTipControl = Utils.findRequiredViewAsType(source, R.id.view_jky_player_tip_control, "field 'viewJkyPlayerTipControl'", RelativeLayout.class);
    // Same pattern as the finish button: typed field, kept reference and debounced handler.
    view = Utils.findRequiredView(source, R.id.view_jky_player_repeat_back, "field 'viewJkyPlayerRepeatBack' and method 'onViewClicked'");
    target.viewJkyPlayerRepeatBack = Utils.castView(view, R.id.view_jky_player_repeat_back, "field 'viewJkyPlayerRepeatBack'", ImageView.class);
    repeatBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.viewJkyPlayerRepeatControl = Utils.findRequiredViewAsType(source, R.id.view_jky_player_repeat_control, "field 'viewJkyPlayerRepeatControl'", RelativeLayout.class);
    target.appVideoLoading = Utils.findRequiredViewAsType(source, R.id.app_video_loading, "field 'appVideoLoading'", ProgressBar.class);
    target.uncloseControlView = Utils.findRequiredViewAsType(source, R.id.unclose_control_view, "field 'uncloseControlView'", ImageView.class);
    target.closeControlView = Utils.findRequiredViewAsType(source, R.id.close_control_view, "field 'closeControlView'", ImageView.class);
    target.closeControlLayout = Utils.findRequiredViewAsType(source, R.id.close_control_layout, "field 'closeControlLayout'", RelativeLayout.class);
    // The pause/resume control must be an ImageButton in the layout; castView throws on any other
    // class.
    view = Utils.findRequiredView(source, R.id.pauseresumeplay, "field 'mPauseScreenplay' and method 'onViewClicked'");
    target.mPauseScreenplay = Utils.castView(view, R.id.pauseresumeplay, "field 'mPauseScreenplay'", ImageButton.class);
    pauseResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mNowTimeTextview = Utils.findRequiredViewAsType(source, R.id.palynowtime, "field 'mNowTimeTextview'", TextView.class);
    target.mSeekBarPlayViedo = Utils.findRequiredViewAsType(source, R.id.seekbarpalyviedo, "field 'mSeekBarPlayViedo'", SeekBar.class);
    target.mAllTimeTextView = Utils.findRequiredViewAsType(source, R.id.palyalltime, "field 'mAllTimeTextView'", TextView.class);
    target.mGlDocView = Utils.findRequiredViewAsType(source, R.id.playGlDocView, "field 'mGlDocView'", GSDocViewGx.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.llTips, "field 'llTips'", LinearLayout.class);
    // This id and the two after it have no activity field, so the views exist here only to carry
    // listeners, yet they are still required in the layout.
    view = Utils.findRequiredView(source, R.id.view_jky_player_repeat_img, "method 'onViewClicked'");
    repeatImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTips, "method 'onViewClicked'");
    tipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTipsClose, "method 'onViewClicked'");
    tipsCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and clears the field before any cleanup, so a second call
    // fails at the null check.
    ZYGeesenRePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the views be released independently of the
    // activity object.
    target.liveLayout = null;
    target.mGSVideoView = null;
    target.appVideoFinish = null;
    target.viewJkyPlayerTopRight = null;
    target.appVideoTitle = null;
    target.videoBottomBox = null;
    target.videoTopBox = null;
    target.videoVolumeIcon = null;
    target.videoBrightnessBox = null;
    target.videoVolumeBox = null;
    target.videoVolume = null;
    target.videoBrightness = null;
    target.appVideoFastForward = null;
    target.appVideoFastForwardTarget = null;
    target.appVideoFastForwardAll = null;
    target.appVideoFastForwardBox = null;
    target.viewJkyPlayerCenterPlay = null;
    target.viewJkyPlayerCenterControl = null;
    target.viewJkyPlayerTipBack = null;
    target.viewJkyPlayerTipText = null;
    target.viewJkyPlayerTvContinue = null;
    target.viewJkyPlayerTipControl = null;
    target.viewJkyPlayerRepeatBack = null;
    target.viewJkyPlayerRepeatControl = null;
    target.appVideoLoading = null;
    target.uncloseControlView = null;
    target.closeControlView = null;
    target.closeControlLayout = null;
    target.mPauseScreenplay = null;
    target.mNowTimeTextview = null;
    target.mSeekBarPlayViedo = null;
    target.mAllTimeTextView = null;
    target.mGlDocView = null;
    target.llTips = null;

    // Each listener is removed before the reference is dropped, since the listeners capture the
    // activity and would otherwise keep calling onViewClicked from views that outlive this
    // binding.
    finishView.setOnClickListener(null);
    finishView = null;
    repeatBackView.setOnClickListener(null);
    repeatBackView = null;
    pauseResumeView.setOnClickListener(null);
    pauseResumeView = null;
    repeatImgView.setOnClickListener(null);
    repeatImgView = null;
    tipsView.setOnClickListener(null);
    tipsView = null;
    tipsCloseView.setOnClickListener(null);
    tipsCloseView = null;
  }
}
