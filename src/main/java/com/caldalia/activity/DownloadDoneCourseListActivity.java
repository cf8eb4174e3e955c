/*
 * Shows the downloaded material of one course, chosen by the serverId extra, as two tabs, 课件 and
 * 讲义, each a fragment built from that id. initView reads the title and id and sets the title bar;
 * initData then builds the fragments and adapter and ties the tab strip to page 0. Only the back
 * view has a click handler, and it finishes the activity.
 */
package com.caldalia.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldalia.R;
import com.caldalia.adapter.DownloadDoneCourseListAdapter;
import com.caldalia.adapter.TabAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.customview.tabview.SlidingTabLayout;
import com.caldalia.fragment.DownloadDoneCourseListFragment;
import com.caldalia.fragment.DownloadDoneHandoutListFragment;
import com.caldalia.provider.CourseEntity;

import java.util.ArrayList;
import java.util.List;

public class DownloadDoneCourseListActivity extends BaseActivity {
    @BindView(R.id.stl_public_type)
    SlidingTabLayout stl_public_type;
    @BindView(R.id.vp_down_manager)
    ViewPager vp_down_manager;
    @BindView(R.id.public_right_text)
    public TextView public_right_text;

    private List<CourseEntity> courseItems = new ArrayList<>();
    private boolean editMode = false;
    private boolean selectAll;
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private DownloadDoneCourseListFragment courseListFragment;
    private DownloadDoneHandoutListFragment handoutListFragment;
    private String title;
    private int serverId;
    private DownloadDoneCourseListAdapter courseListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_down_done_course;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        // A missing serverId extra gives 0, which is passed to both fragments as it is.
        serverId = getIntent().getIntExtra("serverId", 0);
        // Empty left text, the passed title in the centre and 编辑 on the right; this class handles
        // no click on the right label.
        setupTitleBar("", title, "编辑");
    }

    @Override
    public void initData() {
        List<String> titles = new ArrayList<>();
        titles.add("课件");
        titles.add("讲义");
        List<Fragment> fragments = new ArrayList<>();

        courseListFragment = DownloadDoneCourseListFragment.newInstance(serverId);
        handoutListFragment = DownloadDoneHandoutListFragment.newInstance(serverId);
        fragments.add(courseListFragment);
        fragments.add(handoutListFragment);

        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), fragments, titles);
        vp_down_manager.setAdapter(adapter);

        stl_public_type.setViewPager(vp_down_manager, 0);
    }

    @OnClick({R.id.public_left_text})
    @Override
    public void onClick(View v) {
        // Any other view id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.public_left_text:
                finish();
                break;
        }
    }
}
