/*
 * Binds the refresh layout and the list view of MineMatchActivity to its fields by view id with
 * ButterKnife, and clears those fields again on unbind.
 */
package com.caldalia.activity.mine.match;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class MineMatchActivity_ViewBinding implements Unbinder {
  private MineMatchActivity target;

  @UiThread
  public MineMatchActivity_ViewBinding(MineMatchActivity target) {
    // With no source view, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMatchActivity_ViewBinding(MineMatchActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes the lookup fail at once, with the field name
    // in the message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_mine_match, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlvMineMatch = Utils.findRequiredViewAsType(source, R.id.rlv_mine_match, "field 'rlvMineMatch'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMatchActivity target = this.target;
    // A second unbind fails, because the first one drops the reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rlvMineMatch = null;
  }
}
