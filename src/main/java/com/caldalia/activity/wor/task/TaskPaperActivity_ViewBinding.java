/*
 * Connects the nine view fields of a TaskPaperActivity to the views in its layout and later clears
 * them. The one-argument constructor searches from the activity window's decor view and hands off
 * to the two-argument constructor, which assigns every field. Calling unbind detaches this binder
 * from the activity before nulling the same nine fields, and it can succeed only once.
 */
package com.caldalia.activity.wor.task;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MyViewPager;
import com.caldalia.utils.TimerCountView;

public class TaskPaperActivity_ViewBinding implements Unbinder {
  private TaskPaperActivity target;

  @UiThread
  public TaskPaperActivity_ViewBinding(TaskPaperActivity target) {
    // The decor view is the window's top-level view, so views from the activity's content layout
    // are found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskPaperActivity_ViewBinding(TaskPaperActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is of another type, and the
    // quoted description goes into the message. A layout that drops any of these ids therefore
    // fails here rather than later in the activity.
    target.tvTaskPaperBack = Utils.findRequiredViewAsType(source, R.id.tv_task_paper_back, "field 'tvTaskPaperBack'", TextView.class);
    target.tvPaperFeedback = Utils.findRequiredViewAsType(source, R.id.tv_paper_feedback, "field 'tvPaperFeedback'", TextView.class);
    target.tvTaskPaperCard = Utils.findRequiredViewAsType(source, R.id.tv_task_paper_card, "field 'tvTaskPaperCard'", TextView.class);
    target.tvPaperDraft = Utils.findRequiredViewAsType(source, R.id.tv_paper_draft, "field 'tvPaperDraft'", TextView.class);
    target.tvPaperSubjectType = Utils.findRequiredViewAsType(source, R.id.tv_paper_subject_type, "field 'tvPaperSubjectType'", TextView.class);
    target.tvTaskPaperTotal = Utils.findRequiredViewAsType(source, R.id.tv_task_paper_total, "field 'tvTaskPaperTotal'", TextView.class);
    target.tvTaskPaperOver = Utils.findRequiredViewAsType(source, R.id.tv_task_paper_over, "field 'tvTaskPaperOver'", TextView.class);
    target.viewPagePaper = Utils.findRequiredViewAsType(source, R.id.view_page_paper, "field 'viewPagePaper'", MyViewPager.class);
    target.tcvTaskPaper = Utils.findRequiredViewAsType(source, R.id.tcv_task_paper, "field 'tcvTaskPaper'", TimerCountView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskPaperActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binder's own reference first means a retry after a failure below still reports
    // the bindings as cleared.
    this.target = null;

    target.tvTaskPaperBack = null;
    target.tvPaperFeedback = null;
    target.tvTaskPaperCard = null;
    target.tvPaperDraft = null;
    target.tvPaperSubjectType = null;
    target.tvTaskPaperTotal = null;
    target.tvTaskPaperOver = null;
    target.viewPagePaper = null;
    target.tcvTaskPaper = null;
  }
}
