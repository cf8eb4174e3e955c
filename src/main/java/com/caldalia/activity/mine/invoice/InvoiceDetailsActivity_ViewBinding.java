/*
 * Connects InvoiceDetailsActivity to its layout. The constructor looks up the lin_pdf container
 * into linPdf and sends debounced clicks on public_right_text to onViewClicked; unbind undoes
 * both.
 */
package com.caldalia.activity.mine.invoice;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;

public class InvoiceDetailsActivity_ViewBinding implements Unbinder {
    private InvoiceDetailsActivity target;

    private View rightTextView;

    @UiThread
    public InvoiceDetailsActivity_ViewBinding(InvoiceDetailsActivity target) {
        // Uses the window's decor view as the root for both lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvoiceDetailsActivity_ViewBinding(final InvoiceDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.linPdf = Utils.findRequiredViewAsType(source, R.id.lin_pdf, "field 'linPdf'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.public_right_text, "method 'onViewClicked'");
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceDetailsActivity target = this.target;
        // unbind may run only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linPdf = null;

        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }
}
