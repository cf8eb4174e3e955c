/*
 * ButterKnife binding for MentoringSubjectActivity. It fills the activity's seven view fields by
 * ID from a root view, which defaults to the window's decor view, and unbind clears them.
 */
package com.caldalia.activity.paper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MyViewPager;

public class MentoringSubjectActivity_ViewBinding implements Unbinder {
  private MentoringSubjectActivity target;

  @UiThread
  public MentoringSubjectActivity_ViewBinding(MentoringSubjectActivity target) {
    // The decor view spans the whole window, so any ID in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MentoringSubjectActivity_ViewBinding(MentoringSubjectActivity target, View source) {
    this.target = target;

    target.rlParentTop = Utils.findRequiredViewAsType(source, R.id.rlParentTop, "field 'rlParentTop'", RelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", FrameLayout.class);
    // The pager is bound as MyViewPager, so the view with this ID must be that class or a
    // subclass.
    target.view_page_paper = Utils.findRequiredViewAsType(source, R.id.view_page_paper, "field 'view_page_paper'", MyViewPager.class);
    target.llMove = Utils.findRequiredViewAsType(source, R.id.llMove, "field 'llMove'", RelativeLayout.class);
    target.tvPaperTypeName = Utils.findRequiredViewAsType(source, R.id.tvPaperTypeName, "field 'tvPaperTypeName'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MentoringSubjectActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.rlParentTop = null;
    target.rlTop = null;
    target.view_page_paper = null;
    target.llMove = null;
    target.tvPaperTypeName = null;
    target.rlBottom = null;
    target.tv_cancel = null;
  }
}
