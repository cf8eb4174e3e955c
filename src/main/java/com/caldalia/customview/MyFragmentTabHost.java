package com.caldalia.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 * The main screen's bottom tab bar: androidx FragmentTabHost, one fragment per tab shown in the
 * container given to setup().
 */
public class MyFragmentTabHost extends FragmentTabHost {

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
