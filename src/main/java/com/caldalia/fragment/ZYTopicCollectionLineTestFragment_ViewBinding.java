/*
 * Connects the three view fields of ZYTopicCollectionLineTestFragment to views in its inflated
 * layout, and clears them again. ButterKnife.bind in the fragment builds this object from the root
 * view, and the fragment's onDestroyView calls unbind.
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

public class ZYTopicCollectionLineTestFragment_ViewBinding implements Unbinder {
    private ZYTopicCollectionLineTestFragment target;

    @UiThread
    public ZYTopicCollectionLineTestFragment_ViewBinding(ZYTopicCollectionLineTestFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has
        // another type, so the layout must contain all three views.
        target.lineTestRecycler = Utils.findRequiredViewAsType(source, R.id.line_test_recycler, "field 'lineTestRecycler'", RecyclerView.class);
        target.lineTestPtrFrame = Utils.findRequiredViewAsType(source, R.id.line_test_ptr_frame, "field 'lineTestPtrFrame'", PtrFrameLayout.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.topiccollection_linetest_multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZYTopicCollectionLineTestFragment target = this.target;
        // A second call throws. Clearing target first makes each binding single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lineTestRecycler = null;
        target.lineTestPtrFrame = null;
        target.multipleStatusView = null;
    }


}
