/*
 * Binds the topic-collection fragment's recycler, pull frame and status view from its layout by id
 * and clears them on unbind. ButterKnife.bind returns an instance in onCreateView, and unbind is
 * called from onDestroyView.
 */
package com.caldalia.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MultipleStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ZYTopicCollectionExpoundingFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the binding as cleared.
   */
  private ZYTopicCollectionExpoundingFragment target;

  @UiThread
  public ZYTopicCollectionExpoundingFragment_ViewBinding(
      ZYTopicCollectionExpoundingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type, naming the
    // field in the message.
    target.expoundingRecycler = Utils.findRequiredViewAsType(source, R.id.expounding_recycler, "field 'expoundingRecycler'", RecyclerView.class);
    target.expoundingPtrFrame = Utils.findRequiredViewAsType(source, R.id.expounding_ptr_frame, "field 'expoundingPtrFrame'", PtrFrameLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.topiccollection_expounding_multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYTopicCollectionExpoundingFragment target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this is null, showCollections stops before touching the list.
    target.expoundingRecycler = null;
    target.expoundingPtrFrame = null;
    target.multipleStatusView = null;
  }
}
