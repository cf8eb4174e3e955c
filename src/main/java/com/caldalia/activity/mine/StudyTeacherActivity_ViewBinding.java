/*
 * Binds StudyTeacherActivity's annotated view fields to views in its layout and clears them again.
 * The constructor assigns each field from a required view lookup, and unbind sets those same
 * fields to null. It allows only one unbind.
 */
package com.caldalia.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StudyTeacherActivity_ViewBinding implements Unbinder {
  private StudyTeacherActivity target;

  @UiThread
  public StudyTeacherActivity_ViewBinding(StudyTeacherActivity target) {
    // Uses the decor view as the root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyTeacherActivity_ViewBinding(StudyTeacherActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws; the quoted field name goes into that error.
    target.banzhurenNameText = Utils.findRequiredViewAsType(source, R.id.tv_study_teacher_name, "field 'banzhurenNameText'", TextView.class);
    target.banzhurenMobileText = Utils.findRequiredViewAsType(source, R.id.tv_study_teacher_phone, "field 'banzhurenMobileText'", TextView.class);
    target.banzhurenQQText = Utils.findRequiredViewAsType(source, R.id.tv_study_teacher_qq, "field 'banzhurenQQText'", TextView.class);
    target.banzhurenWeiXinText = Utils.findRequiredViewAsType(source, R.id.tv_study_teacher_wx, "field 'banzhurenWeiXinText'", TextView.class);
    target.civPhoto = Utils.findRequiredViewAsType(source, R.id.civ_study_teacher_photo, "field 'civPhoto'", CircleImageView.class);
    target.igBack = Utils.findRequiredViewAsType(source, R.id.ig_back, "field 'igBack'", ImageView.class);
    target.igEvaluate = Utils.findRequiredViewAsType(source, R.id.ig_evaluate, "field 'igEvaluate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyTeacherActivity target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banzhurenNameText = null;
    target.banzhurenMobileText = null;
    target.banzhurenQQText = null;
    target.banzhurenWeiXinText = null;
    target.civPhoto = null;
    target.igBack = null;
    target.igEvaluate = null;
  }
}
