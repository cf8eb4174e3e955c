/*
 * Binds the download list fragment's views into its fields and sends clicks on the check-all box
 * and the delete text to the fragment's onClick. The constructor takes the inflated root as
 * source, and each lookup fails with the field name in its message when the id is missing or the
 * view has another type. unbind clears the target first, so a second call throws. It then removes
 * both listeners so the views stop holding the fragment.
 */
package com.caldalia.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;

public class DownloadDoneHandoutListFragment_ViewBinding implements Unbinder {
  private DownloadDoneHandoutListFragment target;

  /**
   * Kept so unbind can detach the check-all listener after the target's own field has already been
   * nulled.
   */
  private View checkAllView;

  private View deleteView;

  @UiThread
  public DownloadDoneHandoutListFragment_ViewBinding(final DownloadDoneHandoutListFragment target,
      View source) {
    this.target = target;

    View view;
    target.rlv_list = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlv_list'", RecyclerView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // One lookup serves both the field cast and the listener, so the error message names both
    // uses.
    view = Utils.findRequiredView(source, R.id.check_all, "field 'check_all' and method 'onClick'");
    target.check_all = Utils.castView(view, R.id.check_all, "field 'check_all'", CheckBox.class);
    checkAllView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    deleteView = view;
    // Both listeners call the same onClick, so the fragment has to tell the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadDoneHandoutListFragment target = this.target;
    // A null target means unbind has already run, and a repeat call fails instead of passing
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_list = null;
    target.ll_bottom = null;
    target.check_all = null;
    target.tv_delete = null;
    target.ll_empty_view = null;

    // The listeners are removed through the kept references because the fragment's fields are
    // already null at this point.
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
