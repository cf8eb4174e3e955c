/*
 * Binds AskQuestionFragment to its layout, in the form ButterKnife uses. The constructor finds
 * each view by id and stores it in the fragment's matching field. For the three clickable views,
 * it installs a debouncing listener that forwards to onViewClicked. unbind undoes all of this
 * once.
 */
package com.caldalia.fragment.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MyGridView;
import com.caldalia.customview.MyRecyclerView;

public class AskQuestionFragment_ViewBinding implements Unbinder {
  /**
   * A null target means the bindings were already cleared, and unbind checks for exactly that.
   */
  private AskQuestionFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View relaView;
  private View commitView;
  private View cameraView;

  /**
   * Each lookup fails with an exception naming the field and method when the id is missing from
   * source, so a layout change surfaces at bind time.
   */
  @UiThread
  public AskQuestionFragment_ViewBinding(final AskQuestionFragment target, View source) {
    this.target = target;

    View view;
    target.question_ask_selectType = Utils.findRequiredViewAsType(source, R.id.question_ask_selectType, "field 'question_ask_selectType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_ask_rela, "field 'questionAskRela' and method 'onViewClicked'");
    target.questionAskRela = Utils.castView(view, R.id.question_ask_rela, "field 'questionAskRela'", RelativeLayout.class);
    relaView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.askQuestionTitle = Utils.findRequiredViewAsType(source, R.id.ask_question_title, "field 'askQuestionTitle'", TextView.class);
    target.questionAskTitle = Utils.findRequiredViewAsType(source, R.id.question_ask_title, "field 'questionAskTitle'", EditText.class);
    target.askQuestionContent = Utils.findRequiredViewAsType(source, R.id.ask_question_content, "field 'askQuestionContent'", TextView.class);
    target.getQuestionAskContent = Utils.findRequiredViewAsType(source, R.id.question_ask_content, "field 'getQuestionAskContent'", EditText.class);
    target.addImageGridView = Utils.findRequiredViewAsType(source, R.id.add_question_gridview, "field 'addImageGridView'", MyGridView.class);
    target.questionAskLabelGridview = Utils.findRequiredViewAsType(source, R.id.question_ask_label_gridview, "field 'questionAskLabelGridview'", MyRecyclerView.class);
    // The commit button is both stored in a field and wired to the shared click handler.
    view = Utils.findRequiredView(source, R.id.question_ask_commit, "field 'questionAskCommit' and method 'onViewClicked'");
    target.questionAskCommit = Utils.castView(view, R.id.question_ask_commit, "field 'questionAskCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_question_camera_image, "field 'ask_question_camera_image' and method 'onViewClicked'");
    target.ask_question_camera_image = Utils.castView(view, R.id.ask_question_camera_image, "field 'ask_question_camera_image'", ImageView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws instead of clearing twice. Nulling the fields and listeners stops the
   * fragment and the views from keeping references to each other.
   */
  @Override
  @CallSuper
  public void unbind() {
    AskQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question_ask_selectType = null;
    target.questionAskRela = null;
    target.askQuestionTitle = null;
    target.questionAskTitle = null;
    target.askQuestionContent = null;
    target.getQuestionAskContent = null;
    target.addImageGridView = null;
    target.questionAskLabelGridview = null;
    target.questionAskCommit = null;
    target.ask_question_camera_image = null;

    relaView.setOnClickListener(null);
    relaView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
  }
}
