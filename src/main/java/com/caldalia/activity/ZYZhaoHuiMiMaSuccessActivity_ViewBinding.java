/*
 * Binds ZYZhaoHuiMiMaSuccessActivity's button and back row, and routes button clicks to
 * target.onClick through a DebouncingOnClickListener. The button view is also kept in zhaohuiView
 * so unbind can detach that listener. unbind nulls both fields and throws IllegalStateException if
 * called a second time.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYZhaoHuiMiMaSuccessActivity_ViewBinding implements Unbinder {
  private ZYZhaoHuiMiMaSuccessActivity target;

  private View zhaohuiView;

  @UiThread
  public ZYZhaoHuiMiMaSuccessActivity_ViewBinding(ZYZhaoHuiMiMaSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click method, so the description names both
    // for the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.zhaohui_button, "field 'zhaohuiBut' and method 'onClick'");
    target.zhaohuiBut = Utils.castView(view, R.id.zhaohui_button, "field 'zhaohuiBut'", Button.class);
    zhaohuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.backImage = Utils.findRequiredViewAsType(source, R.id.zhaohuimima_back, "field 'backImage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYZhaoHuiMiMaSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhaohuiBut = null;
    target.backImage = null;

    // Removing the listener drops the anonymous class that holds the target activity.
    zhaohuiView.setOnClickListener(null);
    zhaohuiView = null;
  }
}
