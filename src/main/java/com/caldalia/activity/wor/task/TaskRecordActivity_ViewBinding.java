/*
 * Connects the ten view fields of a TaskRecordActivity to the views in its layout and later clears
 * them. The one-argument constructor searches from the activity window's decor view and forwards
 * to the two-argument constructor, which assigns every field. Calling unbind detaches this binder
 * before nulling the same ten fields, and it can succeed only once.
 */
package com.caldalia.activity.wor.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class TaskRecordActivity_ViewBinding implements Unbinder {
  private TaskRecordActivity target;

  @UiThread
  public TaskRecordActivity_ViewBinding(TaskRecordActivity target) {
    // The decor view is the window's top-level view, so the activity's content views are found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskRecordActivity_ViewBinding(TaskRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has a different type, with
    // the quoted description in the message. Removing any of these ids from the layout breaks
    // construction.
    target.ivTaskCorrectBack = Utils.findRequiredViewAsType(source, R.id.iv_task_correct_back, "field 'ivTaskCorrectBack'", ImageView.class);
    target.tvTaskCorrectTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_correct_title, "field 'tvTaskCorrectTitle'", TextView.class);
    target.ivBarType = Utils.findRequiredViewAsType(source, R.id.iv_bar_type, "field 'ivBarType'", ImageView.class);
    target.ivBarTypeBg = Utils.findRequiredViewAsType(source, R.id.iv_bar_type_bg, "field 'ivBarTypeBg'", ImageView.class);
    target.tvTaskPreview = Utils.findRequiredViewAsType(source, R.id.tv_task_preview, "field 'tvTaskPreview'", TextView.class);
    target.tvTaskClass = Utils.findRequiredViewAsType(source, R.id.tv_task_class, "field 'tvTaskClass'", TextView.class);
    target.tvTaskHome = Utils.findRequiredViewAsType(source, R.id.tv_task_home, "field 'tvTaskHome'", TextView.class);
    target.llBarType = Utils.findRequiredViewAsType(source, R.id.ll_bar_type, "field 'llBarType'", LinearLayout.class);
    target.srlPublic = Utils.findRequiredViewAsType(source, R.id.srl_public, "field 'srlPublic'", SmartRefreshLayout.class);
    target.rlvPublic = Utils.findRequiredViewAsType(source, R.id.rlv_public, "field 'rlvPublic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRecordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the binder's reference before clearing fields keeps a repeated call from touching
    // the activity again.
    this.target = null;

    target.ivTaskCorrectBack = null;
    target.tvTaskCorrectTitle = null;
    target.ivBarType = null;
    target.ivBarTypeBg = null;
    target.tvTaskPreview = null;
    target.tvTaskClass = null;
    target.tvTaskHome = null;
    target.llBarType = null;
    target.srlPublic = null;
    target.rlvPublic = null;
  }
}
