/*
 * Wires the Butter Knife bindings for OrderPayActivity: the constructor looks up each bound view
 * by id in a root view and assigns it to the activity's field, and unbind nulls those fields
 * again.
 */
package com.caldalia.activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private OrderPayActivity target;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // The window's decor view is the search root, so ids anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type; the quoted field
    // name is used in that error message.
    target.llPayAliFather = Utils.findRequiredViewAsType(source, R.id.ll_pay_ali_father, "field 'llPayAliFather'", LinearLayout.class);
    target.ivPayAli = Utils.findRequiredViewAsType(source, R.id.iv_pay_ali, "field 'ivPayAli'", ImageView.class);
    target.llPayWxFather = Utils.findRequiredViewAsType(source, R.id.ll_pay_wx_father, "field 'llPayWxFather'", LinearLayout.class);
    target.ivPayWx = Utils.findRequiredViewAsType(source, R.id.iv_pay_wx, "field 'ivPayWx'", ImageView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'tvPayTotal'", TextView.class);
    target.tvPayDiscount = Utils.findRequiredViewAsType(source, R.id.tv_pay_discount, "field 'tvPayDiscount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPrice'", TextView.class);
    target.btPayConfirm = Utils.findRequiredViewAsType(source, R.id.btn_pay_confirm, "field 'btPayConfirm'", Button.class);
    target.llPayTypeFather = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_father, "field 'llPayTypeFather'", LinearLayout.class);
    target.llPayConfirmFather = Utils.findRequiredViewAsType(source, R.id.ll_pay_confirm_father, "field 'llPayConfirmFather'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because the first set target to null; each field assigned in the
    // constructor is cleared so the activity no longer holds the views.
    OrderPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPayAliFather = null;
    target.ivPayAli = null;
    target.llPayWxFather = null;
    target.ivPayWx = null;
    target.tvOrderPrice = null;
    target.tvPayTotal = null;
    target.tvPayDiscount = null;
    target.tvPrice = null;
    target.btPayConfirm = null;
    target.llPayTypeFather = null;
    target.llPayConfirmFather = null;
  }
}
