/*
 * A Butter Knife binder that finds the refresh layout and the RecyclerView in a source view and
 * assigns them to MentoringDetailActivity's fields. unbind clears those fields and can run only
 * once.
 */
package com.caldalia.activity.mine.online;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class MentoringDetailActivity_ViewBinding implements Unbinder {
  private MentoringDetailActivity target;

  @UiThread
  public MentoringDetailActivity_ViewBinding(MentoringDetailActivity target) {
    // With no source view given, it searches the activity window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MentoringDetailActivity_ViewBinding(MentoringDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view has a different type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_public, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlvPublic = Utils.findRequiredViewAsType(source, R.id.rlv_public, "field 'rlvPublic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MentoringDetailActivity target = this.target;
    // Clearing target first makes a second unbind call throw here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rlvPublic = null;
  }
}
