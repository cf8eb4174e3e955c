/*
 * Connects PaperAnswerCardActivity's layout to its fields through ButterKnife. It binds the back
 * image, the commit button, the grid and the status view, and sends clicks on the first two to
 * onViewClicked through a debouncing listener. unbind reverses this and may be called only once.
 */
package com.caldalia.activity.paper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MultipleStatusView;

public class PaperAnswerCardActivity_ViewBinding implements Unbinder {
  private PaperAnswerCardActivity target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View viewIvKaoshiAnswerCardBack;

  private View viewBtnAnswerCardCommit;

  @UiThread
  public PaperAnswerCardActivity_ViewBinding(PaperAnswerCardActivity target) {
    // With only the activity given, views are looked up from its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaperAnswerCardActivity_ViewBinding(final PaperAnswerCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks this id, so the layout must contain every bound
    // view.
    view = Utils.findRequiredView(source, R.id.iv_kaoshi_answer_card_back, "field 'ivKaoshiAnswerCardBack' and method 'onViewClicked'");
    target.ivKaoshiAnswerCardBack = Utils.castView(view, R.id.iv_kaoshi_answer_card_back, "field 'ivKaoshiAnswerCardBack'", ImageView.class);
    viewIvKaoshiAnswerCardBack = view;
    // The debouncing listener drops rapid repeat clicks, which limits the submit dialog to one
    // opening per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer_card_commit, "field 'btnAnswerCardCommit' and method 'onViewClicked'");
    target.btnAnswerCardCommit = Utils.castView(view, R.id.btn_answer_card_commit, "field 'btnAnswerCardCommit'", Button.class);
    viewBtnAnswerCardCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyKaoshiAnswerCard = Utils.findRequiredViewAsType(source, R.id.recy_kaoshi_answer_card, "field 'recyKaoshiAnswerCard'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.answer_card_multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperAnswerCardActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivKaoshiAnswerCardBack = null;
    target.btnAnswerCardCommit = null;
    target.recyKaoshiAnswerCard = null;
    target.multipleStatusView = null;

    // Detaching the listeners stops the views from calling back into a released activity.
    viewIvKaoshiAnswerCardBack.setOnClickListener(null);
    viewIvKaoshiAnswerCardBack = null;
    viewBtnAnswerCardCommit.setOnClickListener(null);
    viewBtnAnswerCardCommit = null;
  }
}
