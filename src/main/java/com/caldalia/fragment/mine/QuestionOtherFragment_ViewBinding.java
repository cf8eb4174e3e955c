/*
 * ButterKnife binding for QuestionOtherFragment: the constructor finds the four annotated views in
 * source and assigns them to the fragment's fields, failing if one is missing or has the wrong
 * type, and unbind clears them.
 */
package com.caldalia.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class QuestionOtherFragment_ViewBinding implements Unbinder {
  private QuestionOtherFragment target;

  @UiThread
  public QuestionOtherFragment_ViewBinding(QuestionOtherFragment target, View source) {
    this.target = target;

    target.myQuestionListview = Utils.findRequiredViewAsType(source, R.id.avtivity_myquestion_list, "field 'myQuestionListview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_study_main, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_question_data_layout, "field 'noDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionOtherFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myQuestionListview = null;
    target.smartRefreshLayout = null;
    target.noDataImg = null;
    target.noDataLayout = null;
  }
}
