/*
 * Binds ErrorAndCollectRecordActivity's refresh layout and list fields from a view tree, and
 * unbind nulls them, which may happen only once.
 */
package com.caldalia.activity.wor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class ErrorAndCollectRecordActivity_ViewBinding implements Unbinder {
  private ErrorAndCollectRecordActivity target;

  @UiThread
  public ErrorAndCollectRecordActivity_ViewBinding(ErrorAndCollectRecordActivity target) {
    // The window's decor view is the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorAndCollectRecordActivity_ViewBinding(ErrorAndCollectRecordActivity target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type, naming the field in the message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_public, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlvPublic = Utils.findRequiredViewAsType(source, R.id.rlv_public, "field 'rlvPublic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorAndCollectRecordActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so any later call hits the check above.
    this.target = null;

    target.smartRefreshLayout = null;
    target.rlvPublic = null;
  }
}
