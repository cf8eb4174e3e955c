/*
 * Butter Knife view binder that fills DownloadDoneFragment's empty-view layout and RecyclerView
 * fields from the inflated source view and sets them to null again in unbind. A missing or
 * mistyped view makes the constructor throw, and a second unbind throws IllegalStateException.
 */
package com.caldalia.fragment.download;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class DownloadDoneFragment_ViewBinding implements Unbinder {
  private DownloadDoneFragment target;

  @UiThread
  public DownloadDoneFragment_ViewBinding(DownloadDoneFragment target, View source) {
    this.target = target;

    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    target.rcy_down_list = Utils.findRequiredViewAsType(source, R.id.rcy_down_list, "field 'rcy_down_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadDoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_empty_view = null;
    target.rcy_down_list = null;
  }
}
