/*
 * Wires MentoringAppendActivity's annotated fields to views found by id under a root view, and
 * sends clicks on the commit button and the camera icon to its onViewClicked. Lookups go through
 * Utils.findRequiredView, so a missing id or a wrong view type fails during construction with the
 * field named in the message. The two clickable views are kept so that unbind can clear their
 * listeners along with every view field.
 */
package com.caldalia.activity.mine.online;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MyGridView;

public class MentoringAppendActivity_ViewBinding implements Unbinder {
  private MentoringAppendActivity target;

  private View commitView;

  private View cameraImageView;

  @UiThread
  public MentoringAppendActivity_ViewBinding(MentoringAppendActivity target) {
    // Uses the activity's decor view as the root, so each id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MentoringAppendActivity_ViewBinding(final MentoringAppendActivity target, View source) {
    this.target = target;

    View view;
    target.backImage = Utils.findRequiredViewAsType(source, R.id.zhuiwen_back, "field 'backImage'", LinearLayout.class);
    target.askQuestionTitle = Utils.findRequiredViewAsType(source, R.id.ask_question_title, "field 'askQuestionTitle'", TextView.class);
    target.zhuiWenTitle = Utils.findRequiredViewAsType(source, R.id.question_zhuiwen_title, "field 'zhuiWenTitle'", EditText.class);
    target.askQuestionContent = Utils.findRequiredViewAsType(source, R.id.ask_question_content, "field 'askQuestionContent'", TextView.class);
    target.zhuiWenContent = Utils.findRequiredViewAsType(source, R.id.question_zhuiwen_content, "field 'zhuiWenContent'", EditText.class);
    target.addImageGridView = Utils.findRequiredViewAsType(source, R.id.add_question_gridview, "field 'addImageGridView'", MyGridView.class);
    // The commit button is both a field and a click target, so it is looked up once and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.question_zhuiwen_commit, "field 'questionAskCommit' and method 'onViewClicked'");
    target.questionAskCommit = Utils.castView(view, R.id.question_zhuiwen_commit, "field 'questionAskCommit'", Button.class);
    commitView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_question_camera_image, "field 'ask_question_camera_image' and method 'onViewClicked'");
    target.ask_question_camera_image = Utils.castView(view, R.id.ask_question_camera_image, "field 'ask_question_camera_image'", ImageView.class);
    cameraImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MentoringAppendActivity target = this.target;
    // target is cleared by the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.askQuestionTitle = null;
    target.zhuiWenTitle = null;
    target.askQuestionContent = null;
    target.zhuiWenContent = null;
    target.addImageGridView = null;
    target.questionAskCommit = null;
    target.ask_question_camera_image = null;

    // Removing the listeners means these views no longer reach the activity through the click
    // callbacks.
    commitView.setOnClickListener(null);
    commitView = null;
    cameraImageView.setOnClickListener(null);
    cameraImageView = null;
  }
}
