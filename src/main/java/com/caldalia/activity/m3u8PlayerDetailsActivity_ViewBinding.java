/*
 * Connects the activity's six @BindView fields to views found by id under a root view and clears
 * them again on unbind, using ButterKnife's Unbinder contract. The one-argument constructor uses
 * the window's decor view as that root.
 */
package com.caldalia.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.caldalia.R;
import com.caldalia.zytv.danmaku.ijk.media.view.VideoPlayView;

public class m3u8PlayerDetailsActivity_ViewBinding implements Unbinder {
  private m3u8PlayerDetailsActivity target;

  @UiThread
  public m3u8PlayerDetailsActivity_ViewBinding(m3u8PlayerDetailsActivity target) {
    // The activity's content view must already be set, otherwise the ids below are not found under
    // the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public m3u8PlayerDetailsActivity_ViewBinding(m3u8PlayerDetailsActivity target, View source) {
    this.target = target;

    // The findRequired calls throw when an id is missing or the view has the wrong type, naming
    // the field in the message.
    target.public_bar_status = Utils.findRequiredView(source, R.id.public_bar_status, "field 'public_bar_status'");
    target.public_bar_status_left = Utils.findRequiredView(source, R.id.public_bar_status_left, "field 'public_bar_status_left'");
    target.m3u8_media_indicator = Utils.findRequiredViewAsType(source, R.id.m3u8_media_indicator, "field 'm3u8_media_indicator'", TabLayout.class);
    target.mViewpage = Utils.findRequiredViewAsType(source, R.id.m3u8_media_viewpage, "field 'mViewpage'", ViewPager.class);
    target.llRemind = Utils.findRequiredViewAsType(source, R.id.llRemind, "field 'llRemind'", LinearLayout.class);
    target.videoItemView = Utils.findRequiredViewAsType(source, R.id.view_m3u8_player, "field 'videoItemView'", VideoPlayView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    m3u8PlayerDetailsActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_bar_status = null;
    target.public_bar_status_left = null;
    target.m3u8_media_indicator = null;
    target.mViewpage = null;
    target.llRemind = null;
    target.videoItemView = null;
  }
}
