/*
 * Shows two download lists as swipeable tabs, the first for files still downloading and the second
 * for finished ones. The fragments are built once in onCreate, stored in a list and handed to
 * TabPagerAdapter, whose tab titles rely on the same order. The edit label's text serves as the
 * edit state: tapping it flips the label and turns edit mode on or off for the downloading list
 * only.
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
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.base.AppManager;
import com.caldalia.fragment.download.DownloadDoneFragment;
import com.caldalia.fragment.download.DownloadingFragment;
import com.caldalia.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ZYDownloadManagerActivity extends FragmentActivity {
	ViewPager viewPager;
	TabLayout tabLayout;
	private TextView editButton;
	private TabPagerAdapter pagerAdapter;
	private DownloadingFragment downloadingFragment;
	private DownloadDoneFragment downloadedFragment;

	/**
	 * Order matters: index 0 must be the downloading list and index 1 the finished list, to match
	 * tabTitles in the adapter.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
		setContentView(R.layout.download_manager_activity);
		PushAgent.getInstance(this).onAppStart();
		downloadingFragment = new DownloadingFragment();
		downloadedFragment = new DownloadDoneFragment();

		fragmentList.add(downloadingFragment);
		fragmentList.add(downloadedFragment);

		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList);

		viewPager = (ViewPager) findViewById(R.id.download_tab_viewpager);
		tabLayout = (TabLayout) findViewById(R.id.download_tab);

		viewPager.setAdapter(pagerAdapter);

		// Tab labels come from the adapter's getPageTitle.
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);

		editButton = (TextView) findViewById(R.id.download_bianji);
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleEditMode();
			}
		});
		((LinearLayout) findViewById(R.id.download_list_back)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

	}

	/**
	 * 切换编辑状态。Only the downloading list has an edit mode; the downloaded list has none.
	 */
	public void toggleEditMode() {
		// The current label decides the branch: when it reads 编辑 edit mode turns on and the label
		// becomes 取消; any other text turns edit mode off and restores 编辑.
		if (editButton.getText().equals("编辑")) {
			editButton.setText("取消");
			downloadingFragment.setEditMode(true);
		} else {
			downloadingFragment.setEditMode(false);
			editButton.setText("编辑");
		}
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

	class TabPagerAdapter extends FragmentStatePagerAdapter {

		public List<Fragment> fragments;

		public String[] tabTitles = new String[] { "正在下载", "已下载" };

		public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			// A null or empty fragment list gives zero pages rather than failing.
			if (fragments != null && fragments.size() > 0) {
				return fragments.size();
			}
			return 0;
		}

		@Override
		public int getItemPosition(Object paramObject) {
			// -2 is PagerAdapter.POSITION_NONE, which tells the pager to recreate every page
			// whenever notifyDataSetChanged is called.
			return -2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// position is bounded by getCount, so it stays within the two titles only while the
			// list holds two fragments.
			return tabTitles[position];
		}
	}

}
