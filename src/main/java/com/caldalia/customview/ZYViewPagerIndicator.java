/*
 * Keeps one index, current, that the pager listener and the colouring pass both use. setCount
 * builds the segments and colours them, and each later page selection moves current and recolours.
 * setViewPager sets current without recolouring, so calling it before setCount gives the right
 * first colour.
 */
package com.caldalia.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of equal segments, one per page of a ViewPager; the segment of the current page is blue,
 * the others grey.
 */
public class ZYViewPagerIndicator extends LinearLayout {

    private static final int COLOR_CURRENT = Color.parseColor("#3B7CFB");
    private static final int COLOR_OTHER = Color.parseColor("#D8D8D8");

    private int current;

    public ZYViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ZYViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Follows the pager's page changes.
     */
    public void setViewPager(ViewPager viewPager) {
        // Starts from the pager's page at binding time, so a following setCount highlights that
        // segment.
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                refresh();
            }
        });
    }

    /**
     * Rebuilds the row with count segments.
     */
    public void setCount(int count) {
        removeAllViews();
        // This is 2 dp per side in pixels, truncated: at density 2.75 it is 5 px, so neighbouring
        // segments sit 10 px apart.
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View segment = new View(getContext());
            // Width 0 with weight 1 splits the row evenly among however many segments there are.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(gap, 0, gap, 0);
            addView(segment, params);
        }
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            // If current is at or past the child count, for example after count shrank, no segment
            // turns blue.
            getChildAt(i).setBackgroundColor(i == current ? COLOR_CURRENT : COLOR_OTHER);
        }
    }
}
