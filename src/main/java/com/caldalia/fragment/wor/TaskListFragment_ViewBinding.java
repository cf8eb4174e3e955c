/*
 * Binds TaskListFragment's RecyclerView and SmartRefreshLayout fields to the views with matching
 * ids in the given root view, and nulls them on unbind. A lookup fails at once when a view is
 * missing or of the wrong type. unbind clears the target first, so a second call throws
 * IllegalStateException instead of running twice.
 */
package com.caldalia.fragment.wor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class TaskListFragment_ViewBinding implements Unbinder {
  private TaskListFragment target;

  @UiThread
  public TaskListFragment_ViewBinding(TaskListFragment target, View source) {
    this.target = target;

    target.rlvPublic = Utils.findRequiredViewAsType(source, R.id.rlv_public, "field 'rlvPublic'", RecyclerView.class);
    target.srlPublic = Utils.findRequiredViewAsType(source, R.id.srl_public, "field 'srlPublic'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvPublic = null;
    target.srlPublic = null;
  }
}
