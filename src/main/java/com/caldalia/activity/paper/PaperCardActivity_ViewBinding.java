/*
 * Connects PaperCardActivity to its layout: it looks up the four required views under the given
 * root, stores them in the activity's fields, and routes taps on the back and commit views to
 * onViewClicked. unbind undoes this once, clearing the fields and detaching the listeners.
 */
package com.caldalia.activity.paper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;
import com.caldalia.customview.MultipleStatusView;

public class PaperCardActivity_ViewBinding implements Unbinder {
    private PaperCardActivity target;

    private View commitView;

    private View backView;

    @UiThread
    public PaperCardActivity_ViewBinding(PaperCardActivity target) {
        // Uses the window's decor view as the root, so the layout must already be in the window
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaperCardActivity_ViewBinding(final PaperCardActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted field description if the id is missing or the
        // view has the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_kaoshi_answer_card_back, "field 'ivKaoshiAnswerCardBack' and method 'onViewClicked'");
        target.ivKaoshiAnswerCardBack = Utils.castView(view, R.id.iv_kaoshi_answer_card_back, "field 'ivKaoshiAnswerCardBack'", ImageView.class);
        // Kept so that unbind can detach the listener later.
        backView = view;
        // The debouncing listener drops repeated taps that arrive together, so one double tap does
        // not open two confirm dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_answer_card_commit, "field 'btnAnswerCardCommit' and method 'onViewClicked'");
        target.btnAnswerCardCommit = Utils.castView(view, R.id.btn_answer_card_commit, "field 'btnAnswerCardCommit'", Button.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.recyKaoshiAnswerCard = Utils.findRequiredViewAsType(source, R.id.recy_kaoshi_answer_card, "field 'recyKaoshiAnswerCard'", RecyclerView.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.answer_card_multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaperCardActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivKaoshiAnswerCardBack = null;
        target.btnAnswerCardCommit = null;
        target.recyKaoshiAnswerCard = null;
        target.multipleStatusView = null;

        // Removing the listeners drops the anonymous classes' hold on the activity.
        backView.setOnClickListener(null);
        backView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
