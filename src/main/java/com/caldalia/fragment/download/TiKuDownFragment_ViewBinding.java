/*
 * Butter Knife binding for TiKuDownFragment: the constructor looks up the status view and the list
 * view in the inflated layout and assigns them to the fragment. unbind nulls both fields and
 * throws if it is called a second time.
 */
package com.caldalia.fragment.download;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MultipleStatusView;

public class TiKuDownFragment_ViewBinding implements Unbinder {
    private TiKuDownFragment target;

    @UiThread
    public TiKuDownFragment_ViewBinding(TiKuDownFragment target, View source) {
        this.target = target;

        // Throws if either id is missing from the layout or has a different view type, so
        // updateCursor and initView can use both fields without null checks.
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
        target.rvPaperTitleList = Utils.findRequiredViewAsType(source, R.id.rvPaperTitleList, "field 'rvPaperTitleList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TiKuDownFragment target = this.target;
        // The target is cleared before the fields, so any later unbind call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multipleStatusView = null;
        target.rvPaperTitleList = null;
    }
}
