/*
 * Wires the views of the task list screen's layout into fields of a TaskListActivity and later
 * releases them. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any root view it is given. Every lookup is required, so a missing id
 * or a view of the wrong class fails during construction. unbind may run once after construction:
 * it drops the stored target, then nulls each field it set.
 */
package com.caldalia.activity.wor.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.caldalia.R;

public class TaskListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private TaskListActivity target;

  @UiThread
  public TaskListActivity_ViewBinding(TaskListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskListActivity_ViewBinding(TaskListActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the given class; the quoted text
    // names the field in the error raised when the view is absent.
    target.publicBarText = Utils.findRequiredViewAsType(source, R.id.public_bar_text, "field 'publicBarText'", TextView.class);
    target.ivBarType = Utils.findRequiredViewAsType(source, R.id.iv_bar_type, "field 'ivBarType'", ImageView.class);
    target.ivBarTypeBg = Utils.findRequiredViewAsType(source, R.id.iv_bar_type_bg, "field 'ivBarTypeBg'", ImageView.class);
    target.rlvTaskType = Utils.findRequiredViewAsType(source, R.id.rlv_task_type, "field 'rlvTaskType'", RecyclerView.class);
    target.llBarType = Utils.findRequiredViewAsType(source, R.id.ll_bar_type, "field 'llBarType'", LinearLayout.class);
    target.tabTaskClassify = Utils.findRequiredViewAsType(source, R.id.tab_task_classify, "field 'tabTaskClassify'", TabLayout.class);
    target.pageTaskClassify = Utils.findRequiredViewAsType(source, R.id.page_task_classify, "field 'pageTaskClassify'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListActivity target = this.target;
    // A second call to unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicBarText = null;
    target.ivBarType = null;
    target.ivBarTypeBg = null;
    target.rlvTaskType = null;
    target.llBarType = null;
    target.tabTaskClassify = null;
    target.pageTaskClassify = null;
  }
}
