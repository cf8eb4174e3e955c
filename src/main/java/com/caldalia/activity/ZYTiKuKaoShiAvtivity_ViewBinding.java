/*
 * Binds fourteen ZYTiKuKaoShiAvtivity fields to views by id and later clears them through the
 * ButterKnife Unbinder contract. The one-argument constructor searches from the window's decor
 * view, so the activity's content must already be set. The two-argument constructor searches under
 * any given root. Each required lookup throws if its id is missing, and the typed lookups also
 * throw if the view is of another class. unbind() may run only once per binding.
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
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYTiKuKaoShiAvtivity_ViewBinding implements Unbinder {
  private ZYTiKuKaoShiAvtivity target;

  @UiThread
  public ZYTiKuKaoShiAvtivity_ViewBinding(ZYTiKuKaoShiAvtivity target) {
    // getDecorView() is read here, so this constructor only finds the views after setContentView
    // has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYTiKuKaoShiAvtivity_ViewBinding(ZYTiKuKaoShiAvtivity target, View source) {
    this.target = target;

    // The quoted field description is only used in the exception message when a lookup fails.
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
    // barLineView is bound without a type, so any View class in the layout fits.
    target.barLineView = Utils.findRequiredView(source, R.id.kaoshi_bar_view, "field 'barLineView'");
    target.backImage = Utils.findRequiredViewAsType(source, R.id.kaoshi_list_back, "field 'backImage'", LinearLayout.class);
    target.jiexikaText = Utils.findRequiredViewAsType(source, R.id.kaoshi_jiexika_text, "field 'jiexikaText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.kaoshi_title, "field 'title'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The field is copied and then nulled before the views are cleared, so a second unbind() call
    // reaches the null check and throws instead of running twice.
    ZYTiKuKaoShiAvtivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views once unbind() has run.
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
  }
}
