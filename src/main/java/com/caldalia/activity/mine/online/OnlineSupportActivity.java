/*
 * Hosts the online Q&A screen as three tabs in a ViewPager: asking a question, the user's own
 * questions, and other users' questions. The last two are the same OnlineSupportFragment class,
 * told apart only by the "isMine" flag in their argument bundle. TabPagerAdapter serves the
 * fragments from the shared list, with titles taken by the same index. Activity results go to the
 * ask fragment first, and instantiateItem keeps that reference pointing at the instance the pager
 * actually attached.
 */
package com.caldalia.activity.mine.online;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.fragment.mine.AskQuestionFragment;
import com.caldalia.fragment.mine.OnlineSupportFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线答疑
 */

public class OnlineSupportActivity extends BaseActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * The order here has to match TabPagerAdapter.titles, because getPageTitle(i) names
     * fragments.get(i).
     */
    private List<Fragment> fragments = new ArrayList<>();
    private AskQuestionFragment askQuestionFragment;  //我要提问界面
    private OnlineSupportFragment mineFragment;//我的提问列表
    private OnlineSupportFragment otherFragment;//其他人的提问列表

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.onlie_activity_support;
    }

    @Override
    public void initView() {
        initTitleBar(getResources().getString(R.string.dayi_manager_title));
        askQuestionFragment = AskQuestionFragment.newInstance(null);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMine", true);
        mineFragment = OnlineSupportFragment.newInstance(bundle);
        Bundle other = new Bundle();
        other.putBoolean("isMine", false);
        otherFragment = OnlineSupportFragment.newInstance(other);
        fragments.add(askQuestionFragment);
        fragments.add(mineFragment);
        fragments.add(otherFragment);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager = (ViewPager) findViewById(R.id.dayi_tab_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.dayi_tab);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    @Override
    protected void onActivityResult(int reqeustCode, int resultCode, Intent data) {
        // The result reaches the ask fragment before super runs. Because instantiateItem refreshes
        // the reference, a fragment restored by the pager gets the result instead of the one
        // created in initView.
        askQuestionFragment.onActivityResult(reqeustCode, resultCode, data);
        super.onActivityResult(reqeustCode, resultCode, data);
    }

    class TabPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Indexed the same way as the fragment list, so position 0 is the ask tab, 1 the user's
         * own questions and 2 other users' questions.
         */
        public String[] titles = {"我要提问", "我的提问", "其他问题"};
        public List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may hand back a fragment already held by the FragmentManager, for example
            // after state restore, rather than a new one from getItem.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                askQuestionFragment = (AskQuestionFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Returns 0 for both a null and an empty list, otherwise the list size, which is 3
            // here.
            return (this.fragments != null && this.fragments.size() > 0) ? this.fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every item as changed on notifyDataSetChanged,
            // so it destroys each fragment and instantiates it again instead of keeping it.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
