/*
 * Binds TabPlayBackFragment's refresh layout, empty view and list to the inflated layout by id,
 * and releases them on unbind, which may run only once.
 */
package com.caldalia.fragment.live;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class TabPlayBackFragment_ViewBinding implements Unbinder {
  private TabPlayBackFragment target;

  @UiThread
  public TabPlayBackFragment_ViewBinding(TabPlayBackFragment target, View source) {
    this.target = target;

    // Uses srl_live and ll_empty_view like the live tab, but the list id here is rlv_live. Each
    // lookup throws if its id is missing or the view type differs.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_live, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    target.rlv_live = Utils.findRequiredViewAsType(source, R.id.rlv_live, "field 'rlv_live'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabPlayBackFragment target = this.target;
    // A repeated unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, onResult stops before changing visibility, because it returns
    // when ll_empty_view or rlv_live is null.
    target.smartRefreshLayout = null;
    target.ll_empty_view = null;
    target.rlv_live = null;
  }
}
