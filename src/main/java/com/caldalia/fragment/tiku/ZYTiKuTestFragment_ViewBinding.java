/*
 * Connects ZYTiKuTestFragment's view fields to its layout and sends the clicks of six views to
 * onViewClicked. The constructor looks each view up by id and type and keeps the six clickable
 * views in its own fields so unbind can remove their listeners. unbind sets all eleven target
 * fields and those six references to null, and may run only once.
 */
package com.caldalia.fragment.tiku;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ZYTiKuTestFragment_ViewBinding implements Unbinder {
  private ZYTiKuTestFragment target;

  /**
   * Kept only so unbind can detach the click listeners set on these views.
   */
  private View lockerImageView;
  private View zhinengView;
  private View problemView;
  private View satView;
  private View mockExamView;
  private View dailyView;

  @UiThread
  public ZYTiKuTestFragment_ViewBinding(final ZYTiKuTestFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing and castView throws if the view has another
    // type; the description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.linetest_locker_image, "field 'linetestLockerImage' and method 'onViewClicked'");
    target.linetestLockerImage = Utils.castView(view, R.id.linetest_locker_image, "field 'linetestLockerImage'", ImageView.class);
    lockerImageView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any
    // debounced view is still pending, so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linetest_zhineng, "field 'linetestZhineng' and method 'onViewClicked'");
    target.linetestZhineng = Utils.castView(view, R.id.linetest_zhineng, "field 'linetestZhineng'", LinearLayout.class);
    zhinengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linetest_problem, "field 'linetestProblem' and method 'onViewClicked'");
    target.linetestProblem = Utils.castView(view, R.id.linetest_problem, "field 'linetestProblem'", LinearLayout.class);
    problemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linetest_sat, "field 'linetestSat' and method 'onViewClicked'");
    target.linetestSat = Utils.castView(view, R.id.linetest_sat, "field 'linetestSat'", LinearLayout.class);
    satView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linetest_mockexam, "field 'linetestMockexam' and method 'onViewClicked'");
    target.linetestMockexam = Utils.castView(view, R.id.linetest_mockexam, "field 'linetestMockexam'", LinearLayout.class);
    mockExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views have no click binding, so no reference to them is kept for unbind.
    target.recyTiKuHome = Utils.findRequiredViewAsType(source, R.id.recy_tiku_home, "field 'recyTiKuHome'", RecyclerView.class);
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_tiku_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_daily, "field 'll_daily' and method 'onViewClicked'");
    target.ll_daily = Utils.castView(view, R.id.ll_daily, "field 'll_daily'", LinearLayout.class);
    dailyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Stats text views, filled by onDailyExerciseLoaded.
    target.tv_yilianxi = Utils.findRequiredViewAsType(source, R.id.tv_yilianxi, "field 'tv_yilianxi'", TextView.class);
    target.tv_lianxu = Utils.findRequiredViewAsType(source, R.id.tv_lianxu, "field 'tv_lianxu'", TextView.class);
    target.tv_leiji = Utils.findRequiredViewAsType(source, R.id.tv_leiji, "field 'tv_leiji'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYTiKuTestFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linetestLockerImage = null;
    target.linetestZhineng = null;
    target.linetestProblem = null;
    target.linetestSat = null;
    target.linetestMockexam = null;
    target.recyTiKuHome = null;
    target.storeHousePtrFrame = null;
    target.ll_daily = null;
    target.tv_yilianxi = null;
    target.tv_lianxu = null;
    target.tv_leiji = null;

    // Removing the listeners stops these views from calling back into the fragment after unbind.
    lockerImageView.setOnClickListener(null);
    lockerImageView = null;
    zhinengView.setOnClickListener(null);
    zhinengView = null;
    problemView.setOnClickListener(null);
    problemView = null;
    satView.setOnClickListener(null);
    satView = null;
    mockExamView.setOnClickListener(null);
    mockExamView = null;
    dailyView.setOnClickListener(null);
    dailyView = null;
  }
}
