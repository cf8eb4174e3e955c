/*
 * State flows from the pager into the tab row. setViewPager registers this view as the page
 * listener, builds one TextView per page and selects the starting tab. Page scrolls update
 * currentTab and the fractional offset; onDraw uses them to slide the underline between two tabs,
 * and scrollToCurrentTab uses them to keep the tab centred. Page selection recolours the titles.
 * Tab taps go the other way by setting the pager's item, whose callbacks then update the same
 * fields.
 */
package com.caldalia.customview.tabview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caldalia.adapter.TabVpAdapter;

import java.util.ArrayList;

/**
 * Row of tab titles bound to a ViewPager: one tab per page (titled from the adapter's page
 * titles), the selected tab drawn in the accent colour with an underline, a tap on a tab shows its
 * page and swiping the pager moves the selection. The row scrolls when the tabs do not fit.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int SELECTED_COLOR = Color.parseColor("#2E8FF2");
    private static final int UNSELECTED_COLOR = Color.parseColor("#666666");

    /**
     * This is the scroll view's only child. It holds the tab TextViews in page order, so child
     * index equals page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentTab;
    /**
     * Fraction from 0 to 1 of the way from currentTab toward the next page, as reported by
     * onPageScrolled.
     */
    private float currentPositionOffset;
    private final float density;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Filling the viewport stretches the container to this view's width, so weighted tabs
        // spread across the row when they fit.
        setFillViewport(true);
        // Ensures onDraw runs so the underline is painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        density = context.getResources().getDisplayMetrics().density;
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /** Binds to a pager that already has an adapter and selects currentTab. */
    public void setViewPager(ViewPager vp, int currentTab) {
        // Fails early because notifyDataSetChanged reads the adapter's count and page titles.
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        // Detaches from a previous pager so its page changes no longer move this row.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(this);
        // The tabs must exist before setCurrentTab, because its range check uses the child count.
        notifyDataSetChanged();
        setCurrentTab(currentTab);
    }

    /** Gives the pager one page per fragment (titled by titles) and selects currentTab. */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments, int currentTab) {
        setViewPager(vp, titles, fa.getSupportFragmentManager(), fragments, currentTab);
    }

    public void setViewPager(ViewPager vp, String[] titles, FragmentManager fm, ArrayList<Fragment> fragments, int currentTab) {
        // Replaces any adapter the pager already had.
        vp.setAdapter(new TabVpAdapter(fm, fragments, titles));
        setViewPager(vp, currentTab);
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null title gives an empty tab that still takes its share of the width.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = (int) (12 * density);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            // Width 0 with weight 1 gives every tab the same width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            tabsContainer.addView(tab, lp);
        }
        updateTabStyles();
    }

    private void setCurrentTab(int currentTab) {
        // The field is set even when the index is out of range; then the pager is left alone and
        // no title is highlighted.
        this.currentTab = currentTab;
        if (viewPager != null && currentTab >= 0 && currentTab < tabsContainer.getChildCount()) {
            // Changing the item can trigger onPageScrolled and onPageSelected, which set the same
            // fields again.
            viewPager.setCurrentItem(currentTab);
        }
        updateTabStyles();
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == currentTab ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // Example: offset 0.5 on a 200 px tab at left 400 in a 720 px view scrolls to 400 +
            // 100 - 260 = 240, which puts the moving tab in the centre.
            int offset = (int) (currentPositionOffset * tab.getWidth());
            // Clamped at 0 so the first tabs never request a negative scroll.
            smoothScrollTo(Math.max(0, tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        // Both edges move toward the next tab: halfway from a tab spanning 0..200 to one spanning
        // 200..400 gives 100..300, so the underline centre is at 200.
        if (next != null && currentPositionOffset > 0) {
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        // The bar is a fixed 20 dp wide and 2 dp tall, drawn at the bottom edge and centred under
        // the interpolated tab, whatever the tab's width.
        float indicatorWidth = 20 * density;
        float center = (left + right) / 2;
        float height = 2 * density;
        canvas.drawRect(center - indicatorWidth / 2, getHeight() - height, center + indicatorWidth / 2, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page whose left edge is showing, so during a swipe back currentTab is
        // the lower page and the offset counts from it.
        currentTab = position;
        currentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only recolours the titles; the scroll position and the underline come from
        // onPageScrolled.
        currentTab = position;
        updateTabStyles();
        invalidate();
    }

    /**
     * Scroll state changes are not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
