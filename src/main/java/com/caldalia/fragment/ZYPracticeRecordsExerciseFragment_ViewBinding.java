/*
 * Connects the practice-records fragment's three bound view fields to views in its inflated layout
 * and releases them again. ButterKnife.bind returns an instance of this class to the fragment as
 * its Unbinder; the constructor looks each view up by id, and unbind clears them when the
 * fragment's view is destroyed.
 */
package com.caldalia.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MultipleStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ZYPracticeRecordsExerciseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, so it also marks whether the binding is already
   * cleared.
   */
  private ZYPracticeRecordsExerciseFragment target;

  @UiThread
  public ZYPracticeRecordsExerciseFragment_ViewBinding(ZYPracticeRecordsExerciseFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch fails at bind time.
    target.practicerecordsExeciseRecycler = Utils.findRequiredViewAsType(source, R.id.practicerecords_execise_recycler, "field 'practicerecordsExeciseRecycler'", RecyclerView.class);
    target.practicerecordsExecisePtrFrame = Utils.findRequiredViewAsType(source, R.id.practicerecords_execise_ptr_frame, "field 'practicerecordsExecisePtrFrame'", PtrFrameLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.practicerecords_execise_multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYPracticeRecordsExerciseFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After nulling, fragment code that runs later must check these fields before use.
    target.practicerecordsExeciseRecycler = null;
    target.practicerecordsExecisePtrFrame = null;
    target.multipleStatusView = null;
  }
}
