/*
 * Looks up each view field of PaperReportActivity by id in the layout, and sets all of them back
 * to null on unbind. The two analysis buttons are bound across their names: btnErrorAnalysis gets
 * btn_report_all_analysis and btnAllAnalysis gets btn_report_error_analysis. onClick switches on
 * the view id rather than the field, so each button still opens the analysis that matches its id.
 */
package com.caldalia.activity.paper;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.CircleProgressBar;

public class PaperReportActivity_ViewBinding implements Unbinder {
  private PaperReportActivity target;

  @UiThread
  public PaperReportActivity_ViewBinding(PaperReportActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaperReportActivity_ViewBinding(PaperReportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given type,
    // and names the field in the message.
    target.tvReportName = Utils.findRequiredViewAsType(source, R.id.tv_report_paper_name, "field 'tvReportName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_report_number, "field 'tvNumber'", TextView.class);
    target.tvNumberUnit = Utils.findRequiredViewAsType(source, R.id.tv_report_number_unit, "field 'tvNumberUnit'", TextView.class);
    target.tvNumberNotes = Utils.findRequiredViewAsType(source, R.id.tv_report_number_notes, "field 'tvNumberNotes'", TextView.class);
    target.progressBarNumber = Utils.findRequiredViewAsType(source, R.id.progress_report_number, "field 'progressBarNumber'", CircleProgressBar.class);
    target.tvTimeStipulateTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_time_stipulate_title, "field 'tvTimeStipulateTitle'", TextView.class);
    target.tvTimeStipulate = Utils.findRequiredViewAsType(source, R.id.tv_report_time_stipulate, "field 'tvTimeStipulate'", TextView.class);
    target.tvTimeUsedTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_time_used_title, "field 'tvTimeUsedTitle'", TextView.class);
    target.tvTimeUsed = Utils.findRequiredViewAsType(source, R.id.tv_report_time_used, "field 'tvTimeUsed'", TextView.class);
    target.tvDefeatNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_defeat_number_title, "field 'tvDefeatNumberTitle'", TextView.class);
    target.tvDefeatNumber = Utils.findRequiredViewAsType(source, R.id.tv_report_defeat_number, "field 'tvDefeatNumber'", TextView.class);
    target.tvReportInfo = Utils.findRequiredViewAsType(source, R.id.tv_paper_report_info, "field 'tvReportInfo'", TextView.class);
    target.rlvReport = Utils.findRequiredViewAsType(source, R.id.rlv_paper_report, "field 'rlvReport'", RecyclerView.class);
    target.nsScroll = Utils.findRequiredViewAsType(source, R.id.ns_scroll, "field 'nsScroll'", NestedScrollView.class);
    // The all-analysis id goes into the field named btnErrorAnalysis.
    target.btnErrorAnalysis = Utils.findRequiredViewAsType(source, R.id.btn_report_all_analysis, "field 'btnErrorAnalysis'", Button.class);
    // The error-analysis id goes into the field named btnAllAnalysis.
    target.btnAllAnalysis = Utils.findRequiredViewAsType(source, R.id.btn_report_error_analysis, "field 'btnAllAnalysis'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperReportActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call hits the check above.
    this.target = null;

    // Afterwards, the activity's isViewPresent returns false for each of these fields.
    target.tvReportName = null;
    target.tvNumber = null;
    target.tvNumberUnit = null;
    target.tvNumberNotes = null;
    target.progressBarNumber = null;
    target.tvTimeStipulateTitle = null;
    target.tvTimeStipulate = null;
    target.tvTimeUsedTitle = null;
    target.tvTimeUsed = null;
    target.tvDefeatNumberTitle = null;
    target.tvDefeatNumber = null;
    target.tvReportInfo = null;
    target.rlvReport = null;
    target.nsScroll = null;
    target.btnErrorAnalysis = null;
    target.btnAllAnalysis = null;
  }
}
