/*
 * Shows a record screen with two tabs, each an ExamRecordContentFragment for the column ID taken
 * from the intent: the first tab gets type string "4" and the second "1,2,3,5". initView sets the
 * title, reads the column ID and then builds the tabs; initData does nothing.
 */
package com.caldalia.activity.wor;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.caldalia.R;
import com.caldalia.adapter.PublicLayoutTabPagerAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.base.BaseFragment;
import com.caldalia.fragment.wor.ExamRecordContentFragment;

import java.util.ArrayList;
import java.util.List;

public class ExamRecordActivity extends BaseActivity {

    @BindView(R.id.tab_paper_record)
    TabLayout tabWorType;
    @BindView(R.id.view_page_paper_record)
    ViewPager viewPageWorContent;

    int fourColumnId = 0;

    private List<String> tabTitles;
    private List<BaseFragment> fragments;
    PublicLayoutTabPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.paper_activity_record;
    }

    @Override
    public void initView() {
        initTitleBar("做题记录");
        fourColumnId = getIntent().getIntExtra("fourColumnId", fourColumnId);
        initTabs();
    }

    private void initTabs() {
        tabWorType.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabWorType.setTabMode(TabLayout.MODE_FIXED);
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        // Titles and fragments are matched by index, so both lists must be added in the same
        // order.
        tabTitles.add("真题");
        tabTitles.add("练习");
        // Keeps one page on each side alive, so with two tabs both fragments stay loaded.
        viewPageWorContent.setOffscreenPageLimit(1);
        tabWorType.setupWithViewPager(viewPageWorContent);
        fragments.add(ExamRecordContentFragment.newInstance("4", fourColumnId));
        fragments.add(ExamRecordContentFragment.newInstance("1,2,3,5", fourColumnId));

        pagerAdapter = new PublicLayoutTabPagerAdapter(this, getSupportFragmentManager(), tabTitles, fragments);
        viewPageWorContent.setAdapter(pagerAdapter);
        // Runs after the adapter is set, because the tabs only exist once the linked ViewPager has
        // an adapter; each tab then gets the adapter's view for its index.
        for (int i = 0; i < tabWorType.getTabCount(); i++) {
            TabLayout.Tab tab = tabWorType.getTabAt(i);
            tab.setCustomView(pagerAdapter.getTabView(i));
        }
    }

    @Override
    public void initData() {

    }
}
