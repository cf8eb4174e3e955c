/*
 * Binds the seven views of a ZYPracticeRecordsExerciseHolder. The UI-thread constructor finds each
 * id under source, checks its type and stores it in the holder, and unbind reverses this by
 * nulling every field. target links the binding to the holder and is null once unbound.
 */
package com.caldalia.holder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYPracticeRecordsExerciseHolder_ViewBinding implements Unbinder {
  private ZYPracticeRecordsExerciseHolder target;

  @UiThread
  public ZYPracticeRecordsExerciseHolder_ViewBinding(ZYPracticeRecordsExerciseHolder target,
      View source) {
    this.target = target;

    // Each description string only feeds the error message raised when the id is missing or the
    // type does not match.
    target.practiceAdapterContent = Utils.findRequiredViewAsType(source, R.id.practice_adapter_content, "field 'practiceAdapterContent'", TextView.class);
    target.practiceAdapterTime = Utils.findRequiredViewAsType(source, R.id.practice_adapter_time, "field 'practiceAdapterTime'", TextView.class);
    target.practiceAdapterNum = Utils.findRequiredViewAsType(source, R.id.practice_adapter_num, "field 'practiceAdapterNum'", TextView.class);
    target.practiceAdapterRightnum = Utils.findRequiredViewAsType(source, R.id.practice_adapter_rightnum, "field 'practiceAdapterRightnum'", TextView.class);
    target.practiceAdapterUnfinished = Utils.findRequiredViewAsType(source, R.id.practice_adapter_unfinished, "field 'practiceAdapterUnfinished'", TextView.class);
    // viewBg is declared as View, so findRequiredView skips the type check used for the other
    // fields.
    target.viewBg = Utils.findRequiredView(source, R.id.view_practice_adapter_bg, "field 'viewBg'");
    target.linRightNum = Utils.findRequiredViewAsType(source, R.id.lin_practice_adapter_right_num, "field 'linRightNum'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYPracticeRecordsExerciseHolder target = this.target;
    // Unbind works once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.practiceAdapterContent = null;
    target.practiceAdapterTime = null;
    target.practiceAdapterNum = null;
    target.practiceAdapterRightnum = null;
    target.practiceAdapterUnfinished = null;
    target.viewBg = null;
    target.linRightNum = null;
  }
}
