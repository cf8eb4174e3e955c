/*
 * Shows a modal spinner dialog with an optional message, built from the progress_custom layout and
 * the Custom_Progress style. createAndShow builds, centers, dims and shows a dialog and keeps it
 * in a static field. reshow, isDialogShowing and hide act on that field whichever dialog they are
 * called on, and onDetachedFromWindow clears it.
 */
package com.caldalia.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldalia.R;

public class CustomProgressDialog extends Dialog {

	/**
	 * Last dialog built by createAndShow, held until its window is detached; reshow, isDialogShowing
	 * and hide act on it, not on the receiver.
	 */
	private static CustomProgressDialog instance;

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The field is cleared only if it still points here, so detaching an older dialog does not
		// drop a newer one built by a later createAndShow.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Starts the frame animation when the window gains or loses focus, after the layout is
		// attached; the spinner view's background must be an AnimationDrawable or the cast fails.
		ImageView imageView = findViewById(R.id.spinnerImageView);
		AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
		spinner.start();
	}

	public void setMessage(CharSequence msg) {
		// Null or empty input leaves the current text and visibility unchanged; otherwise the view
		// is made visible again, since createAndShow hides it when no message was given.
		if (msg != null && msg.length() > 0) {
			findViewById(R.id.message).setVisibility(View.VISIBLE);
			TextView tvMsg = (TextView) findViewById(R.id.message);
			tvMsg.setText(msg);
			tvMsg.invalidate();
		}
	}

	public static CustomProgressDialog createAndShow(Context context, CharSequence msg, boolean cancel, DialogInterface.OnCancelListener listener) {
		instance = new CustomProgressDialog(context, R.style.Custom_Progress);
		instance.setTitle("");
		instance.setContentView(R.layout.progress_custom);
		if (msg == null || msg.length() == 0) {
			instance.findViewById(R.id.message).setVisibility(View.GONE);
		} else {
			TextView txt = (TextView) instance.findViewById(R.id.message);
			txt.setText(msg);
		}

		instance.setCancelable(cancel);
		instance.setOnCancelListener(listener);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		// Gravity was set on the attributes object directly; reading it back and passing it
		// through setAttributes applies it together with the 0.2 dim.
		WindowManager.LayoutParams localLayoutParams = instance.getWindow().getAttributes();
		localLayoutParams.dimAmount = 0.2f;
		instance.getWindow().setAttributes(localLayoutParams);
		instance.show();
		return instance;
	}

	public void reshow() {
		if (instance != null && !instance.isShowing()) {
			instance.show();
		}
	}

	public boolean isDialogShowing() {
		if (instance != null) {
			return instance.isShowing();
		} else {
			return false;
		}
	}

	@Override
	public void hide() {
		if (instance != null && instance.isShowing()) {
			instance.dismiss();
		}
	}
}
