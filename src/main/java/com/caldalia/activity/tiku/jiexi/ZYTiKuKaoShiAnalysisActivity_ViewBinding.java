/*
 * Connects ZYTiKuKaoShiAnalysisActivity to its layout through ButterKnife. It uses many of the
 * same ids as the test screen's binding, but it sets a different group of listeners. Thirteen
 * views are found and stored in the activity. Only ivKaoshiTestBack, ivKaoshiTestColl,
 * ivKaoshiTestShard, viewKaoshiTestOption and ivKaoshiTestDeleteRrror forward clicks to
 * onViewClicked. unbind clears the fields, then detaches those five listeners, and it throws if
 * called twice.
 */
package com.caldalia.activity.tiku.jiexi;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.ZYTiKuCountDownView;

public class ZYTiKuKaoShiAnalysisActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private ZYTiKuKaoShiAnalysisActivity target;

  private View backView;

  private View collView;

  private View shardView;

  private View optionView;

  /**
   * Holds the delete-error image so unbind can clear its listener.
   */
  private View deleteErrorView;

  @UiThread
  public ZYTiKuKaoShiAnalysisActivity_ViewBinding(ZYTiKuKaoShiAnalysisActivity target) {
    // Uses the decor view as the search root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYTiKuKaoShiAnalysisActivity_ViewBinding(final ZYTiKuKaoShiAnalysisActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source; the quoted description, including the method name,
    // is used in that error message.
    view = Utils.findRequiredView(source, R.id.iv_kaoshi_test_back, "field 'ivKaoshiTestBack' and method 'onViewClicked'");
    target.ivKaoshiTestBack = Utils.castView(view, R.id.iv_kaoshi_test_back, "field 'ivKaoshiTestBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvKaoshiTestTitle = Utils.findRequiredViewAsType(source, R.id.tv_kaoshi_test_title, "field 'tvKaoshiTestTitle'", TextView.class);
    // Unlike in the test binding, the countdown view gets no click listener here, so it is bound
    // for display only.
    target.linKaoshiTestCount = Utils.findRequiredViewAsType(source, R.id.lin_kaoshi_test_count, "field 'linKaoshiTestCount'", ZYTiKuCountDownView.class);
    // Bound without a listener, as are the commit button and the name, title and time texts below.
    target.ivKaoshiTestDraft = Utils.findRequiredViewAsType(source, R.id.iv_kaoshi_test_draft, "field 'ivKaoshiTestDraft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_kaoshi_test_coll, "field 'ivKaoshiTestColl' and method 'onViewClicked'");
    target.ivKaoshiTestColl = Utils.castView(view, R.id.iv_kaoshi_test_coll, "field 'ivKaoshiTestColl'", ImageView.class);
    collView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kaoshi_test_shard, "field 'ivKaoshiTestShard' and method 'onViewClicked'");
    target.ivKaoshiTestShard = Utils.castView(view, R.id.iv_kaoshi_test_shard, "field 'ivKaoshiTestShard'", ImageView.class);
    shardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.btnKaoshiTestCommit = Utils.findRequiredViewAsType(source, R.id.btn_kaoshi_test_commit, "field 'btnKaoshiTestCommit'", Button.class);
    target.viewKaoshiTestName = Utils.findRequiredViewAsType(source, R.id.view_kaoshi_test_name, "field 'viewKaoshiTestName'", TextView.class);
    target.tvKaoshiTestTiName = Utils.findRequiredViewAsType(source, R.id.tv_kaoshi_test_ti_name, "field 'tvKaoshiTestTiName'", TextView.class);
    target.tvKaoshiTestTiTime = Utils.findRequiredViewAsType(source, R.id.tv_kaoshi_test_ti_time, "field 'tvKaoshiTestTiTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_kaoshi_test_option, "field 'viewKaoshiTestOption' and method 'onViewClicked'");
    target.viewKaoshiTestOption = Utils.castView(view, R.id.view_kaoshi_test_option, "field 'viewKaoshiTestOption'", TextView.class);
    optionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.kaoshiViewpage = Utils.findRequiredViewAsType(source, R.id.kaoshi_viewpage, "field 'kaoshiViewpage'", ViewPager.class);
    // The field name used here must match the activity's declaration exactly, or the assignment in
    // the next line does not compile.
    view = Utils.findRequiredView(source, R.id.iv_kaoshi_test_delete_error, "field 'ivKaoshiTestDeleteRrror' and method 'onViewClicked'");
    target.ivKaoshiTestDeleteRrror = Utils.castView(view, R.id.iv_kaoshi_test_delete_error, "field 'ivKaoshiTestDeleteRrror'", ImageView.class);
    deleteErrorView = view;
    // Same forwarding as the other four: onViewClicked receives the clicked view and must branch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYTiKuKaoShiAnalysisActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivKaoshiTestBack = null;
    target.tvKaoshiTestTitle = null;
    target.linKaoshiTestCount = null;
    target.ivKaoshiTestDraft = null;
    target.ivKaoshiTestColl = null;
    target.ivKaoshiTestShard = null;
    target.btnKaoshiTestCommit = null;
    target.viewKaoshiTestName = null;
    target.tvKaoshiTestTiName = null;
    target.tvKaoshiTestTiTime = null;
    target.viewKaoshiTestOption = null;
    target.kaoshiViewpage = null;
    target.ivKaoshiTestDeleteRrror = null;

    // Only these five views had listeners set, so only they are detached; this also drops each
    // listener's hold on the activity.
    backView.setOnClickListener(null);
    backView = null;
    collView.setOnClickListener(null);
    collView = null;
    shardView.setOnClickListener(null);
    shardView = null;
    optionView.setOnClickListener(null);
    optionView = null;
    deleteErrorView.setOnClickListener(null);
    deleteErrorView = null;
  }
}
