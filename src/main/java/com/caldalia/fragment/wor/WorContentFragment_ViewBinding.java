/*
 * Connects the nineteen view fields of WorContentFragment to views in the given root: the refresh
 * layout, the banner, two lists, the match panel and its texts, the ad views and their close
 * buttons, the countdown area and the scroll container. Each field is looked up by id and expected
 * type when the binding is built. unbind nulls them all and may run only once. Several field names
 * do not match their ids, so any change to the layout must follow the ids used here.
 */
package com.caldalia.fragment.wor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.caldalia.R;

public class WorContentFragment_ViewBinding implements Unbinder {
  private WorContentFragment target;

  @UiThread
  public WorContentFragment_ViewBinding(WorContentFragment target, View source) {
    this.target = target;

    // Every lookup is required: if the layout lacks one of these ids, or the view has a different
    // type, construction throws and the fields after it stay unassigned.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_wor_content, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    target.xbBanner = Utils.findRequiredViewAsType(source, R.id.xb_wor_banner, "field 'xbBanner'", XBanner.class);
    target.rlvWorModel = Utils.findRequiredViewAsType(source, R.id.rlv_wor_model, "field 'rlvWorModel'", RecyclerView.class);
    target.rlMatchGsl = Utils.findRequiredViewAsType(source, R.id.rl_wor_match_gsl, "field 'rlMatchGsl'", RelativeLayout.class);
    target.tvMatchTitle = Utils.findRequiredViewAsType(source, R.id.tv_wor_match_title, "field 'tvMatchTitle'", TextView.class);
    // The field names and ids differ here: tvMatchTime is bound to the date view and tvMatchNumber
    // to the person view.
    target.tvMatchTime = Utils.findRequiredViewAsType(source, R.id.tv_wor_match_date, "field 'tvMatchTime'", TextView.class);
    target.tvMatchNumber = Utils.findRequiredViewAsType(source, R.id.tv_wor_match_person, "field 'tvMatchNumber'", TextView.class);
    target.rlvWorPointExercise = Utils.findRequiredViewAsType(source, R.id.rlv_wor_point_exercise, "field 'rlvWorPointExercise'", RecyclerView.class);
    target.ivWorPointExercise = Utils.findRequiredViewAsType(source, R.id.iv_wor_point_exercise, "field 'ivWorPointExercise'", ImageView.class);
    target.rlBannerAd = Utils.findRequiredViewAsType(source, R.id.rlBannerAd, "field 'rlBannerAd'", RelativeLayout.class);
    target.ivBannerAd = Utils.findRequiredViewAsType(source, R.id.ivBannerAd, "field 'ivBannerAd'", ImageView.class);
    target.ivFloatingAd = Utils.findRequiredViewAsType(source, R.id.ivFloatingAd, "field 'ivFloatingAd'", ImageView.class);
    target.ivFloatingAdClose = Utils.findRequiredViewAsType(source, R.id.ivFloatingAdClose, "field 'ivFloatingAdClose'", ImageView.class);
    target.ivBannerClose = Utils.findRequiredViewAsType(source, R.id.ivBannerClose, "field 'ivBannerClose'", ImageView.class);
    target.llFloatingAdClose = Utils.findRequiredViewAsType(source, R.id.llFloatingAdClose, "field 'llFloatingAdClose'", LinearLayout.class);
    target.rlDowntime = Utils.findRequiredViewAsType(source, R.id.rlDowntime, "field 'rlDowntime'", RelativeLayout.class);
    // This field is bound through tv_public_exam_time, not a wor-prefixed id, so the layout must
    // contain that id.
    target.tvWorExamTime = Utils.findRequiredViewAsType(source, R.id.tv_public_exam_time, "field 'tvWorExamTime'", TextView.class);
    target.slide = Utils.findRequiredViewAsType(source, R.id.slide, "field 'slide'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind call fail on the check above.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the fragment holds no view
    // references after unbind; any field added to the constructor needs a matching line here.
    target.smartRefreshLayout = null;
    target.llEmptyView = null;
    target.xbBanner = null;
    target.rlvWorModel = null;
    target.rlMatchGsl = null;
    target.tvMatchTitle = null;
    target.tvMatchTime = null;
    target.tvMatchNumber = null;
    target.rlvWorPointExercise = null;
    target.ivWorPointExercise = null;
    target.rlBannerAd = null;
    target.ivBannerAd = null;
    target.ivFloatingAd = null;
    target.ivFloatingAdClose = null;
    target.ivBannerClose = null;
    target.llFloatingAdClose = null;
    target.rlDowntime = null;
    target.tvWorExamTime = null;
    target.slide = null;
  }
}
