/*
 * Serves a fixed list of fragments to a ViewPager, with a tab title for each. Titles are looked up
 * by the same index as fragments, so titles must have at least as many entries as fragments.
 */
package com.caldalia.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caldalia.base.BaseFragment;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> titles;

    public MyPagerAdapter(@NonNull FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone; titles is not checked against it.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Index-matched to fragments; a shorter titles list throws here.
        return titles.get(position);
    }
}
