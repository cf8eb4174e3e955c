/*
 * ButterKnife binding for PaperActivity. Nine view fields are looked up by ID under a root view
 * and assigned to the activity, and unbind sets them back to null and can run only once.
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

public class PaperActivity_ViewBinding implements Unbinder {
  private PaperActivity target;

  @UiThread
  public PaperActivity_ViewBinding(PaperActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaperActivity_ViewBinding(PaperActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing under source or the view has another type, naming
    // the field from the quoted text.
    target.tvPaperBack = Utils.findRequiredViewAsType(source, R.id.tv_paper_back, "field 'tvPaperBack'", TextView.class);
    // llPaperTime is filled with a ZYTiKuCountDownView, so the view at this ID must be of that
    // class.
    target.llPaperTime = Utils.findRequiredViewAsType(source, R.id.ll_paper_time, "field 'llPaperTime'", ZYTiKuCountDownView.class);
    target.tvDraft = Utils.findRequiredViewAsType(source, R.id.tv_paper_draft, "field 'tvDraft'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_paper_more, "field 'ivMore'", ImageView.class);
    target.tvExamType = Utils.findRequiredViewAsType(source, R.id.tv_paper_exam_type, "field 'tvExamType'", TextView.class);
    target.tvExamOver = Utils.findRequiredViewAsType(source, R.id.tv_paper_exam_over, "field 'tvExamOver'", TextView.class);
    target.tvExamTotal = Utils.findRequiredViewAsType(source, R.id.tv_paper_exam_total, "field 'tvExamTotal'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_paper_answer, "field 'tvAnswer'", TextView.class);
    // Bound as the plain androidx ViewPager class.
    target.viewPagePaper = Utils.findRequiredViewAsType(source, R.id.view_page_paper, "field 'viewPagePaper'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperActivity target = this.target;
    // Checked and cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
