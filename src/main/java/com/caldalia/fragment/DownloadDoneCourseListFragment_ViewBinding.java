/*
 * Connects DownloadDoneCourseListFragment to its layout by filling the five bound view fields from
 * the source view. Clicks on check_all and tv_delete are sent to the fragment's onClick. unbind
 * reverses this once, nulling the fields and detaching both click listeners; a second call throws
 * IllegalStateException.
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

public class DownloadDoneCourseListFragment_ViewBinding implements Unbinder {
  private DownloadDoneCourseListFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's field is nulled.
   */
  private View checkAllView;

  private View deleteView;

  @UiThread
  public DownloadDoneCourseListFragment_ViewBinding(final DownloadDoneCourseListFragment target,
      View source) {
    this.target = target;

    View view;
    target.rlv_list = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlv_list'", RecyclerView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.check_all, "field 'check_all' and method 'onClick'");
    target.check_all = Utils.castView(view, R.id.check_all, "field 'check_all'", CheckBox.class);
    checkAllView = view;
    // Plain click listener on the checkbox, separate from the checked-change listener the fragment
    // sets; the fragment's onClick ignores this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadDoneCourseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later call fails the null check above.
    this.target = null;

    target.rlv_list = null;
    target.ll_bottom = null;
    target.check_all = null;
    target.tv_delete = null;
    target.ll_empty_view = null;

    checkAllView.setOnClickListener(null);
    checkAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
