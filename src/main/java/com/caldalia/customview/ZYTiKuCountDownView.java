/*
 * Combines a time text and a play/pause image into one LinearLayout inflated from
 * view_tiku_count_down_layout. Both constructors that take attributes inflate the layout and bind
 * the two views; the one-argument form delegates to the two-argument one. The setters ignore empty
 * text and non-positive resource ids, keeping whatever was shown before.
 */
package com.caldalia.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.caldalia.R;

public class ZYTiKuCountDownView extends LinearLayout {


    private ImageView ivCountPlay;
    private TextView tvTime;

    public ZYTiKuCountDownView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout and binds tvTime and ivCountPlay, which the
     * methods below rely on.
     */
    public ZYTiKuCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_tiku_count_down_layout, this);
        ivCountPlay = (ImageView) findViewById(R.id.iv_kaoshi_count_down);
        tvTime = (TextView) findViewById(R.id.tv_kaoshi_count_down);
    }

    /**
     * Repeats the two-argument setup, so the views are also bound when this style-attribute form
     * is used.
     */
    public ZYTiKuCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_tiku_count_down_layout, this);
        ivCountPlay = (ImageView) findViewById(R.id.iv_kaoshi_count_down);
        tvTime = (TextView) findViewById(R.id.tv_kaoshi_count_down);
    }

    /**
     * 设置计时时间
     */
    public void setTvTime(String time) {
        // TextUtils.isEmpty covers null as well as empty text, so either one leaves the previous
        // time in place.
        if (!TextUtils.isEmpty(time))
            tvTime.setText(time);
    }

    /**
     * Returns whatever is displayed, which is the layout's initial text until a non-empty time is
     * set.
     */
    public String getTvTime() {
        return tvTime.getText().toString();
    }

    /**
     * 设置播放暂停图标
     */
    @SuppressLint("ResourceType")
    public void setIvCountPlayImgRes(@DrawableRes int resId) {
        // Zero, which Android uses for no resource, and negative ids are skipped.
        if (resId > 0)
            ivCountPlay.setImageResource(resId);

    }

}
