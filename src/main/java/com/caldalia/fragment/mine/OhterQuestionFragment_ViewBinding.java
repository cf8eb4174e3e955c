/*
 * Binds OhterQuestionFragment's four view fields from the inflated layout and clears them again.
 * OhterQuestionFragment's onCreateView creates it through ButterKnife.bind, and its onDestroyView
 * calls unbind. Each lookup throws at once if the id is absent or the view has another type.
 */
package com.caldalia.fragment.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class OhterQuestionFragment_ViewBinding implements Unbinder {
  private OhterQuestionFragment target;

  @UiThread
  public OhterQuestionFragment_ViewBinding(OhterQuestionFragment target, View source) {
    this.target = target;

    target.myQuestionListview = Utils.findRequiredViewAsType(source, R.id.avtivity_myquestion_list, "field 'myQuestionListview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_study_main, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_question_data_layout, "field 'noDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OhterQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind hits the check above and
    // throws IllegalStateException.
    this.target = null;

    target.myQuestionListview = null;
    target.smartRefreshLayout = null;
    target.noDataImg = null;
    target.noDataLayout = null;
  }
}
