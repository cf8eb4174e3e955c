/*
 * Binds three views of ZYQuestionDetailActivity into its fields, looking them up in a source view
 * that defaults to the window's decor view, and clears them again on unbind. If an id is missing
 * or has the wrong type, the lookup throws an exception naming the field.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ZYQuestionDetailActivity_ViewBinding implements Unbinder {
    private ZYQuestionDetailActivity target;

    @UiThread
    public ZYQuestionDetailActivity_ViewBinding(ZYQuestionDetailActivity target) {
        // This form searches the whole window, so it must run after the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZYQuestionDetailActivity_ViewBinding(ZYQuestionDetailActivity target, View source) {
        this.target = target;

        target.QmuestionDetialListview = Utils.findRequiredViewAsType(source, R.id.avtivity_myquestiondetial_list, "field 'QmuestionDetialListview'", RecyclerView.class);
        target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame_myquestion_detial, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
        target.backImage = Utils.findRequiredViewAsType(source, R.id.question_detial_back, "field 'backImage'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZYQuestionDetailActivity target = this.target;
        // Because target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.QmuestionDetialListview = null;
        target.storeHousePtrFrame = null;
        target.backImage = null;
    }
}
