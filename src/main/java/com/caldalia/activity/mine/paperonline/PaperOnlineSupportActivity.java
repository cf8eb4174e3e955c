package com.caldalia.activity.mine.paperonline;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.fragment.paperonline.PaperAskQuestionFragment;
import com.caldalia.fragment.paperonline.PaperOnlineSupportRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题答疑: questions about one paper question, opened from its page (extras "SbjId", the
 * question id, and "subjectId", its LanMuId). Tabs: ask about it, my questions, others' questions.
 */
public class PaperOnlineSupportActivity extends BaseActivity {
    private final String[] titles = {"我要提问", "我的提问", "其他问题"};
    private final List<Fragment> fragments = new ArrayList<>();
    private PaperAskQuestionFragment askQuestionFragment;

    @Override
    public int getLayoutId() {
        return R.layout.onlie_activity_support;
    }

    @Override
    public void initView() {
        initTitleBar(getResources().getString(R.string.dayi_manager_title));
        int sbjId = getIntent().getIntExtra("SbjId", 0);
        Bundle ask = new Bundle();
        ask.putInt("sbjId", sbjId);
        ask.putString("subjectId", getIntent().getStringExtra("subjectId"));
        askQuestionFragment = PaperAskQuestionFragment.newInstance(ask);
        Bundle mine = new Bundle();
        mine.putBoolean("isMine", true);
        mine.putInt("sbjId", sbjId);
        Bundle other = new Bundle();
        other.putBoolean("isMine", false);
        other.putInt("sbjId", sbjId);
        fragments.add(askQuestionFragment);
        fragments.add(PaperOnlineSupportRecordFragment.newInstance(mine));
        fragments.add(PaperOnlineSupportRecordFragment.newInstance(other));
        ViewPager viewPager = (ViewPager) findViewById(R.id.dayi_tab_viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.dayi_tab);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Photos picked for a question come back to the ask page.
        askQuestionFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
