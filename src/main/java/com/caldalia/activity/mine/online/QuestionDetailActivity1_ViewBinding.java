/*
 * Binds the refresh layout and the list of QuestionDetailActivity1 to their views by id, and
 * unbind clears those fields again. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType receives the field names to use in its errors when a view is missing or
 * has the wrong type.
 */
package com.caldalia.activity.mine.online;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class QuestionDetailActivity1_ViewBinding implements Unbinder {
  private QuestionDetailActivity1 target;

  @UiThread
  public QuestionDetailActivity1_ViewBinding(QuestionDetailActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailActivity1_ViewBinding(QuestionDetailActivity1 target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_public, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlvPublic = Utils.findRequiredViewAsType(source, R.id.rlv_public, "field 'rlvPublic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailActivity1 target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rlvPublic = null;
  }
}
