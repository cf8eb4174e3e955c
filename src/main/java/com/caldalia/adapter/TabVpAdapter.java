/*
 * Supplies a list of fragments and matching tab titles to a ViewPager through
 * FragmentStatePagerAdapter, and remembers which fragment is currently shown. Because
 * getItemPosition always answers POSITION_NONE, calling notifyDataSetChanged after setFragments or
 * setTitles drops every page and asks getItem again, so replaced lists take effect at once.
 */
package com.caldalia.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * tab+viewpager适配器---FragmentStatePagerAdapter
 */


public class TabVpAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;//标题
    private Fragment primaryFragment;//当前页面

    public TabVpAdapter(FragmentManager fm, List<Fragment> fms, String[] tl) {
        super(fm);
        this.fragments = fms;
        // A null title array becomes an empty one, so getPageTitle returns "" instead of indexing
        // null.
        if (tl != null) {
            this.titles = tl;
        } else {
            this.titles = new String[0];
        }
    }


    //获得每个页面
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    //当前页面个数
    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Stored before calling super, so getPrimaryFragment reports the page the ViewPager has
        // just made current.
        primaryFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    //当前页面的标题
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles.length == 0) {
            return "";
        }
        //获得当前页面标题
        return titles[position];
    }

    //设置TAB数据
    public void setTitles(String[] tl) {
        this.titles = tl;
    }

    //设置子页面数据
    public void setFragments(List<Fragment> fms) {
        this.fragments = fms;
    }

    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }

    //刷新的核心方法
    @Override
    public int getItemPosition(@NonNull Object object) {
        return FragmentStatePagerAdapter.POSITION_NONE;
    }
}
