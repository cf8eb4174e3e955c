/*
 * Binds the five views of DownloadManagerActivity by id and sends clicks on the left, centre and
 * right title-bar views to its onClick, each through its own debouncing listener. The three
 * clickable views are looked up, cast to TextView and kept in fields so unbind can detach their
 * listeners; the tab strip and pager are only looked up. The one-argument constructor searches the
 * window's decor view. unbind may run only once; a second call throws IllegalStateException.
 */
package com.caldalia.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.tabview.SlidingTabLayout;

public class DownloadManagerActivity_ViewBinding implements Unbinder {
  private DownloadManagerActivity target;

  private View leftView;

  private View barTextView;

  private View rightView;

  @UiThread
  public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadManagerActivity_ViewBinding(final DownloadManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and castView then fails if the view is not a
    // TextView, each naming the field in its message.
    view = Utils.findRequiredView(source, R.id.public_left_text, "field 'public_left_text' and method 'onClick'");
    target.public_left_text = Utils.castView(view, R.id.public_left_text, "field 'public_left_text'", TextView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same local is reused for each id, so each view is saved in its own field before the next
    // lookup.
    view = Utils.findRequiredView(source, R.id.public_bar_text, "field 'public_bar_text' and method 'onClick'");
    target.public_bar_text = Utils.castView(view, R.id.public_bar_text, "field 'public_bar_text'", TextView.class);
    barTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.public_right_text, "field 'public_right_text' and method 'onClick'");
    target.public_right_text = Utils.castView(view, R.id.public_right_text, "field 'public_right_text'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stl_public_type = Utils.findRequiredViewAsType(source, R.id.stl_public_type, "field 'stl_public_type'", SlidingTabLayout.class);
    target.vp_down_manager = Utils.findRequiredViewAsType(source, R.id.vp_down_manager, "field 'vp_down_manager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.public_left_text = null;
    target.public_bar_text = null;
    target.public_right_text = null;
    target.stl_public_type = null;
    target.vp_down_manager = null;

    leftView.setOnClickListener(null);
    leftView = null;
    barTextView.setOnClickListener(null);
    barTextView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
