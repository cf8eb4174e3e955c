/*
 * ButterKnife binding for PaperAnalysisActivity, using the same nine IDs, field names and view
 * classes as PaperActivity's binding. The constructor copies the views found under a root view
 * into the activity, and unbind nulls them.
 */
package com.caldalia.activity.paper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.ZYTiKuCountDownView;

public class PaperAnalysisActivity_ViewBinding implements Unbinder {
  private PaperAnalysisActivity target;

  @UiThread
  public PaperAnalysisActivity_ViewBinding(PaperAnalysisActivity target) {
    // Delegates with the decor view as root, covering the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaperAnalysisActivity_ViewBinding(PaperAnalysisActivity target, View source) {
    this.target = target;

    // Every lookup fails with an exception if the ID is absent or the view's class differs, so the
    // layout must contain all nine views.
    target.tvPaperBack = Utils.findRequiredViewAsType(source, R.id.tv_paper_back, "field 'tvPaperBack'", TextView.class);
    // The view at ll_paper_time must be a ZYTiKuCountDownView.
    target.llPaperTime = Utils.findRequiredViewAsType(source, R.id.ll_paper_time, "field 'llPaperTime'", ZYTiKuCountDownView.class);
    target.tvDraft = Utils.findRequiredViewAsType(source, R.id.tv_paper_draft, "field 'tvDraft'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_paper_more, "field 'ivMore'", ImageView.class);
    target.tvExamType = Utils.findRequiredViewAsType(source, R.id.tv_paper_exam_type, "field 'tvExamType'", TextView.class);
    target.tvExamOver = Utils.findRequiredViewAsType(source, R.id.tv_paper_exam_over, "field 'tvExamOver'", TextView.class);
    target.tvExamTotal = Utils.findRequiredViewAsType(source, R.id.tv_paper_exam_total, "field 'tvExamTotal'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_paper_answer, "field 'tvAnswer'", TextView.class);
    target.viewPagePaper = Utils.findRequiredViewAsType(source, R.id.view_page_paper, "field 'viewPagePaper'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperAnalysisActivity target = this.target;
    // Throws on a second call, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor set.
    target.tvPaperBack = null;
    target.llPaperTime = null;
    target.tvDraft = null;
    target.ivMore = null;
    target.tvExamType = null;
    target.tvExamOver = null;
    target.tvExamTotal = null;
    target.tvAnswer = null;
    target.viewPagePaper = null;
  }
}
