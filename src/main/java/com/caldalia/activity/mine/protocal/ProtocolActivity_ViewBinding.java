package com.caldalia.activity.mine.protocal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.tabview.SlidingTabLayout;

/**
 * Binds the tab strip and the pager of the agreements screen, and releases them on unbind.
 */
public class ProtocolActivity_ViewBinding implements Unbinder {
  private ProtocolActivity target;

  @UiThread
  public ProtocolActivity_ViewBinding(ProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolActivity_ViewBinding(ProtocolActivity target, View source) {
    this.target = target;

    target.stl_public_type = Utils.findRequiredViewAsType(source, R.id.stl_public_type, "field 'stl_public_type'", SlidingTabLayout.class);
    // The pager is found under the id content. A missing view or one that is not a ViewPager
    // throws when binding.
    target.vp = Utils.findRequiredViewAsType(source, R.id.content, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl_public_type = null;
    target.vp = null;
  }
}
