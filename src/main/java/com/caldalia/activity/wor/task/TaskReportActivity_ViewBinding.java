/*
 * Connects the eight view fields of a TaskReportActivity to the views in its layout and later
 * clears them. The one-argument constructor searches from the window's decor view and forwards to
 * the two-argument constructor, which assigns every field. Calling unbind detaches this binder and
 * nulls the same eight fields, and it succeeds only once.
 */
package com.caldalia.activity.wor.task;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class TaskReportActivity_ViewBinding implements Unbinder {
  private TaskReportActivity target;

  @UiThread
  public TaskReportActivity_ViewBinding(TaskReportActivity target) {
    // Views from the activity's content layout sit under the decor view, so they are found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskReportActivity_ViewBinding(TaskReportActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, with the quoted
    // description in the message. A layout missing any of these ids fails here.
    target.tvTaskReportName = Utils.findRequiredViewAsType(source, R.id.tv_task_report_name, "field 'tvTaskReportName'", TextView.class);
    target.tvTaskReportScore = Utils.findRequiredViewAsType(source, R.id.tv_task_report_score, "field 'tvTaskReportScore'", TextView.class);
    target.tvRecordTotal = Utils.findRequiredViewAsType(source, R.id.tv_record_total, "field 'tvRecordTotal'", TextView.class);
    target.tvRecordPass = Utils.findRequiredViewAsType(source, R.id.tv_record_pass, "field 'tvRecordPass'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvReportDetails = Utils.findRequiredViewAsType(source, R.id.tv_report_details, "field 'tvReportDetails'", TextView.class);
    target.rlvPaperReport = Utils.findRequiredViewAsType(source, R.id.rlv_paper_report, "field 'rlvPaperReport'", RecyclerView.class);
    target.tvReportConfirm = Utils.findRequiredViewAsType(source, R.id.tv_report_confirm, "field 'tvReportConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskReportActivity target = this.target;
    // Repeating unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's reference is cleared first, so a later call cannot reach the activity.
    this.target = null;

    target.tvTaskReportName = null;
    target.tvTaskReportScore = null;
    target.tvRecordTotal = null;
    target.tvRecordPass = null;
    target.tvRecordTime = null;
    target.tvReportDetails = null;
    target.rlvPaperReport = null;
    target.tvReportConfirm = null;
  }
}
