/*
 * Binds ExamHistoryActivity's list view from a view tree and clears it on unbind, which may run
 * only once.
 */
package com.caldalia.activity.wor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ExamHistoryActivity_ViewBinding implements Unbinder {
  private ExamHistoryActivity target;

  @UiThread
  public ExamHistoryActivity_ViewBinding(ExamHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamHistoryActivity_ViewBinding(ExamHistoryActivity target, View source) {
    this.target = target;

    // Throws if rlv_exam_history is missing from the tree or isn't a RecyclerView.
    target.rlvExamHistory = Utils.findRequiredViewAsType(source, R.id.rlv_exam_history, "field 'rlvExamHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field so a repeat call hits the check above.
    this.target = null;

    target.rlvExamHistory = null;
  }
}
