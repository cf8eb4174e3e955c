/*
 * Base activity for the tiku screens. onCreate runs in a fixed order: register with AppManager,
 * style the status bar, inflate the layout from getLayoutId, bind views with ButterKnife, report
 * app start to PushAgent, then call three empty hooks. Subclasses supply the layout and may
 * override the hooks and the status-bar settings.
 */
package com.caldalia.activity.tiku;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.base.AppManager;
import com.caldalia.customview.MultipleStatusView;
import com.caldalia.utils.StatusBarUtils;

/**
 * Desc: BaseActivity
 */
public abstract class ZYBaseTiKuKaoShiActivity extends Activity{

	protected Context context;
	public MultipleStatusView statusView;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		context = this;
		applyFitsSystemWindows(savedInstanceState);
		setupStatusBar();
		setContentView(getLayoutId());
		// Must come after setContentView, because binding looks up views in the inflated layout.
		ButterKnife.bind(this);
		PushAgent.getInstance(this).onAppStart();
		// getExtras returns null when the intent carries no extras, so overrides must handle a
		// null Bundle.
		readIntentExtras(getIntent().getExtras());
		restoreState(savedInstanceState);
		// Runs last, so overrides can use the bound view fields and whatever the two earlier hooks
		// stored.
		initViews();
	}
	protected void readIntentExtras(Bundle extras) {
	}

	protected void restoreState(Bundle savedInstanceState) {

	}

	protected void initViews() {
	}


	public void resetStatusView(){
		if(statusView != null)
			statusView.reset();
	}

	protected void applyFitsSystemWindows(Bundle savedInstanceState) {
		// Keep the content below the status bar unless the status bar is translucent
		if (Build.VERSION.SDK_INT >= 23) {
			ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
			View child = content.getChildAt(0);
			// Skips when the content frame has no child yet, or when the subclass asks for a
			// translucent bar.
			if (child != null && !isTranslucentStatusBar()) {
				child.setFitsSystemWindows(true);
			}
		}
	}

	public void setupStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (isTranslucentStatusBar()) {
				StatusBarUtils.setTransparentStatusBar(this);
			} else {
				StatusBarUtils.setStatusBarColor(this, getStatusBarColor());
			}
			if (isStatusBarDarkText()) {
				StatusBarUtils.setStatusBarDarkMode(this, true);
			}
		} else {
			// Below API 23 the hooks are ignored and this one color resource is applied.
			StatusBarUtils.setStatusBarColor(this, R.color.alpha_complete_black_5);
		}
	}

	protected boolean isTranslucentStatusBar() {
		return false;
	}
	protected int getStatusBarColor() {
		return R.color.white;
	}

	protected boolean isStatusBarDarkText() {
		return true;
	}

	protected abstract int getLayoutId();



}
