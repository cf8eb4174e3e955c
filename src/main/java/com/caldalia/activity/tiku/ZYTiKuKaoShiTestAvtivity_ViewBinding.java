/*
 * Connects ZYTiKuKaoShiTestAvtivity to its layout through ButterKnife. The constructor finds each
 * required view under a root view and stores it in the activity's field. Seven of those views get
 * a debounced click listener, and every one of them forwards to the activity's single
 * onViewClicked method. The binding keeps its own references to those seven views so that unbind
 * can detach their listeners after clearing the activity's fields. A binding can be unbound only
 * once.
 */
package com.caldalia.activity.tiku;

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

public class ZYTiKuKaoShiTestAvtivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which checks this to catch a second call.
   */
  private ZYTiKuKaoShiTestAvtivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the activity's own field is cleared
   * separately.
   */
  private View backView;

  private View draftView;

  private View collView;

  private View shardView;

  private View commitView;

  private View optionView;

  private View countView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public ZYTiKuKaoShiTestAvtivity_ViewBinding(ZYTiKuKaoShiTestAvtivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYTiKuKaoShiTestAvtivity_ViewBinding(final ZYTiKuKaoShiTestAvtivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the quoted text names the field in
    // that error.
    target.viewKaoshiTestTitle = Utils.findRequiredView(source, R.id.view_kaoshi_test_title, "field 'viewKaoshiTestTitle'");
    view = Utils.findRequiredView(source, R.id.iv_kaoshi_test_back, "field 'ivKaoshiTestBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and fails with the same field
    // description if it is not.
    target.ivKaoshiTestBack = Utils.castView(view, R.id.iv_kaoshi_test_back, "field 'ivKaoshiTestBack'", ImageView.class);
    backView = view;
    // Every clickable view forwards to the same onViewClicked, so the activity must tell them
    // apart by the clicked view's id; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kaoshi_test_draft, "field 'ivKaoshiTestDraft' and method 'onViewClicked'");
    target.ivKaoshiTestDraft = Utils.castView(view, R.id.iv_kaoshi_test_draft, "field 'ivKaoshiTestDraft'", ImageView.class);
    draftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.btn_kaoshi_test_commit, "field 'btnKaoshiTestCommit' and method 'onViewClicked'");
    target.btnKaoshiTestCommit = Utils.castView(view, R.id.btn_kaoshi_test_commit, "field 'btnKaoshiTestCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views that are only displayed are found and type-checked in one call and get no listener.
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
    // The countdown view is clickable here, unlike in the analysis screen's binding.
    view = Utils.findRequiredView(source, R.id.lin_kaoshi_test_count, "field 'linKaoshiTestCount' and method 'onViewClicked'");
    target.linKaoshiTestCount = Utils.castView(view, R.id.lin_kaoshi_test_count, "field 'linKaoshiTestCount'", ZYTiKuCountDownView.class);
    countView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears the activity's bound fields first, then detaches and drops the seven views that had
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZYTiKuKaoShiTestAvtivity target = this.target;
    // A second call finds target null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewKaoshiTestTitle = null;
    target.ivKaoshiTestBack = null;
    target.ivKaoshiTestDraft = null;
    target.ivKaoshiTestColl = null;
    target.ivKaoshiTestShard = null;
    target.btnKaoshiTestCommit = null;
    target.tvKaoshiTestTiName = null;
    target.tvKaoshiTestTiTime = null;
    target.viewKaoshiTestOption = null;
    target.kaoshiViewpage = null;
    target.linKaoshiTestCount = null;

    // Removing the listener matters because each anonymous listener holds the final target, so the
    // view would otherwise keep the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    draftView.setOnClickListener(null);
    draftView = null;
    collView.setOnClickListener(null);
    collView = null;
    shardView.setOnClickListener(null);
    shardView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    optionView.setOnClickListener(null);
    optionView = null;
    countView.setOnClickListener(null);
    countView = null;
  }
}
