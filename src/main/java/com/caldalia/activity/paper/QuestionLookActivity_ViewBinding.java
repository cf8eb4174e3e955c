/*
 * Binds QuestionLookActivity's seven layout views to its fields through ButterKnife, with no click
 * listeners. The one-argument constructor looks views up from the activity's decor view, so the
 * content view must already be set. unbind clears every field and throws if called a second time,
 * because target is nulled on the first call.
 */
package com.caldalia.activity.paper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MyViewPager;

public class QuestionLookActivity_ViewBinding implements Unbinder {
  private QuestionLookActivity target;

  @UiThread
  public QuestionLookActivity_ViewBinding(QuestionLookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionLookActivity_ViewBinding(QuestionLookActivity target, View source) {
    this.target = target;

    // Each lookup fails if the layout lacks the id or the view has a different type, so the layout
    // must match all seven fields.
    target.rlParentTop = Utils.findRequiredViewAsType(source, R.id.rlParentTop, "field 'rlParentTop'", RelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", FrameLayout.class);
    target.view_page_paper = Utils.findRequiredViewAsType(source, R.id.view_page_paper, "field 'view_page_paper'", MyViewPager.class);
    target.llMove = Utils.findRequiredViewAsType(source, R.id.llMove, "field 'llMove'", RelativeLayout.class);
    target.tvPaperTypeName = Utils.findRequiredViewAsType(source, R.id.tvPaperTypeName, "field 'tvPaperTypeName'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionLookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlParentTop = null;
    target.rlTop = null;
    target.view_page_paper = null;
    target.llMove = null;
    target.tvPaperTypeName = null;
    target.rlBottom = null;
    target.tv_cancel = null;
  }
}
