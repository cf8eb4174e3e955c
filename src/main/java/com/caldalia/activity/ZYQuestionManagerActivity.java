/*
 * Hosts three question tabs in a ViewPager linked to a TabLayout: asking a question, the user's
 * own questions and other questions. The fragments are created once in onCreate and passed in
 * order to a state pager adapter. That adapter's fixed title array labels the tabs by the same
 * index, so the list order and the titles must stay aligned.
 */
package com.caldalia.activity;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.base.AppManager;
import com.caldalia.fragment.mine.AskQuestionFragment;
import com.caldalia.fragment.mine.OhterQuestionFragment;
import com.caldalia.fragment.mine.OnlineSupportRecordFragment;
import com.caldalia.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ZYQuestionManagerActivity extends FragmentActivity {

    private QuestionPagerAdapter pagerAdapter;

    TabLayout tabLayout;


    ViewPager viewPager;

    private AskQuestionFragment askFragment;
    private OnlineSupportRecordFragment myQuestionFragment;
    private OhterQuestionFragment otherQuestionFragment;

    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.onlie_activity_support);
        PushAgent.getInstance(this).onAppStart();

        askFragment = AskQuestionFragment.newInstance((Bundle) null);
        // The record list reads "isMine" from its arguments, so it needs a Bundle.
        Bundle mine = new Bundle();
        mine.putBoolean("isMine", true);
        myQuestionFragment = OnlineSupportRecordFragment.newInstance(mine);
        otherQuestionFragment = OhterQuestionFragment.newInstance((Bundle) null);
        // The order of these additions sets the tab order and must match the titles array in the
        // adapter.
        fragments.add(askFragment);
        fragments.add(myQuestionFragment);
        fragments.add(otherQuestionFragment);
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager = (ViewPager) findViewById(R.id.dayi_tab_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.dayi_tab);

        viewPager.setAdapter(pagerAdapter);
        // Tabs are built from the adapter's page titles, so the adapter has to be set first.
        tabLayout.setupWithViewPager(viewPager); //关联ViewPager显示相应的TabLayout的Item



    }

    /**
     * Titles are read by position from a three-entry array, so getPageTitle throws if the fragment
     * list ever holds more than three items.
     */
    class QuestionPagerAdapter extends FragmentStatePagerAdapter {
        public String[] titles = new String[]{"我要提问", "我的问题", "其他问题"};
        public List<Fragment> fragments;
        public QuestionPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero pages rather than throwing.
            return  (fragments!=null && fragments.size() >0) ? fragments.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page whenever the adapter
            // reports a data change.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }



    //友盟统计
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the pause call below so the analytics session tracks this screen's
        // visibility.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
