/*
 * Binds and releases the views of InvoiceManagerFrg by id. The constructor looks up each annotated
 * field in the given root view and assigns it. unbind nulls them again, so the fragment holds no
 * view references once its view is gone, which is why onResult checks smartRefreshLayout for null.
 */
package com.caldalia.fragment.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class InvoiceManagerFrg_ViewBinding implements Unbinder {
    private InvoiceManagerFrg target;

    @UiThread
    public InvoiceManagerFrg_ViewBinding(InvoiceManagerFrg target, View source) {
        this.target = target;

        // Each lookup requires the id to exist with the given type. A missing view or wrong class
        // throws, and the message names the quoted field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_public, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty'", LinearLayout.class);
        target.foot_list = Utils.findRequiredViewAsType(source, R.id.foot_list, "field 'foot_list'", RelativeLayout.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_order_manager_all, "field 'cbAll'", CheckBox.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceManagerFrg target = this.target;
        // A second unbind throws instead of passing silently. Clearing target before the fields
        // makes that check hold for every later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.empty = null;
        target.foot_list = null;
        target.tvNum = null;
        target.tvMoney = null;
        target.cbAll = null;
        target.tvNext = null;
    }
}
