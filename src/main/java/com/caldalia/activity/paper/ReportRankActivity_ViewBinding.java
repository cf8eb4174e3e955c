/*
 * Connects ReportRankActivity's view fields to the views in its layout, and later clears them. The
 * constructor looks up each id in a source view and assigns the cast result to the matching field.
 * unbind sets those same fields back to null, which is what the activity's null check on
 * smartRefreshLayout detects.
 */
package com.caldalia.activity.paper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReportRankActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private ReportRankActivity target;

  /**
   * Searches the window's decor view, so the layout must already be set as the content view or the
   * lookups below fail.
   */
  @UiThread
  public ReportRankActivity_ViewBinding(ReportRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportRankActivity_ViewBinding(ReportRankActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field description in its message,
    // when the id is absent or the view is of another class. A layout change therefore fails here
    // rather than leaving a field null.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_report_all, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llMineFather = Utils.findRequiredViewAsType(source, R.id.ll_rank_mine_father, "field 'llMineFather'", LinearLayout.class);
    target.civOnePhoto = Utils.findRequiredViewAsType(source, R.id.civ_rank_one_photo, "field 'civOnePhoto'", CircleImageView.class);
    target.tvOneName = Utils.findRequiredViewAsType(source, R.id.tv_rank_one_name, "field 'tvOneName'", TextView.class);
    target.tvOneNumber = Utils.findRequiredViewAsType(source, R.id.tv_rank_one_number, "field 'tvOneNumber'", TextView.class);
    target.civTwoPhoto = Utils.findRequiredViewAsType(source, R.id.civ_rank_two_photo, "field 'civTwoPhoto'", CircleImageView.class);
    target.tvTwoName = Utils.findRequiredViewAsType(source, R.id.tv_rank_two_name, "field 'tvTwoName'", TextView.class);
    target.tvTwoNumber = Utils.findRequiredViewAsType(source, R.id.tv_rank_two_number, "field 'tvTwoNumber'", TextView.class);
    target.civThreePhoto = Utils.findRequiredViewAsType(source, R.id.civ_rank_three_photo, "field 'civThreePhoto'", CircleImageView.class);
    target.tvThreeName = Utils.findRequiredViewAsType(source, R.id.tv_rank_three_name, "field 'tvThreeName'", TextView.class);
    target.tvThreeNumber = Utils.findRequiredViewAsType(source, R.id.tv_rank_three_number, "field 'tvThreeNumber'", TextView.class);
    target.civMinePhoto = Utils.findRequiredViewAsType(source, R.id.civ_rank_mine_photo, "field 'civMinePhoto'", CircleImageView.class);
    target.civMineName = Utils.findRequiredViewAsType(source, R.id.tv_rank_mine_name, "field 'civMineName'", TextView.class);
    target.tvMineNumber = Utils.findRequiredViewAsType(source, R.id.tv_rank_mine_number, "field 'tvMineNumber'", TextView.class);
    target.tvMineRank = Utils.findRequiredViewAsType(source, R.id.tv_rank_mine_rank, "field 'tvMineRank'", TextView.class);
    target.rlvReportAll = Utils.findRequiredViewAsType(source, R.id.rlv_report_all, "field 'rlvReportAll'", RecyclerView.class);
  }

  /**
   * target is cleared before the fields, so a second call finds it null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReportRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; adapter, presenter, paperId and rankList keep their values.
    target.smartRefreshLayout = null;
    target.llMineFather = null;
    target.civOnePhoto = null;
    target.tvOneName = null;
    target.tvOneNumber = null;
    target.civTwoPhoto = null;
    target.tvTwoName = null;
    target.tvTwoNumber = null;
    target.civThreePhoto = null;
    target.tvThreeName = null;
    target.tvThreeNumber = null;
    target.civMinePhoto = null;
    target.civMineName = null;
    target.tvMineNumber = null;
    target.tvMineRank = null;
    target.rlvReportAll = null;
  }
}
