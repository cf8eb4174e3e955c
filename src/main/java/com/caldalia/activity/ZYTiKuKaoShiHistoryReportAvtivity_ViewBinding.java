/*
 * Looks up the report screen's ten views by id, assigns them to the activity's fields, and sets
 * those fields back to null on unbind. Each lookup throws if its view is missing or has another
 * type.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYTiKuKaoShiHistoryReportAvtivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks this binding as cleared.
   */
  private ZYTiKuKaoShiHistoryReportAvtivity target;

  @UiThread
  public ZYTiKuKaoShiHistoryReportAvtivity_ViewBinding(ZYTiKuKaoShiHistoryReportAvtivity target) {
    // Searches the whole window from its decor view, so it only finds the views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYTiKuKaoShiHistoryReportAvtivity_ViewBinding(ZYTiKuKaoShiHistoryReportAvtivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted field text in its
    // message, if the id is absent or the view is of a different class.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYTiKuKaoShiHistoryReportAvtivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call fails at the check above.
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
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
  }
}
