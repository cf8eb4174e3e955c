/*
 * Builder setters only store fields, and onStart applies them to the dialog window through
 * initParams, so values set before show take effect when the window first appears. The same fields
 * go into the saved state and are read back in onCreate, so a recreated dialog keeps its size and
 * behaviour. Subclasses give the layout and fill its views through the two abstract methods, which
 * onCreateView calls in that order. Cancel and dismiss are passed on to an optional
 * DialogDismissListener.
 */
package com.caldalia.customview.nicedialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * DialogFragment that inflates one layout and sizes its window from the builder settings:
 * width/height in dp (0 = match the screen less the margins, -2 = wrap content), margin in dp on
 * both sides, dim amount 0..1, gravity, and whether a touch outside cancels it.
 */
public abstract class BaseNiceDialog extends DialogFragment {
    /**
     * Each key pairs a put in onSaveInstanceState with a get in onCreate, so both sides must use
     * the same constant.
     */
    private static final String KEY_MARGIN = "margin";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_DIM = "dim_amount";
    private static final String KEY_GRAVITY = "gravity";
    private static final String KEY_OUT_CANCEL = "out_cancel";
    private static final String KEY_LAYOUT = "layout_id";

    /**
     * margin, width and height hold dp values from the builder; width 0 means screen width less
     * the margins, and height 0 means wrap content.
     */
    private int margin;
    private int width;
    private int height;
    private float dimAmount = 0.5f;
    private int gravity = Gravity.CENTER;
    private boolean outCancel = true;
    protected int layoutId;
    private DialogDismissListener dismissListener;

    public abstract int intLayoutId();

    public abstract void convertView(NiceViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, so the inflated layout is all the dialog shows.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Only a recreated fragment restores here; a new one keeps its builder values. A key
        // missing from the bundle reads as 0 or false, so the dim amount would become 0.
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt(KEY_MARGIN);
            width = savedInstanceState.getInt(KEY_WIDTH);
            height = savedInstanceState.getInt(KEY_HEIGHT);
            dimAmount = savedInstanceState.getFloat(KEY_DIM);
            gravity = savedInstanceState.getInt(KEY_GRAVITY);
            outCancel = savedInstanceState.getBoolean(KEY_OUT_CANCEL);
            layoutId = savedInstanceState.getInt(KEY_LAYOUT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The id is asked of the subclass on each view creation and kept in the field so
        // onSaveInstanceState can store it.
        layoutId = intLayoutId();
        View view = inflater.inflate(layoutId, container, false);
        // Views are filled straight after inflation, before the fragment receives the view.
        convertView(NiceViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the window is sized again each time the dialog becomes visible,
        // including after recreation.
        initParams();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_MARGIN, margin);
        outState.putInt(KEY_WIDTH, width);
        outState.putInt(KEY_HEIGHT, height);
        outState.putFloat(KEY_DIM, dimAmount);
        outState.putInt(KEY_GRAVITY, gravity);
        outState.putBoolean(KEY_OUT_CANCEL, outCancel);
        outState.putInt(KEY_LAYOUT, layoutId);
    }

    private void initParams() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the layout's own background and shape show through.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        // Gravity 0 leaves the window's existing gravity in place.
        if (gravity != 0) {
            lp.gravity = gravity;
        }
        // Example: on a 1080 px screen with a 15 dp margin at density 3, the width is 1080 - 2 *
        // 45 = 990 px.
        if (width == 0) {
            lp.width = DensityUtil.getScreenWidth(getContext()) - 2 * DensityUtil.dp2px(getContext(), margin);
        } else if (width == -1 || width == -2) {
            lp.width = width;
        } else {
            lp.width = DensityUtil.dp2px(getContext(), width);
        }
        // Height 0 wraps content, unlike width 0, which fills the screen less the margins.
        if (height == 0 || height == -1 || height == -2) {
            lp.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
        } else {
            lp.height = DensityUtil.dp2px(getContext(), height);
        }
        window.setAttributes(lp);
        // The single flag controls both cancelling with the back key and cancelling on a touch
        // outside.
        setCancelable(outCancel);
        getDialog().setCanceledOnTouchOutside(outCancel);
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setDismissListener(DialogDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /**
     * A dialog that is already added is removed in its own commit and then added in a new
     * transaction. The tag is the current time in milliseconds. commitAllowingStateLoss lets show
     * run after the host has saved its state, but that transaction is lost if the host is then
     * recreated.
     */
    public BaseNiceDialog show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        if (isAdded()) {
            ft.remove(this).commitAllowingStateLoss();
            ft = manager.beginTransaction();
        }
        ft.add(this, String.valueOf(System.currentTimeMillis()));
        ft.commitAllowingStateLoss();
        return this;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // When the user cancels, onCancel runs before onDismiss, so the listener can receive both
        // calls.
        super.onCancel(dialog);
        if (dismissListener != null) {
            dismissListener.onCancel();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
