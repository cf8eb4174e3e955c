/*
 * Download manager screen with two tabs, 已下载 and 下载中, where the right title text switches edit
 * mode on the downloading fragment. initView starts an OrderPresenter request with what code 1 and
 * builds the tabs; a successful non-null result is stored in AppPrefs. A page listener keeps the
 * right label in step with the page, and toggleEditMode reads the label's text as the edit state.
 */
package com.caldalia.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldalia.R;
import com.caldalia.adapter.TabAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseActivity;
import com.caldalia.customview.tabview.SlidingTabLayout;
import com.caldalia.presenter.OrderPresenter;
import com.caldalia.fragment.download.DownloadDoneFragment;
import com.caldalia.fragment.download.DownloadingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理
 */

public class DownloadManagerActivity extends BaseActivity {
    @BindView(R.id.public_left_text)
    TextView public_left_text;
    @BindView(R.id.public_bar_text)
    TextView public_bar_text;
    @BindView(R.id.public_right_text)
    TextView public_right_text;
    @BindView(R.id.stl_public_type)
    SlidingTabLayout stl_public_type;
    @BindView(R.id.vp_down_manager)
    ViewPager vp_down_manager;

    private DownloadDoneFragment downloadDoneFragment;
    private DownloadingFragment downloadingFragment;
    private OrderPresenter downloadHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_manager;
    }

    @Override
    public void initView() {
        downloadHelper = new OrderPresenter(this);
        // onRequestSuccess acts only on what 1, the same value passed here.
        downloadHelper.loadIntegerIds(1);
        initTabs();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onRequestSuccess(int what, Object object) {
        // The result is cast to List<Integer> without a check; a null result leaves the stored
        // list as it was.
        if (1 == what && object != null) AppPrefs.setIndexList((List<Integer>) object);
    }

    public void initTabs() {
        public_bar_text.setText("缓存下载");
        List<String> titles = new ArrayList<>();
        titles.add("已下载");
        titles.add("下载中");
        List<Fragment> fragments = new ArrayList<>();

        downloadDoneFragment = new DownloadDoneFragment();
        downloadingFragment = new DownloadingFragment();
        fragments.add(downloadDoneFragment);
        fragments.add(downloadingFragment);

        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), fragments, titles);
        vp_down_manager.setAdapter(adapter);
        vp_down_manager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Going to 下载中 resets the label to 编辑 and ends edit mode, so each visit starts out
                // of editing.
                if (position == 1) {
                    public_right_text.setVisibility(View.VISIBLE);
                    public_right_text.setText("编辑");
                    public_right_text.setTextColor(Color.parseColor("#ff3b7cfb"));

                    downloadingFragment.setEditMode(false);
                } else if (position == 0) {
                    // INVISIBLE keeps the label's space in the title bar, unlike GONE.
                    public_right_text.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        stl_public_type.setViewPager(vp_down_manager, 0);
    }

    @OnClick({R.id.public_left_text, R.id.public_bar_text, R.id.public_right_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_left_text:
                finish();
                break;
            // Clicks on public_bar_text also reach this switch but match no case.
            case R.id.public_right_text:
                toggleEditMode();
                break;
        }
    }

    public void toggleEditMode() {
        // The label's text is the edit state: 编辑 means not editing, so a click shows 取消 and turns
        // editing on.
        if (public_right_text.getText().equals("编辑")) {
            public_right_text.setText("取消");
            downloadingFragment.setEditMode(true);
        } else {
            public_right_text.setText("编辑");
            // The colour is set only on the way back to 编辑; the 取消 branch keeps the current
            // colour.
            public_right_text.setTextColor(Color.parseColor("#ff3b7cfb"));
            downloadingFragment.setEditMode(false);
        }

    }
}
