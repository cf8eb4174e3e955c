/*
 * Feeds a pager from a list of fragments and optional titles, and records the fragment currently
 * shown. Because getItemPosition always returns POSITION_NONE, each notifyDataSetChanged drops and
 * recreates every page. Calling it after setFragments or setTitles therefore rebuilds the pages
 * from the new lists.
 */
package com.caldalia.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义通用Adapter
 */
public class TabAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;
    private Fragment primaryFragment;

    public TabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        // Null titles become an empty list, so getPageTitle returns "" for every page.
        if (titles != null) {
            this.titles = titles;
        } else {
            this.titles = new ArrayList<>();
        }
    }

    public TabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, boolean b) {
        // Only the current fragment reaches resumed, while the other constructor keeps the legacy
        // visible-hint mode. The boolean is never read and only selects this constructor.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        if (titles != null) {
            this.titles = titles;
        } else {
            this.titles = new ArrayList<>();
        }
    }


    @Override
    public Fragment getItem(int position) {
        //获取切换界面
        return fragments.get(position);
    }

    /**
     * A null or empty fragments list gives a count of 0.
     */
    @Override
    public int getCount() {
        //获取总数
        return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        //设置当前的fragment
        primaryFragment = (Fragment) object;
        // Records the page the pager reports as primary; getPrimaryFragment returns null until the
        // pager first does so.
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //设置标题
        if (titles.size() == 0) {
            return "";
        } else {
            return titles.get(position);
        }
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
