/*
 * Shows a full-screen guide of four image pages in a ViewPager, with a row of dots below. initView
 * builds four GuideFragment pages, each given an imgRes argument, with canOpen=true added on the
 * last one, and wires the page listener and adapter. initData then draws the dots for page 0. Each
 * page selection rebuilds the dot row through updateIndicator, which hides the row on the last
 * page. initData reads fragments, so initView has to run before it.
 */
package com.caldalia.activity.login;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.base.BaseFragment;
import com.caldalia.fragment.GuideFragment;
import com.caldalia.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    MyPagerAdapter pagerAdapter;
    List<GuideFragment> fragments;
    @BindView(R.id.ll_bottom_indicator)
    LinearLayout llBottomIndicator;

    @Override
    public int getLayoutId() {
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.guide_activity;
    }

    @Override
    public void initView() {
        initFragments();
    }

    @Override
    public void initData() {
        updateIndicator(0);
    }

    /**
     * 刷新指示点位置
     */
    private void updateIndicator(int index) {
        // INVISIBLE rather than GONE keeps the row's space. With four pages, only index 3 hides
        // the dots.
        if (index == fragments.size() - 1) {
            llBottomIndicator.setVisibility(View.INVISIBLE);
        } else {
            llBottomIndicator.setVisibility(View.VISIBLE);
        }

        // The row is rebuilt from scratch on every call, so dot views do not pile up across page
        // changes.
        llBottomIndicator.removeAllViews();
        for (int i = 0; i < fragments.size(); i++) {
            ImageView imageView = new ImageView(this);
            // Each dot is 9dp square with 3dp on both sides, so neighbouring dots sit 6dp apart.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    TimeUtils.dp2px(this, 9), TimeUtils.dp2px(this, 9));
            lp.setMargins(TimeUtils.dp2px(this, 3), 0, TimeUtils.dp2px(this, 3), 0);
            imageView.setLayoutParams(lp);
            // Only the dot whose position equals the page index gets the selected drawable; on
            // page 2 of 4, 2 % 4 = 2 marks the third dot.
            imageView.setImageResource(index % fragments.size() == i ? R.drawable.dot_guide_select : R.drawable.dot_guide_default);
            llBottomIndicator.addView(imageView);
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        GuideFragment fragment1 = new GuideFragment();
        Bundle args1 = new Bundle();
        args1.putInt("imgRes", R.mipmap.guide_bg_1);
        fragment1.setArguments(args1);
        fragments.add(fragment1);

        GuideFragment fragment2 = new GuideFragment();
        Bundle args2 = new Bundle();
        args2.putInt("imgRes", R.mipmap.guide_bg_2);
        fragment2.setArguments(args2);
        fragments.add(fragment2);

        GuideFragment fragment3 = new GuideFragment();
        Bundle args3 = new Bundle();
        args3.putInt("imgRes", R.mipmap.guide_bg_3);
        fragment3.setArguments(args3);
        fragments.add(fragment3);

        GuideFragment fragment4 = new GuideFragment();
        Bundle args4 = new Bundle();
        args4.putInt("imgRes", R.mipmap.guide_bg_4);
        // Only this last page receives canOpen.
        args4.putBoolean("canOpen", true);
        fragment4.setArguments(args4);
        fragments.add(fragment4);

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        // The listener is attached before the adapter, and the first page's dots come from
        // initData's explicit call, not from this callback.
        vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        vpGuide.setAdapter(pagerAdapter);
    }

    /**
     * ViewPagerAdapter
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Refers to the same list object the activity passed in, not a copy, so the page count
         * follows that list.
         */
        private List<GuideFragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<GuideFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        /**
         * Typed as BaseFragment; getItem returns it as a plain Fragment for the pager.
         */
        public BaseFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Request results are ignored on this screen.
     */
    @Override
    public void onRequestSuccess(int requestCode, Object t) {

    }
}
