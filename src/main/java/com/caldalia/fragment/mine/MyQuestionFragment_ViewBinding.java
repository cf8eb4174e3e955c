/*
 * Connects MyQuestionFragment's two annotated view fields to views in the inflated layout and
 * clears them again. The constructor looks up each id in source and throws if a view is missing or
 * has the wrong type; unbind nulls the fields and works once, with a second call throwing
 * IllegalStateException.
 */
package com.caldalia.fragment.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class MyQuestionFragment_ViewBinding implements Unbinder {
  private MyQuestionFragment target;

  @UiThread
  public MyQuestionFragment_ViewBinding(MyQuestionFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_online_support, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlvOnlineSupport = Utils.findRequiredViewAsType(source, R.id.rlv_online_support, "field 'rlvOnlineSupport'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rlvOnlineSupport = null;
  }
}
