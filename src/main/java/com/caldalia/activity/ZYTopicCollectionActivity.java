/*
 * Shows a favourites screen with two tabs, each a fragment inside one frame container. initView
 * puts a line-test fragment in the container under tag "line". Button clicks go through
 * onViewClicked to switchTab, which hides the current fragment and then either shows the fragment
 * already held under the new tag or, on the first visit, creates and adds one. currentTab is
 * shared state: switchTab restyles the buttons through updateTabStyle while currentTab still names
 * the old tab, and only then stores the new one.
 */
package com.caldalia.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.fragment.ZYTopicCollectionExpoundingFragment;
import com.caldalia.fragment.ZYTopicCollectionLineTestFragment;

/**
 * @类描述:收藏夹
 */

public class ZYTopicCollectionActivity extends ZYBaseTiKuActivity {


    @BindView(R.id.btn_past_exam_title_xingce)
    Button btnPastExamTitleXingce;
    @BindView(R.id.btn_past_exam_title_shenlun)
    Button btnPastExamTitleShenlun;
    /**
     * Starts as "line" to match the fragment that initView adds.
     */
    private String currentTab = "line";//当前tab
    private ZYTopicCollectionLineTestFragment lineTestFragment;
    private FragmentManager fragmentManager;

    /**
     * The tag values double as TabType names and must equal the constants exactly, because
     * switchTab and updateTabStyle pass them to TabType.valueOf, which throws
     * IllegalArgumentException for any other string.
     */
    private static final String TAG_LINE = "line";
    private static final String TAG_EXPOUNDING = "expounding";

    //tab枚举
    enum TabType {
        line, expounding
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_zytopic_collection;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //默认加载行测列表
        lineTestFragment = new ZYTopicCollectionLineTestFragment();
        fragmentManager = getSupportFragmentManager();
        // The fragment is tagged so that switchTab can find it again with findFragmentByTag.
        // commitAllowingStateLoss lets the commit run even after state has been saved, but the
        // change may then be lost on restore.
        fragmentManager.beginTransaction()
                .replace(R.id.topiccollection_frame_content, lineTestFragment, TAG_LINE)
                .commitAllowingStateLoss();
    }


    @OnClick({R.id.btn_past_exam_title_xingce, R.id.btn_past_exam_title_shenlun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_past_exam_title_xingce://切换到行测
                switchTab(currentTab, TAG_LINE);
                break;

            case R.id.btn_past_exam_title_shenlun://switchTab到申论
                switchTab(currentTab, TAG_EXPOUNDING);
                break;
        }
    }


    /**
     * @param oldTab 切换前的tab
     * @param newTab 切换后的tab
     */
    private void switchTab(String oldTab, String newTab) {
        // Clicking the tab already shown does nothing except reassign currentTab to the same
        // value.
        if (!oldTab.equals(newTab)) {
            Fragment newFragment = fragmentManager.findFragmentByTag(newTab);
            Fragment oldFragment = fragmentManager.findFragmentByTag(oldTab);
            // A null lookup means this tab has no fragment yet. For example, the first click on
            // the shenlun button finds no "expounding" tag, so it builds and adds a new expounding
            // fragment; later clicks take the else branch and show that same fragment again.
            if (newFragment == null) {
                TabType tabType = TabType.valueOf(newTab);
                String tag = "";
                Fragment tabFragment = null;
                switch (tabType) {
                    case line:
                        tag = TAG_LINE;
                        tabFragment = new ZYTopicCollectionLineTestFragment();
                        break;
                    case expounding:
                        tag = TAG_EXPOUNDING;
                        tabFragment = new ZYTopicCollectionExpoundingFragment();
                        break;
                }
                // The old fragment is hidden, not removed, so switching back to it keeps its view
                // and data.
                fragmentManager.beginTransaction()
                        .hide(oldFragment)
                        .add(R.id.topiccollection_frame_content, tabFragment, tag)
                        .commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction()
                        .hide(oldFragment)
                        .show(newFragment)
                        .commitAllowingStateLoss();
            }
            // This must run before currentTab is updated below, because updateTabStyle reads
            // currentTab to reset the old button.
            updateTabStyle(newTab);
        }
        currentTab = newTab;
    }

    /**
     * Resets the button of the tab in currentTab to black text on a transparent background, then
     * gives the button for newTab white text on the rounded drawable. For example, a switch from
     * line to expounding turns the xingce button black and the shenlun button white.
     */
    private void updateTabStyle(String newTab) {
        //旧tab样式初始化
        TabType oldType = TabType.valueOf(currentTab);
        switch (oldType) {
            case line://旧的是行测
                btnPastExamTitleXingce.setTextColor(getResources().getColor(R.color.black));
                btnPastExamTitleXingce.setBackgroundResource(R.color.transparent);
                break;
            case expounding://旧的是申论
                btnPastExamTitleShenlun.setTextColor(getResources().getColor(R.color.black));
                btnPastExamTitleShenlun.setBackgroundResource(R.color.transparent);

                break;
        }

        //新的tab设置
        TabType newType = TabType.valueOf(newTab);
        switch (newType) {
            case line:
                btnPastExamTitleXingce.setTextColor(getResources().getColor(R.color.white));
                btnPastExamTitleXingce.setBackgroundResource(R.drawable.bg_8ebefe_circle_shape);
                break;
            case expounding:
                btnPastExamTitleShenlun.setTextColor(getResources().getColor(R.color.white));
                btnPastExamTitleShenlun.setBackgroundResource(R.drawable.bg_8ebefe_circle_shape);
                break;
        }
    }

    /**
     * Takes a View so its signature fits a click handler; it only closes the activity.
     */
    public void getFinish(View view) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng analytics calls are paired in onResume and onPause so that the screen's
        // sessions are counted.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
