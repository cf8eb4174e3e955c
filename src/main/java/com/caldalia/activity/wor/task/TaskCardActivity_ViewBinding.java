/*
 * Fills TaskCardActivity's three bound view fields from a root view and sets them back to null in
 * unbind. Calling unbind a second time throws.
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

public class TaskCardActivity_ViewBinding implements Unbinder {
  private TaskCardActivity target;

  @UiThread
  public TaskCardActivity_ViewBinding(TaskCardActivity target) {
    // With no explicit root, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCardActivity_ViewBinding(TaskCardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the requested
    // class, so binding fails early rather than leaving a null field.
    target.rlvTaskSubjectType = Utils.findRequiredViewAsType(source, R.id.rlv_task_subject_type, "field 'rlvTaskSubjectType'", TextView.class);
    target.rlvTaskCard = Utils.findRequiredViewAsType(source, R.id.rlv_task_card, "field 'rlvTaskCard'", RecyclerView.class);
    target.tvTaskCardConfirm = Utils.findRequiredViewAsType(source, R.id.tv_task_card_confirm, "field 'tvTaskCardConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the IllegalStateException
    // check above.
    this.target = null;

    target.rlvTaskSubjectType = null;
    target.rlvTaskCard = null;
    target.tvTaskCardConfirm = null;
  }
}
