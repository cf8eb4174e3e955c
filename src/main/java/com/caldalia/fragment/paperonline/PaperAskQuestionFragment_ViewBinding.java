/*
 * Connects the fragment's bound fields and click method to the inflated layout. The constructor
 * looks up each view by id, fails if one is missing or of the wrong type, and routes clicks on
 * submit, add-picture and view-paper to onViewClicked. unbind nulls the fragment's view fields and
 * detaches the three listeners; a second call throws.
 */
package com.caldalia.fragment.paperonline;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MyGridView;

public class PaperAskQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PaperAskQuestionFragment target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View questionAskCommitView;

  private View cameraImageView;

  private View paperView;

  @UiThread
  public PaperAskQuestionFragment_ViewBinding(final PaperAskQuestionFragment target, View source) {
    this.target = target;

    View view;
    target.askQuestionContent = Utils.findRequiredViewAsType(source, R.id.ask_question_content, "field 'askQuestionContent'", TextView.class);
    target.getQuestionAskContent = Utils.findRequiredViewAsType(source, R.id.question_ask_content, "field 'getQuestionAskContent'", EditText.class);
    target.addImageGridView = Utils.findRequiredViewAsType(source, R.id.add_question_gridview, "field 'addImageGridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.question_ask_commit, "field 'questionAskCommit' and method 'onViewClicked'");
    target.questionAskCommit = Utils.castView(view, R.id.question_ask_commit, "field 'questionAskCommit'", Button.class);
    questionAskCommitView = view;
    // The debouncing listener ignores further clicks on any bound view until the first click has
    // been handled on the main thread.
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
    view = Utils.findRequiredView(source, R.id.tv_paper, "field 'tv_paper' and method 'onViewClicked'");
    target.tv_paper = Utils.castView(view, R.id.tv_paper, "field 'tv_paper'", TextView.class);
    paperView = view;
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
    PaperAskQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.askQuestionContent = null;
    target.getQuestionAskContent = null;
    target.addImageGridView = null;
    target.questionAskCommit = null;
    target.ask_question_camera_image = null;
    target.tv_paper = null;

    // Detaching the listeners drops their reference to the fragment.
    questionAskCommitView.setOnClickListener(null);
    questionAskCommitView = null;
    cameraImageView.setOnClickListener(null);
    cameraImageView = null;
    paperView.setOnClickListener(null);
    paperView = null;
  }
}
