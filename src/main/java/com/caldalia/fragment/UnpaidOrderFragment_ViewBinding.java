/*
 * Binds UnpaidOrderFragment's two views the ButterKnife way: the constructor finds each required
 * view by id and assigns it to the target's field. unbind() then clears those fields and drops the
 * target reference.
 */
package com.caldalia.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

/**
 * Binding of UnpaidOrderFragment's list and empty text (PaidOrderFragment binds through it too).
 */
public class UnpaidOrderFragment_ViewBinding implements Unbinder {
  private UnpaidOrderFragment target;

  @UiThread
  public UnpaidOrderFragment_ViewBinding(UnpaidOrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.order_empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnpaidOrderFragment target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyText = null;
  }
}
