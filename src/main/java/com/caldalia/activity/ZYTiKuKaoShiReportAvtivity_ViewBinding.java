/*
 * Connects the report activity's view fields to the views in its layout. The constructors find
 * each required view by id, checked against the field's type, and assign it to that field; unbind
 * clears the fields again.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYTiKuKaoShiReportAvtivity_ViewBinding implements Unbinder {
  private ZYTiKuKaoShiReportAvtivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public ZYTiKuKaoShiReportAvtivity_ViewBinding(ZYTiKuKaoShiReportAvtivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYTiKuKaoShiReportAvtivity_ViewBinding(ZYTiKuKaoShiReportAvtivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message when the id is absent
    // or the view has a different type.
    target.reportTimeText = Utils.findRequiredViewAsType(source, R.id.kaoshi_report_time_text, "field 'reportTimeText'", TextView.class);
    target.reportDeFenText = Utils.findRequiredViewAsType(source, R.id.kaoshi_report_defen, "field 'reportDeFenText'", TextView.class);
    target.paperTimeText = Utils.findRequiredViewAsType(source, R.id.kaoshi_paper_time_text, "field 'paperTimeText'", TextView.class);
    target.reportZongFenText = Utils.findRequiredViewAsType(source, R.id.kaoshi_report_zongfen, "field 'reportZongFenText'", TextView.class);
    target.wrongJixiBut = Utils.findRequiredViewAsType(source, R.id.kaoshi_wrong_jiexi, "field 'wrongJixiBut'", Button.class);
    target.wrongAllBut = Utils.findRequiredViewAsType(source, R.id.kaoshi_all_jiexi, "field 'wrongAllBut'", TextView.class);
    target.accuracyText = Utils.findRequiredViewAsType(source, R.id.kaosh_accuracy_text, "field 'accuracyText'", TextView.class);
    target.reportImg = Utils.findRequiredViewAsType(source, R.id.kaoshi_report_img, "field 'reportImg'", ImageView.class);
    target.reportListView = Utils.findRequiredViewAsType(source, R.id.kaoshi_report_list, "field 'reportListView'", RecyclerView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.kaoshi_report_list_back, "field 'backImage'", LinearLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.kaoshi_report_top_layout, "field 'frameLayout'", FrameLayout.class);
  }

  /**
   * Works only once, because target is nulled on the first call and a second call throws. Clearing
   * the fields drops this object's references to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZYTiKuKaoShiReportAvtivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportTimeText = null;
    target.reportDeFenText = null;
    target.paperTimeText = null;
    target.reportZongFenText = null;
    target.wrongJixiBut = null;
    target.wrongAllBut = null;
    target.accuracyText = null;
    target.reportImg = null;
    target.reportListView = null;
    target.backImage = null;
    target.frameLayout = null;
  }
}
