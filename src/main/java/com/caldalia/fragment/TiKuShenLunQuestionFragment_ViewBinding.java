/*
 * Finds the RecyclerView and the status view the fragment's layout must contain, stores them in
 * the fragment's bound fields, and clears them on unbind.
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

public class TiKuShenLunQuestionFragment_ViewBinding implements Unbinder {
  private TiKuShenLunQuestionFragment target;

  @UiThread
  public TiKuShenLunQuestionFragment_ViewBinding(TiKuShenLunQuestionFragment target, View source) {
    this.target = target;

    // A missing ID or a view of another type makes findRequiredViewAsType fail with an error that
    // names the field.
    target.recyQuestion = Utils.findRequiredViewAsType(source, R.id.recy_shenlun_question, "field 'recyQuestion'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.tiku_shenlun_question_multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiKuShenLunQuestionFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyQuestion = null;
    target.multipleStatusView = null;
  }
}
