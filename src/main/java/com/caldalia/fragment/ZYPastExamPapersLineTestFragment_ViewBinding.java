/*
 * Looks up the fragment's refresh frame, status view and expandable list by id in the inflated
 * layout, assigns them to its fields, and nulls those fields on unbind.
 */
package com.caldalia.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MultipleStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ZYPastExamPapersLineTestFragment_ViewBinding implements Unbinder {
  private ZYPastExamPapersLineTestFragment target;

  /**
   * The view must contain all three ids with matching types, or findRequiredViewAsType throws
   * naming the field.
   */
  @UiThread
  public ZYPastExamPapersLineTestFragment_ViewBinding(ZYPastExamPapersLineTestFragment target,
      View source) {
    this.target = target;

    target.pastexampapersLinetestPtrFrame = Utils.findRequiredViewAsType(source, R.id.pastexampapers_linetest_ptr_frame, "field 'pastexampapersLinetestPtrFrame'", PtrFrameLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.pastexampapers_multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.pastexampapersLinetestList = Utils.findRequiredViewAsType(source, R.id.pastexampapers_linetest_list, "field 'pastexampapersLinetestList'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYPastExamPapersLineTestFragment target = this.target;
    // Unbinding twice throws; clearing target first stops a second pass from touching the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pastexampapersLinetestPtrFrame = null;
    target.multipleStatusView = null;
    target.pastexampapersLinetestList = null;
  }
}
