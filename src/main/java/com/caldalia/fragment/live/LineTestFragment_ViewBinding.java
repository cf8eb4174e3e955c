/*
 * Wires the five bound views of LineTestFragment and their clicks, and undoes the wiring on
 * unbind. The constructor looks up each id in the inflated root and casts the view into the
 * fragment's field. It also keeps the raw view and sets a debouncing listener that forwards to
 * onViewClicked. unbind nulls the fragment fields, removes every listener and drops the kept
 * views; the fragment calls it from onDestroyView.
 */
package com.caldalia.fragment.live;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;

public class LineTestFragment_ViewBinding implements Unbinder {
    private LineTestFragment target;

    /**
     * Each click-bound view is kept here so unbind can still remove its listener after the
     * fragment's field has been nulled.
     */
    private View lockerImageView;
    private View zhinengView;
    private View problemView;
    private View satView;
    private View mockexamView;

    @UiThread
    public LineTestFragment_ViewBinding(final LineTestFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and its description names both the field
        // and the method the view feeds. castView then checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.linetest_locker_image, "field 'linetestLockerImage' and method 'onViewClicked'");
        target.linetestLockerImage = Utils.castView(view, R.id.linetest_locker_image, "field 'linetestLockerImage'", ImageView.class);
        lockerImageView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs the
        // re-enabling step it posts, so a quick double tap opens a screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The remaining four ids follow the same pattern, and every one forwards to the single
        // onViewClicked, which switches on the clicked view's id.
        view = Utils.findRequiredView(source, R.id.linetest_zhineng, "field 'linetestZhineng' and method 'onViewClicked'");
        target.linetestZhineng = Utils.castView(view, R.id.linetest_zhineng, "field 'linetestZhineng'", LinearLayout.class);
        zhinengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linetest_problem, "field 'linetestProblem' and method 'onViewClicked'");
        target.linetestProblem = Utils.castView(view, R.id.linetest_problem, "field 'linetestProblem'", LinearLayout.class);
        problemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linetest_sat, "field 'linetestSat' and method 'onViewClicked'");
        target.linetestSat = Utils.castView(view, R.id.linetest_sat, "field 'linetestSat'", LinearLayout.class);
        satView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linetest_mockexam, "field 'linetestMockexam' and method 'onViewClicked'");
        target.linetestMockexam = Utils.castView(view, R.id.linetest_mockexam, "field 'linetestMockexam'", LinearLayout.class);
        mockexamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LineTestFragment target = this.target;
        // A second call throws. target is cleared first, so the binding can be undone only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linetestLockerImage = null;
        target.linetestZhineng = null;
        target.linetestProblem = null;
        target.linetestSat = null;
        target.linetestMockexam = null;

        // Removing the listeners drops the anonymous classes that capture the fragment, so the
        // views no longer reference it.
        lockerImageView.setOnClickListener(null);
        lockerImageView = null;
        zhinengView.setOnClickListener(null);
        zhinengView = null;
        problemView.setOnClickListener(null);
        problemView = null;
        satView.setOnClickListener(null);
        satView = null;
        mockexamView.setOnClickListener(null);
        mockexamView = null;
    }

}
