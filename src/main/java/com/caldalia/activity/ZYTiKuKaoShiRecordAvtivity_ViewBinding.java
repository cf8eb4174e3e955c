/*
 * Binds the review activity's views in the ButterKnife style. It assigns each annotated field from
 * the layout and routes clicks on the answer-card text to the activity's onClick. unbind clears
 * the fields and removes that listener.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYTiKuKaoShiRecordAvtivity_ViewBinding implements Unbinder {
  private ZYTiKuKaoShiRecordAvtivity target;

  /**
   * Held so that unbind can detach the click listener from the same view it was set on.
   */
  private View jiexikaView;

  @UiThread
  public ZYTiKuKaoShiRecordAvtivity_ViewBinding(ZYTiKuKaoShiRecordAvtivity target) {
    // Without an explicit root, lookups start from the window's decor view, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYTiKuKaoShiRecordAvtivity_ViewBinding(final ZYTiKuKaoShiRecordAvtivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has another
    // type, so a layout change fails at bind time rather than later.
    target.paperNameText = Utils.findRequiredViewAsType(source, R.id.kaoshi_paper_name, "field 'paperNameText'", TextView.class);
    target.kaoshiCountText = Utils.findRequiredViewAsType(source, R.id.kaoshi_count, "field 'kaoshiCountText'", TextView.class);
    target.kaoshiNumText = Utils.findRequiredViewAsType(source, R.id.kaoshi_num, "field 'kaoshiNumText'", TextView.class);
    target.kaoshiTImeText = Utils.findRequiredViewAsType(source, R.id.kaoshi_time, "field 'kaoshiTImeText'", TextView.class);
    target.kaoshiViewPage = Utils.findRequiredViewAsType(source, R.id.kaoshi_viewpage, "field 'kaoshiViewPage'", ViewPager.class);
    target.kaoshiCountLayout = Utils.findRequiredViewAsType(source, R.id.layout_kaoshi_count, "field 'kaoshiCountLayout'", RelativeLayout.class);
    target.barTimeLayout = Utils.findRequiredViewAsType(source, R.id.bar_time_layout, "field 'barTimeLayout'", RelativeLayout.class);
    target.datikaLayout = Utils.findRequiredViewAsType(source, R.id.bar_answers_layout, "field 'datikaLayout'", RelativeLayout.class);
    target.jiaojuanLayout = Utils.findRequiredViewAsType(source, R.id.bar_jiaojuan_layout, "field 'jiaojuanLayout'", RelativeLayout.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.kaoshi_bar_layout, "field 'barLayout'", LinearLayout.class);
    target.barLineView = Utils.findRequiredView(source, R.id.kaoshi_bar_view, "field 'barLineView'");
    target.backImage = Utils.findRequiredViewAsType(source, R.id.kaoshi_list_back, "field 'backImage'", LinearLayout.class);
    // The answer-card text is found once and used both for its field and for the click listener.
    view = Utils.findRequiredView(source, R.id.kaoshi_jiexika_text, "field 'jiexikaText' and method 'onClick'");
    target.jiexikaText = Utils.castView(view, R.id.kaoshi_jiexika_text, "field 'jiexikaText'", TextView.class);
    jiexikaView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so one tap starts the answer
    // card once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.kaoshi_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYTiKuKaoShiRecordAvtivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paperNameText = null;
    target.kaoshiCountText = null;
    target.kaoshiNumText = null;
    target.kaoshiTImeText = null;
    target.kaoshiViewPage = null;
    target.kaoshiCountLayout = null;
    target.barTimeLayout = null;
    target.datikaLayout = null;
    target.jiaojuanLayout = null;
    target.barLayout = null;
    target.barLineView = null;
    target.backImage = null;
    target.jiexikaText = null;
    target.title = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // click callback.
    jiexikaView.setOnClickListener(null);
    jiexikaView = null;
  }
}
