/*
 * Connects ZYHistoryActivity's list, back button and no-data layout to views found in a hierarchy,
 * and sends back-button clicks to the activity's onClick. unbind undoes this and may run only
 * once.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYHistoryActivity_ViewBinding implements Unbinder {
  private ZYHistoryActivity target;

  private View historyListBackView;

  @UiThread
  public ZYHistoryActivity_ViewBinding(ZYHistoryActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYHistoryActivity_ViewBinding(final ZYHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field if the id is missing or the view
    // has a different type.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.history_list_back, "field 'backImage' and method 'onClick'");
    target.backImage = Utils.castView(view, R.id.history_list_back, "field 'backImage'", LinearLayout.class);
    // Kept so unbind can remove the click listener.
    historyListBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_history_data_layout, "field 'noDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYHistoryActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.backImage = null;
    target.noDataLayout = null;

    historyListBackView.setOnClickListener(null);
    historyListBackView = null;
  }
}
