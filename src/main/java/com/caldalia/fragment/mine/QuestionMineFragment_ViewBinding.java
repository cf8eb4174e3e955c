/*
 * Binds the two views of QuestionMineFragment by id in the constructor and nulls them in unbind.
 * Once unbind has run, onResult's null check on the refresh layout applies.
 */
package com.caldalia.fragment.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class QuestionMineFragment_ViewBinding implements Unbinder {
    private QuestionMineFragment target;

    @UiThread
    public QuestionMineFragment_ViewBinding(QuestionMineFragment target, View source) {
        this.target = target;

        // A missing id or wrong view class throws, and the message names the quoted field.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_online_support, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rlvOnlineSupport = Utils.findRequiredViewAsType(source, R.id.rlv_online_support, "field 'rlvOnlineSupport'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionMineFragment target = this.target;
        // A repeated unbind throws. Clearing target first makes every later call fail this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.rlvOnlineSupport = null;
    }
}
