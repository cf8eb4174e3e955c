/*
 * Assigns the activity's two bound views by id from a root view and clears them again on unbind;
 * the one-argument constructor uses the window's decor view as that root. findRequiredViewAsType
 * fails, naming the field, when a view is missing or of another type.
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

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  private QuestionDetailActivity target;

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_public, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlvPublic = Utils.findRequiredViewAsType(source, R.id.rlv_public, "field 'rlvPublic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailActivity target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rlvPublic = null;
  }
}
