/*
 * Counts down while keeping the hand raised: each tick calls handUp(true) on the player, disables
 * the TextView and shows the remaining seconds. onFinish lowers the hand, restores the "举手" label
 * and its background, and makes the view clickable again.
 */
package com.caldalia.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.gensee.player.Player;
import com.caldalia.R;

public class HandUpTimer extends CountDownTimer {
    private TextView textView;
    private Player player;

    //millisInFuture 未来的总时间
    //countDownInterval 每隔该间隔执行一次onTick（）方法
    public HandUpTimer(Player player,TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.player=player;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        player.handUp(true,null);
        textView.setClickable(false);
        // Integer division floors the seconds, e.g. 9500 ms left shows 9.
        textView.setText(millisUntilFinished / 1000 + "秒后可举手");

        SpannableString spanString = new SpannableString(textView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // Colors the first two characters red: for 9 that is "9秒", for 15 only the digits "15".
        spanString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }

    @Override
    public void onFinish() {
        //onFinish()执行结束时取消举手
        player.handUp(false,null);
        textView.setText("举手");
        textView.setClickable(true);
        textView.setBackgroundResource(R.drawable.live_jushou_shape);

    }
}
