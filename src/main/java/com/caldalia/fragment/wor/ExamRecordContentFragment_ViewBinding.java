/*
 * Connects ExamRecordContentFragment's refresh layout and record list fields to views in its
 * layout, looking each one up by id and expected type, and clears them again on unbind. A missing
 * view or a view of the wrong type makes the constructor fail.
 */
package com.caldalia.fragment.wor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class ExamRecordContentFragment_ViewBinding implements Unbinder {
  private ExamRecordContentFragment target;

  @UiThread
  public ExamRecordContentFragment_ViewBinding(ExamRecordContentFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_paper_record, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlvPaperRecord = Utils.findRequiredViewAsType(source, R.id.rlv_paper_record, "field 'rlvPaperRecord'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamRecordContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a second unbind call hits the check above
    // instead of running again.
    this.target = null;

    target.smartRefreshLayout = null;
    target.rlvPaperRecord = null;
  }
}
