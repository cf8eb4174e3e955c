/*
 * Looks up the three views the fragment's layout must contain, stores them in the fragment's bound
 * fields, and sets those fields back to null on unbind.
 */
package com.caldalia.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MultipleStatusView;
import com.caldalia.customview.ZYViewPagerIndicator;

public class TiKuShenLunDataFragment_ViewBinding implements Unbinder {
  private TiKuShenLunDataFragment target;

  @UiThread
  public TiKuShenLunDataFragment_ViewBinding(TiKuShenLunDataFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field when the ID is absent or
    // the view has another type.
    target.vPShenlun = Utils.findRequiredViewAsType(source, R.id.viewpaper_shenlun, "field 'vPShenlun'", ViewPager.class);
    target.linSpit = Utils.findRequiredViewAsType(source, R.id.lin_spit, "field 'linSpit'", ZYViewPagerIndicator.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.tiku_shenlun_data_multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiKuShenLunDataFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPShenlun = null;
    target.linSpit = null;
    target.multipleStatusView = null;
  }
}
