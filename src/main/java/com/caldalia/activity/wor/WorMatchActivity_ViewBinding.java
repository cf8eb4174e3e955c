/*
 * ButterKnife binding that finds the four annotated views by id under a root view, assigns them to
 * the activity's fields, and nulls them again on unbind.
 */
package com.caldalia.activity.wor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class WorMatchActivity_ViewBinding implements Unbinder {
  private WorMatchActivity target;

  @UiThread
  public WorMatchActivity_ViewBinding(WorMatchActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorMatchActivity_ViewBinding(WorMatchActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or has the wrong type, naming the field in the message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_public, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewMatch = Utils.findRequiredViewAsType(source, R.id.rlv_public, "field 'recyclerViewMatch'", RecyclerView.class);
    target.llTiKuRemind = Utils.findRequiredViewAsType(source, R.id.llTiKuRemind, "field 'llTiKuRemind'", LinearLayout.class);
    target.tvTraffic = Utils.findRequiredViewAsType(source, R.id.tvTraffic, "field 'tvTraffic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorMatchActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerViewMatch = null;
    target.llTiKuRemind = null;
    target.tvTraffic = null;
  }
}
