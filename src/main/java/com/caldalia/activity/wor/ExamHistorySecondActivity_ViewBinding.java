/*
 * Connects the eight view fields of ExamHistorySecondActivity to their views by resource ID, and
 * clears them on unbind. Each lookup is required, so a layout without one of these IDs, or with a
 * view of another type there, fails while binding.
 */
package com.caldalia.activity.wor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class ExamHistorySecondActivity_ViewBinding implements Unbinder {
    private ExamHistorySecondActivity target;

    @UiThread
    public ExamHistorySecondActivity_ViewBinding(ExamHistorySecondActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamHistorySecondActivity_ViewBinding(ExamHistorySecondActivity target, View source) {
        this.target = target;
        // The quoted field name is only used to build the error message when a lookup fails.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_public, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rlvPublic = Utils.findRequiredViewAsType(source, R.id.rlv_public, "field 'rlvPublic'", RecyclerView.class);
        target.tvDown = Utils.findRequiredViewAsType(source, R.id.public_right_text, "field 'tvDown'", TextView.class);
        target.foot_list = Utils.findRequiredViewAsType(source,R.id.foot_list,"field 'foot_list'", LinearLayout.class);
        target.check_all = Utils.findRequiredViewAsType(source,R.id.check_all,"field 'check_all'", CheckBox.class);
        target.tv_ti_ku_bar_download = Utils.findRequiredViewAsType(source,R.id.tv_ti_ku_bar_download,"field 'tv_ti_ku_bar_download'", TextView.class);
        target.llTiKuRemind = Utils.findRequiredViewAsType(source,R.id.llTiKuRemind,"field 'llTiKuRemind'", LinearLayout.class);
        target.tvTraffic = Utils.findRequiredViewAsType(source,R.id.tvTraffic,"field 'tvTraffic'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExamHistorySecondActivity target = this.target;
        // unbind works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are nulled, so a failure part-way still leaves
        // the binding cleared.
        this.target = null;

        target.smartRefreshLayout = null;
        target.rlvPublic = null;
        target.tvDown = null;
        target.foot_list = null;
        target.check_all = null;
        target.tv_ti_ku_bar_download = null;
        target.llTiKuRemind = null;
        target.tvTraffic = null;
    }
}
