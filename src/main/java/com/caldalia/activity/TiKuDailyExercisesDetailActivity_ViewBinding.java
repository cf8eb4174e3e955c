/*
 * Binds the activity's annotated fields to views looked up by id under a source view, and routes
 * clicks on the back, share, go and jiexi views to the activity's onClick. The one-argument
 * constructor uses the window's decor view as that source. unbind clears every field and listener
 * it set, and throws if it is called a second time.
 */
package com.caldalia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;

public class TiKuDailyExercisesDetailActivity_ViewBinding implements Unbinder {
  private TiKuDailyExercisesDetailActivity target;

  private View backView;

  private View shareView;

  private View goView;

  private View jiexiView;

  @UiThread
  public TiKuDailyExercisesDetailActivity_ViewBinding(TiKuDailyExercisesDetailActivity target) {
    // Using the decor view as the root means every id below must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiKuDailyExercisesDetailActivity_ViewBinding(final TiKuDailyExercisesDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view is not of the given class.
    target.yilianxi_num = Utils.findRequiredViewAsType(source, R.id.tv_today_exercise_yilianxi_num, "field 'yilianxi_num'", TextView.class);
    target.lianxulianxi_num = Utils.findRequiredViewAsType(source, R.id.tv_today_exercise_lianxulianxi_num, "field 'lianxulianxi_num'", TextView.class);
    target.leijilianxi_num = Utils.findRequiredViewAsType(source, R.id.tv_today_exercise_leijilianxi_num, "field 'leijilianxi_num'", TextView.class);
    target.iv_day7 = Utils.findRequiredViewAsType(source, R.id.iv_day7, "field 'iv_day7'", ImageView.class);
    target.iv_day1 = Utils.findRequiredViewAsType(source, R.id.iv_day1, "field 'iv_day1'", ImageView.class);
    target.iv_day2 = Utils.findRequiredViewAsType(source, R.id.iv_day2, "field 'iv_day2'", ImageView.class);
    target.iv_day3 = Utils.findRequiredViewAsType(source, R.id.iv_day3, "field 'iv_day3'", ImageView.class);
    target.iv_day4 = Utils.findRequiredViewAsType(source, R.id.iv_day4, "field 'iv_day4'", ImageView.class);
    target.iv_day5 = Utils.findRequiredViewAsType(source, R.id.iv_day5, "field 'iv_day5'", ImageView.class);
    target.iv_day6 = Utils.findRequiredViewAsType(source, R.id.iv_day6, "field 'iv_day6'", ImageView.class);
    target.correct_num = Utils.findRequiredViewAsType(source, R.id.tv_today_exercise_correct_num, "field 'correct_num'", TextView.class);
    target.exercise_time = Utils.findRequiredViewAsType(source, R.id.tv_today_exercise_time, "field 'exercise_time'", TextView.class);
    target.exercise_ranknum = Utils.findRequiredViewAsType(source, R.id.tv_today_exercise_ranknum, "field 'exercise_ranknum'", TextView.class);
    target.rcy_ti_num = Utils.findRequiredViewAsType(source, R.id.rcy_today_exercise_ti_num, "field 'rcy_ti_num'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // Each clickable view is kept in a field so that unbind can remove its listener later.
    backView = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go, "method 'onClick'");
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_today_exercise_jiexi, "method 'onClick'");
    jiexiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TiKuDailyExercisesDetailActivity target = this.target;
    // A second unbind call finds target already null and throws, which keeps bindings from being
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind call takes the throwing
    // branch above.
    this.target = null;

    target.yilianxi_num = null;
    target.lianxulianxi_num = null;
    target.leijilianxi_num = null;
    target.iv_day7 = null;
    target.iv_day1 = null;
    target.iv_day2 = null;
    target.iv_day3 = null;
    target.iv_day4 = null;
    target.iv_day5 = null;
    target.iv_day6 = null;
    target.correct_num = null;
    target.exercise_time = null;
    target.exercise_ranknum = null;
    target.rcy_ti_num = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // back into the activity.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    goView.setOnClickListener(null);
    goView = null;
    jiexiView.setOnClickListener(null);
    jiexiView = null;
  }
}
