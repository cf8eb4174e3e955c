/*
 * Connects OnlineSupportRecordFragment's two view fields to the views in its inflated layout, then
 * clears them. The constructor looks each view up by id and type, and unbind sets both fields to
 * null and may run only once.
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

public class OnlineSupportRecordFragment_ViewBinding implements Unbinder {
  private OnlineSupportRecordFragment target;

  @UiThread
  public OnlineSupportRecordFragment_ViewBinding(OnlineSupportRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // description string names the field in that message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_online_support, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlvOnlineSupport = Utils.findRequiredViewAsType(source, R.id.rlv_online_support, "field 'rlvOnlineSupport'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineSupportRecordFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rlvOnlineSupport = null;
  }
}
