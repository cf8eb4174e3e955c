/*
 * Connects LiveVoteFragment's vote view field to the inflated layout and releases it again. The
 * constructor does the lookup, and unbind undoes it once.
 */
package com.caldalia.fragment.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.GSImplVoteView;

public class LiveVoteFragment_ViewBinding implements Unbinder {
  private LiveVoteFragment target;

  @UiThread
  public LiveVoteFragment_ViewBinding(LiveVoteFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if impvoteview is missing or is not a GSImplVoteView. A
    // mismatched layout therefore fails here instead of leaving the field null.
    target.mGSImplVoteView = Utils.findRequiredViewAsType(source, R.id.impvoteview, "field 'mGSImplVoteView'", GSImplVoteView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveVoteFragment target = this.target;
    // A second unbind call throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGSImplVoteView = null;
  }
}
