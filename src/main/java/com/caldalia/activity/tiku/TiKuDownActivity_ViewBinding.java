/*
 * Binds the four TiKuDownActivity view fields to their layout ids and nulls them again on unbind.
 * Views are looked up under the window's decor view unless another root is given. Each lookup is
 * required: a missing or wrongly typed view makes construction fail, with the field name in the
 * message.
 */
package com.caldalia.activity.tiku;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.tabview.SlidingTabLayout;

public class TiKuDownActivity_ViewBinding implements Unbinder {
    private TiKuDownActivity target;

    @UiThread
    public TiKuDownActivity_ViewBinding(TiKuDownActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TiKuDownActivity_ViewBinding(TiKuDownActivity target, View source) {
        this.target = target;

        target.srlTiKuDown = Utils.findRequiredViewAsType(source, R.id.srlTiKuDown, "field 'srlTiKuDown'", SlidingTabLayout.class);
        target.vpDown = Utils.findRequiredViewAsType(source, R.id.vpDown, "field 'vpDown'", ViewPager.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.public_left_text, "field 'back'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source,R.id.tvSize,"field 'tvSize'",TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TiKuDownActivity target = this.target;
        // Unbind works only once, because target is cleared first and a second call then throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlTiKuDown = null;
        target.vpDown = null;
        target.back = null;
        target.tvSize = null;
    }
}
