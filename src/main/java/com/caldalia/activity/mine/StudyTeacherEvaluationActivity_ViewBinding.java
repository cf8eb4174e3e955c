/*
 * Binds StudyTeacherEvaluationActivity's fourteen annotated view fields to the views in its layout
 * and clears them again. The constructor finds each id under the source view and assigns the field
 * of the same name. unbind nulls those fields and marks the binding as cleared, so a second call
 * fails.
 */
package com.caldalia.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.utils.StarBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class StudyTeacherEvaluationActivity_ViewBinding implements Unbinder {
  private StudyTeacherEvaluationActivity target;

  @UiThread
  public StudyTeacherEvaluationActivity_ViewBinding(StudyTeacherEvaluationActivity target) {
    // The decor view is the search root, so the content view must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyTeacherEvaluationActivity_ViewBinding(StudyTeacherEvaluationActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, with the quoted field name
    // in the message. The lookup order has no effect on the result.
    target.tvStudyTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_study_teacher_name, "field 'tvStudyTeacherName'", TextView.class);
    target.civPhoto = Utils.findRequiredViewAsType(source, R.id.civ_study_teacher_photo, "field 'civPhoto'", CircleImageView.class);
    target.rate1 = Utils.findRequiredViewAsType(source, R.id.rate1, "field 'rate1'", StarBar.class);
    target.tvRate1 = Utils.findRequiredViewAsType(source, R.id.tv_rate1, "field 'tvRate1'", TextView.class);
    target.rateAttitude = Utils.findRequiredViewAsType(source, R.id.rate_attitude, "field 'rateAttitude'", StarBar.class);
    target.tvAttitude = Utils.findRequiredViewAsType(source, R.id.tv_attitude, "field 'tvAttitude'", TextView.class);
    target.rateTimely = Utils.findRequiredViewAsType(source, R.id.rate_timely, "field 'rateTimely'", StarBar.class);
    target.tvTimely = Utils.findRequiredViewAsType(source, R.id.tv_timely, "field 'tvTimely'", TextView.class);
    target.rateAbility = Utils.findRequiredViewAsType(source, R.id.rate_ability, "field 'rateAbility'", StarBar.class);
    target.tvAbility = Utils.findRequiredViewAsType(source, R.id.tv_ability, "field 'tvAbility'", TextView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // The back field is bound to public_left_text, so the back action is a TextView, not an
    // ImageView.
    target.back = Utils.findRequiredViewAsType(source, R.id.public_left_text, "field 'back'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyTeacherEvaluationActivity target = this.target;
    // A repeated unbind fails here instead of running the field clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStudyTeacherName = null;
    target.civPhoto = null;
    target.rate1 = null;
    target.tvRate1 = null;
    target.rateAttitude = null;
    target.tvAttitude = null;
    target.rateTimely = null;
    target.tvTimely = null;
    target.rateAbility = null;
    target.tvAbility = null;
    target.edContent = null;
    target.tvSubmit = null;
    target.back = null;
    target.tvNum = null;
  }
}
