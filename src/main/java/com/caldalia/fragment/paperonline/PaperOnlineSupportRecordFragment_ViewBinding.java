/*
 * Looks up the two bound views of PaperOnlineSupportRecordFragment in the inflated layout and
 * assigns them to its fields, then clears them again in unbind.
 */
package com.caldalia.fragment.paperonline;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;

public class PaperOnlineSupportRecordFragment_ViewBinding implements Unbinder {
  private PaperOnlineSupportRecordFragment target;

  @UiThread
  public PaperOnlineSupportRecordFragment_ViewBinding(PaperOnlineSupportRecordFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
    // layout change fails at bind time.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_online_support, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlvOnlineSupport = Utils.findRequiredViewAsType(source, R.id.rlv_online_support, "field 'rlvOnlineSupport'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperOnlineSupportRecordFragment target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these is what the fragment's null check in onResult depends on.
    target.smartRefreshLayout = null;
    target.rlvOnlineSupport = null;
  }
}
