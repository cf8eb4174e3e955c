/*
 * Looks up each of ZYMyBanZhuRenActivity's seven bound views by id under source and stores it in
 * the matching field, with ButterKnife's Utils throwing if a view is missing or of another type.
 * No click is wired here; the back bar's listener is set in the activity itself. unbind nulls the
 * same seven fields once and throws IllegalStateException on a second call.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYMyBanZhuRenActivity_ViewBinding implements Unbinder {
  private ZYMyBanZhuRenActivity target;

  @UiThread
  public ZYMyBanZhuRenActivity_ViewBinding(ZYMyBanZhuRenActivity target, View source) {
    // Kept only so unbind can clear the fields and detect a repeat call.
    this.target = target;

    target.banzhurenNameText = Utils.findRequiredViewAsType(source, R.id.banzhuren_name_text, "field 'banzhurenNameText'", TextView.class);
    target.banzhurenMobileText = Utils.findRequiredViewAsType(source, R.id.banzhuren_bobile_text, "field 'banzhurenMobileText'", TextView.class);
    target.banzhurenQQText = Utils.findRequiredViewAsType(source, R.id.banzhuren_qq_text, "field 'banzhurenQQText'", TextView.class);
    target.banzhurenWeiXinText = Utils.findRequiredViewAsType(source, R.id.banzhuren_weixin_text, "field 'banzhurenWeiXinText'", TextView.class);
    target.banzhurenJiYuText = Utils.findRequiredViewAsType(source, R.id.banzhuren_jiyu_text, "field 'banzhurenJiYuText'", TextView.class);
    target.banzhurenJianJieText = Utils.findRequiredViewAsType(source, R.id.banzhuren_jianjie_text, "field 'banzhurenJianJieText'", TextView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.mine_banzhuren_back, "field 'backImage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYMyBanZhuRenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a second unbind fails at the check above.
    this.target = null;

    target.banzhurenNameText = null;
    target.banzhurenMobileText = null;
    target.banzhurenQQText = null;
    target.banzhurenWeiXinText = null;
    target.banzhurenJiYuText = null;
    target.banzhurenJianJieText = null;
    target.backImage = null;
  }
}
