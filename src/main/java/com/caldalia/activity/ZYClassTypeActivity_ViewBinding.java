/*
 * Binds ZYClassTypeActivity's four view fields by id within the given root view, and routes the
 * back button's clicks to onClick(View) through a debouncing listener. Each lookup throws if the
 * id is missing or the view has the wrong type. unbind clears the fields and the listener, and a
 * second call throws.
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

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ZYClassTypeActivity_ViewBinding implements Unbinder {
  private ZYClassTypeActivity target;

  private View viewClasstypeListBack;

  @UiThread
  public ZYClassTypeActivity_ViewBinding(ZYClassTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYClassTypeActivity_ViewBinding(final ZYClassTypeActivity target, View source) {
    this.target = target;

    View view;
    // The list field is bound to the framework id android.R.id.list, the id ExpandableListActivity
    // uses.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ExpandableListView.class);
    // One lookup serves both the backImage field and the click binding. castView then checks that
    // the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.classtype_list_back, "field 'backImage' and method 'onClick'");
    target.backImage = Utils.castView(view, R.id.classtype_list_back, "field 'backImage'", LinearLayout.class);
    viewClasstypeListBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_classtype_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    target.PtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'PtrFrame'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYClassTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.backImage = null;
    target.noDataLayout = null;
    target.PtrFrame = null;

    // Removing the listener drops the view's reference back to the activity before the stored view
    // is cleared.
    viewClasstypeListBack.setOnClickListener(null);
    viewClasstypeListBack = null;
  }
}
