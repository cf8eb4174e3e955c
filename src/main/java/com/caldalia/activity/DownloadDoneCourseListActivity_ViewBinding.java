/*
 * Binds DownloadDoneCourseListActivity's tab strip, pager and right title text by id, and sends
 * clicks on the left title-bar view to the activity's onClick through a debouncing listener. Each
 * required lookup fails if its id is absent from the source view, so the layout must hold all four
 * ids. unbind nulls the fields and detaches the listener.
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

public class DownloadDoneCourseListActivity_ViewBinding implements Unbinder {
  private DownloadDoneCourseListActivity target;

  private View barLeftView;

  @UiThread
  public DownloadDoneCourseListActivity_ViewBinding(DownloadDoneCourseListActivity target) {
    // The decor view is the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadDoneCourseListActivity_ViewBinding(final DownloadDoneCourseListActivity target,
      View source) {
    this.target = target;

    target.stl_public_type = Utils.findRequiredViewAsType(source, R.id.stl_public_type, "field 'stl_public_type'", SlidingTabLayout.class);
    target.vp_down_manager = Utils.findRequiredViewAsType(source, R.id.vp_down_manager, "field 'vp_down_manager'", ViewPager.class);
    target.public_right_text = Utils.findRequiredViewAsType(source, R.id.public_right_text, "field 'public_right_text'", TextView.class);
    View view;
    barLeftView = view = Utils.findRequiredView(source, R.id.public_left_text, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadDoneCourseListActivity target = this.target;
    // target marks the bound state: it is null only after a first unbind, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl_public_type = null;
    target.vp_down_manager = null;
    target.public_right_text = null;

    barLeftView.setOnClickListener(null);
    barLeftView = null;
  }
}
