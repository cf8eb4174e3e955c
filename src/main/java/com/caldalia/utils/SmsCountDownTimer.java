/*
 * Counts down on a button, showing whole seconds left and keeping it unclickable until the timer
 * finishes. It then restores the button's text, background and clickability. The timer runs only
 * after start() is called.
 */
package com.caldalia.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import com.caldalia.R;

/**
 * 倒计时timer
 */

public class SmsCountDownTimer extends CountDownTimer {

    private Button button;

    public SmsCountDownTimer(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (button == null)
            return;
        button.setClickable(false);
        // Integer division truncates, so 59500 ms left shows "59s".
        button.setText(millisUntilFinished / 1000 + "s");
        button.setBackgroundResource(R.drawable.btn_bg_blue_25_for_register_enable);
    }

    @Override
    public void onFinish() {
        if (button == null)
            return;
        button.setText("重新获取");
        button.setClickable(true);
        button.setBackgroundResource(R.drawable.btn_bg_blue_25_for_register);
    }
}
