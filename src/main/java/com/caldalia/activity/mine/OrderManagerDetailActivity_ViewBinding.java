/*
 * Binds the five views that OrderManagerDetailActivity marks with @BindView, looking each one up
 * by id in a source view, and sets them back to null on unbind.
 */
package com.caldalia.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class OrderManagerDetailActivity_ViewBinding implements Unbinder {
    private OrderManagerDetailActivity target;

    @UiThread
    public OrderManagerDetailActivity_ViewBinding(OrderManagerDetailActivity target) {
        // Uses the window's decor view as the source, so the activity's content view must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderManagerDetailActivity_ViewBinding(OrderManagerDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type, with the field
        // named in the message.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_order_manager, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_order_manager, "field 'recyclerView'", RecyclerView.class);
        // rlSelect, tvPrice and btnNext must be in the detail layout, since initView uses them
        // right away.
        target.rlSelect = Utils.findRequiredViewAsType(source, R.id.rl_order_manager_select, "field 'rlSelect'", RelativeLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_order_manager_next, "field 'btnNext'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderManagerDetailActivity target = this.target;
        // Unbinding twice throws. Clearing target first lets each binding be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.rlSelect = null;
        target.tvPrice = null;
        target.btnNext = null;
    }
}
