/*
 * Butter Knife view binding for ZYTiKuKaoShiHistoryActivity. The constructor finds the history
 * list, the pull-to-refresh frame and the back layout by id under the given root and assigns them
 * to the activity's fields. unbind sets those fields back to null; no listeners are attached here,
 * so there is nothing else to release.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ZYTiKuKaoShiHistoryActivity_ViewBinding implements Unbinder {
  private ZYTiKuKaoShiHistoryActivity target;

  @UiThread
  public ZYTiKuKaoShiHistoryActivity_ViewBinding(ZYTiKuKaoShiHistoryActivity target) {
    // The decor view is the root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYTiKuKaoShiHistoryActivity_ViewBinding(ZYTiKuKaoShiHistoryActivity target, View source) {
    this.target = target;

    target.kaoshiHistoryList = Utils.findRequiredViewAsType(source, R.id.fragment_kaoshi_history_class_list, "field 'kaoshiHistoryList'", RecyclerView.class);
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_kaoshi_history_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.kaoshi_history_list_back, "field 'backImage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYTiKuKaoShiHistoryActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kaoshiHistoryList = null;
    target.storeHousePtrFrame = null;
    target.backImage = null;
  }
}
