/*
 * Connects the five @BindView fields of ZYErrorsNumActivity to views by id and later clears them.
 * findRequiredViewAsType fails when an id is missing or the view has another type, and its error
 * message names the field. unbind may succeed only once per binding.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MultipleStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ZYErrorsNumActivity_ViewBinding implements Unbinder {
    private ZYErrorsNumActivity activity;

    /**
     * Looks the views up under the window's decor view, so the activity's content must already be
     * set.
     */
    @UiThread
    public ZYErrorsNumActivity_ViewBinding(final ZYErrorsNumActivity activity)
    {
        this(activity, activity.getWindow().getDecorView());
    }
    @UiThread
    public ZYErrorsNumActivity_ViewBinding(final ZYErrorsNumActivity activity, View view) {
        this.activity = activity;
        activity.errorsNumHeardTitle = Utils.findRequiredViewAsType(view,R.id.errors_num_heardTitle,"field 'errorsNumHeardTitle'",TextView.class);
        activity.errorsNumHeardFrame = Utils.findRequiredViewAsType(view,R.id.errors_num_heardFrame,"field 'errorsNumHeardFrame'", FrameLayout.class);
        activity.errorsNumRecycler = Utils.findRequiredViewAsType(view,R.id.errors_num_recycler,"field 'errorsNumRecycler'",RecyclerView.class);
        activity.errorsNumPtrFrame = Utils.findRequiredViewAsType(view,R.id.errors_num_ptr_frame,"field 'errorsNumPtrFrame'", PtrFrameLayout.class);
        activity.multipleStatusView = Utils.findRequiredViewAsType(view,R.id.zyerrors_num_multiple_status_view,"field 'multipleStatusView'", MultipleStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The reference is copied and then nulled, so a second unbind finds null and throws
        // IllegalStateException instead of clearing the fields twice.
        ZYErrorsNumActivity _activity = activity;
        if (_activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity= null;
        _activity.errorsNumHeardTitle = null;
        _activity.errorsNumHeardFrame = null;
        _activity.errorsNumRecycler = null;
        _activity.errorsNumPtrFrame = null;
        _activity.multipleStatusView = null;
    }
}
