/*
 * Butter Knife binding for TiKuDownBridgeFragment: the constructor finds the tab layout and pager
 * in the inflated view and stores them in the fragment's fields. unbind clears those fields and
 * may run only once per binding.
 */
package com.caldalia.fragment.download;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.tabview.SlidingTabLayout;

public class TiKuDownBridgeFragment_ViewBinding implements Unbinder {
    private TiKuDownBridgeFragment target;

    @UiThread
    public TiKuDownBridgeFragment_ViewBinding(TiKuDownBridgeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has a
        // different type, so the layout must keep both ids.
        target.srlTiKuDown = Utils.findRequiredViewAsType(source, R.id.srlTiKuDown, "field 'srlTiKuDown'", SlidingTabLayout.class);
        target.vpDown = Utils.findRequiredViewAsType(source, R.id.vpDown, "field 'vpDown'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TiKuDownBridgeFragment target = this.target;
        // A second unbind call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlTiKuDown = null;
        target.vpDown = null;
    }
}
