/*
 * Hosts two tabs, the wrong-question records and the practice records, in a ViewPager linked to a
 * TabLayout. Both fragments are created in onCreate and kept in a list that the pager adapter
 * serves by position. The tab labels come from the adapter's title array in the same order as that
 * list.
 */
package com.caldalia.activity;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.base.AppManager;
import com.caldalia.fragment.WrongRecordFragment;
import com.caldalia.fragment.ZYPracticeRecordsExerciseFragment;
import com.caldalia.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ZYTiKuRecordManagerActivity extends FragmentActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    private WrongRecordFragment wrongRecordFragment;
    private ZYPracticeRecordsExerciseFragment answerRecordFragment;

    private RecordPagerAdapter pagerAdapter;

    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.error_record_manager_activity);
        PushAgent.getInstance(this).onAppStart();

        wrongRecordFragment = WrongRecordFragment.newInstance((Bundle) null);
        // 答题记录 is the practice-records list.
        answerRecordFragment = new ZYPracticeRecordsExerciseFragment();
        // The order of this list sets the tab order: index 0 is the wrong-question records and
        // index 1 the practice records, matching the titles array.
        fragments.add(wrongRecordFragment);
        fragments.add(answerRecordFragment);
        pagerAdapter = new RecordPagerAdapter(getSupportFragmentManager(), fragments);


        viewPager = (ViewPager) findViewById(R.id.tiku_record_tab_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tiku_record_tab);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page count and titles, so the
        // adapter must be set on the pager first.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        LinearLayout backlayout = (LinearLayout)findViewById(R.id.tiku_record_list_back);
        backlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Serves fragments from the list it is given. The titles array must have at least as many
     * entries as that list, or getPageTitle goes out of bounds.
     */
    class RecordPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;
        private String[] titles = new String[]{
                "错题记录",
                "答题记录"
        };

        private RecordPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null or empty list yields zero pages.
            return fragments == null || fragments.size() <= 0 ? 0 : fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as POSITION_NONE makes the pager recreate its pages whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


}
