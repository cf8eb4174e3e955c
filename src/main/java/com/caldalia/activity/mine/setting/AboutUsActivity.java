package com.caldalia.activity.mine.setting;

import android.widget.TextView;

import butterknife.BindView;

import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.utils.TimeUtils;

/**
 * 我的/设置/关于我们: the app's about page with its version.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_about_us_version)
    TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_about_us;
    }

    @Override
    public void initView() {
        initTitleBar("关于我们");
        tvVersion.setText("版本号 v" + TimeUtils.getVersionName(this));
    }

    @Override
    public void initData() {

    }
}
