/*
 * Pages through a fixed list of views with an item count of Integer.MAX_VALUE, so the pager never
 * reaches an end. Positions wrap onto the list by modulo, so the list must not be empty.
 */
package com.caldalia.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MockExamAdapter extends PagerAdapter {
    private List<View> views;

    public MockExamAdapter(List<View> views) {
        this.views = views;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Position maps to an index by modulo, e.g. with 3 views, position 7 uses view 1.
        container.addView(views.get(position % views.size()));
        return views.get(position % views.size());
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position % views.size()));
    }

    @Override
    public int getCount() {
        // The huge count lets the pager keep scrolling; the real page count is views.size().
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }
}
