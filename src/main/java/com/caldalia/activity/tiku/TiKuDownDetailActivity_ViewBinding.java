/*
 * Binds the seven TiKuDownDetailActivity view fields to their layout ids and nulls them all on
 * unbind. Views are looked up under the window's decor view unless another root is given. Each id
 * and type must match the layout: a missing or wrongly typed view makes the constructor fail,
 * naming the field. The delete button field, tvDelete, is bound to the tv_ti_ku_bar_download view.
 */
package com.caldalia.activity.tiku;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MultipleStatusView;

public class TiKuDownDetailActivity_ViewBinding implements Unbinder {
  private TiKuDownDetailActivity target;

  @UiThread
  public TiKuDownDetailActivity_ViewBinding(TiKuDownDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiKuDownDetailActivity_ViewBinding(TiKuDownDetailActivity target, View source) {
    this.target = target;

    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.public_right_text, "field 'tvRight'", TextView.class);
    target.rvPaper = Utils.findRequiredViewAsType(source, R.id.rlv_public, "field 'rvPaper'", ListView.class);
    target.llFoot = Utils.findRequiredViewAsType(source, R.id.foot_list, "field 'llFoot'", LinearLayout.class);
    target.checkBoxAll = Utils.findRequiredViewAsType(source, R.id.check_all, "field 'checkBoxAll'", CheckBox.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_ti_ku_bar_download, "field 'tvDelete'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source,R.id.tvSize,"field 'tvSize'",TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiKuDownDetailActivity target = this.target;
    // Target is cleared first, so a second unbind throws. After unbind every bound field is null,
    // so the activity must not use these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.tvRight = null;
    target.rvPaper = null;
    target.llFoot = null;
    target.checkBoxAll = null;
    target.tvDelete = null;
    target.tvSize = null;
  }
}
