/*
 * Click listener that forwards a click to onSingleClick only when more than 1000 ms have passed
 * since the last forwarded click.
 */
package com.caldalia.utils;

import android.view.View;

import java.util.Calendar;

/**
 * 防止多次快速点击
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

	public static final int DOUBLE_CLICK_INTERVAL = 1000;
	private static final String TAG = "NoDoubleListener";

	private long lastClickTime = 0;

	@Override
	public void onClick(View view) {
		long currTime = Calendar.getInstance().getTimeInMillis();
		// A click exactly 1000 ms after the last accepted one is dropped, and dropped clicks don't
		// move lastClickTime.
		if (currTime - lastClickTime > DOUBLE_CLICK_INTERVAL) {
			lastClickTime = currTime;
			onSingleClick(view);
		}
	}

	protected abstract void onSingleClick(View view);
}
