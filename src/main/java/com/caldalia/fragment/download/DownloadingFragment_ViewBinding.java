/*
 * Butter Knife view binder for DownloadingFragment: it fills six view fields from the inflated
 * source and sends the delete TextView's clicks to the fragment's onClick. unbind sets the fields
 * to null and removes that click listener; it may run only once, and a second call throws
 * IllegalStateException.
 */
package com.caldalia.fragment.download;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;

public class DownloadingFragment_ViewBinding implements Unbinder {
  private DownloadingFragment target;

  /**
   * Holds the delete view so that unbind can detach its click listener after the fragment's field
   * has been cleared.
   */
  private View view2131297863;

  @UiThread
  public DownloadingFragment_ViewBinding(final DownloadingFragment target, View source) {
    this.target = target;

    View view;
    target.download_listview = Utils.findRequiredViewAsType(source, R.id.download_listview, "field 'download_listview'", ListView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.check_all = Utils.findRequiredViewAsType(source, R.id.check_all, "field 'check_all'", CheckBox.class);
    // Looked up as a plain View first, so one reference serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    view2131297863 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // does not call onClick twice.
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
    DownloadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.download_listview = null;
    target.ll_bottom = null;
    target.ll_empty_view = null;
    target.tv_size = null;
    target.check_all = null;
    target.tv_delete = null;

    // Removes the listener, which would otherwise keep calling into the unbound fragment.
    view2131297863.setOnClickListener(null);
    view2131297863 = null;
  }
}
