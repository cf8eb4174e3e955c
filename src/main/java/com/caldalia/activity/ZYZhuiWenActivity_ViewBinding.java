/*
 * Sets the activity's annotated fields to views found under the window's decor view, and throws if
 * a required view is missing or has the wrong type. Clicks on the commit button reach onClick
 * through a debouncing listener. unbind clears the fields and the click listener, and a second
 * call throws IllegalStateException.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYZhuiWenActivity_ViewBinding implements Unbinder {
    private ZYZhuiWenActivity target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View commitView;

    @UiThread
    public ZYZhuiWenActivity_ViewBinding(ZYZhuiWenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZYZhuiWenActivity_ViewBinding(final ZYZhuiWenActivity target, View source) {
        this.target = target;

        View view;
        target.zhuiWenTitle = Utils.findRequiredViewAsType(source, R.id.question_zhuiwen_title, "field 'zhuiWenTitle'", EditText.class);
        target.zhuiWenContent = Utils.findRequiredViewAsType(source, R.id.question_zhuiwen_content, "field 'zhuiWenContent'", EditText.class);
        target.addImageGridView = Utils.findRequiredViewAsType(source, R.id.add_question_gridview, "field 'addImageGridView'", GridView.class);
        view = Utils.findRequiredView(source, R.id.question_zhuiwen_commit, "field 'questionAskCommit' and method 'onClick'");
        target.questionAskCommit = Utils.castView(view, R.id.question_zhuiwen_commit, "field 'questionAskCommit'", Button.class);
        commitView = view;
        // The debouncing listener drops a second click that arrives before the first one has been
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
        target.backImage = Utils.findRequiredViewAsType(source, R.id.zhuiwen_back, "field 'backImage'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZYZhuiWenActivity target = this.target;
        // Setting target to null first marks the bindings as cleared, so a repeated unbind fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zhuiWenTitle = null;
        target.zhuiWenContent = null;
        target.addImageGridView = null;
        target.questionAskCommit = null;
        target.backImage = null;

        commitView.setOnClickListener(null);
        commitView = null;
    }
}
