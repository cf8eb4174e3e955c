/*
 * Binds the favourites screen's two tab buttons. Each button is found by id in the source view,
 * stored in the activity's field and given a click listener that calls onViewClicked. The views
 * are also kept here so that unbind can detach the listeners and clear the fields; unbind may be
 * called only once.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYTopicCollectionActivity_ViewBinding implements Unbinder {
  private ZYTopicCollectionActivity target;

  private View xingceView;
  private View shenlunView;

  @UiThread
  public ZYTopicCollectionActivity_ViewBinding(ZYTopicCollectionActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYTopicCollectionActivity_ViewBinding(final ZYTopicCollectionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not a
    // Button; the message strings name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_past_exam_title_xingce, "field 'btnPastExamTitleXingce' and method 'onViewClicked'");
    target.btnPastExamTitleXingce = Utils.castView(view, R.id.btn_past_exam_title_xingce, "field 'btnPastExamTitleXingce'", Button.class);
    xingceView = view;
    // DebouncingOnClickListener drops a click that arrives before a previous click has been
    // handled, so a quick double tap triggers only one tab switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_past_exam_title_shenlun, "field 'btnPastExamTitleShenlun' and method 'onViewClicked'");
    target.btnPastExamTitleShenlun = Utils.castView(view, R.id.btn_past_exam_title_shenlun, "field 'btnPastExamTitleShenlun'", Button.class);
    shenlunView = view;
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
    ZYTopicCollectionActivity target = this.target;
    // Clearing target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPastExamTitleXingce = null;
    target.btnPastExamTitleShenlun = null;

    xingceView.setOnClickListener(null);
    xingceView = null;
    shenlunView.setOnClickListener(null);
    shenlunView = null;
  }
}
