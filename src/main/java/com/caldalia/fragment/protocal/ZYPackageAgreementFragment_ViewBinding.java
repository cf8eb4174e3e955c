/*
 * Looks up the refresh layout and recycler view of ZYPackageAgreementFragment by id and assigns
 * them to its fields, then clears them in unbind.
 */
package com.caldalia.fragment.protocal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class ZYPackageAgreementFragment_ViewBinding implements Unbinder {
  private ZYPackageAgreementFragment target;

  @UiThread
  public ZYPackageAgreementFragment_ViewBinding(ZYPackageAgreementFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or the view has a different type, so a layout mismatch shows
    // up at bind time.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_order_manager, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_order_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYPackageAgreementFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the fragment's null check in onResult skip a released view.
    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
