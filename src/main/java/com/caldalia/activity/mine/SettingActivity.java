/*
 * Builds the settings screen: it shows the cache size and app version, keeps two Wi-Fi toggles in
 * sync with AppPrefs, and sends each row tap through one onClick switch keyed by view id. initView
 * fills the views and creates the presenter, and initData registers the click listeners, so the
 * presenter exists before any tap can use it. Tapping the write-off row sends request 0 through
 * MobileVerifyPresenter, and the reply comes back in onRequestSuccess, which picks a dialog from
 * the response code. Logout and cache clearing each wait for confirmation in a DialogBuilder
 * dialog before they act.
 */
package com.caldalia.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.zcw.togglebutton.ToggleButton;
import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.mine.setting.AboutUsActivity;
import com.caldalia.activity.mine.setting.WriteOffActivity;
import com.caldalia.base.AppManager;
import com.caldalia.base.BaseActivity;
import com.caldalia.base.BaseModel;
import com.caldalia.config.AppPrefs;
import com.caldalia.loader.AppUpdater;
import com.caldalia.presenter.MobileVerifyPresenter;
import com.caldalia.utils.CacheUtils;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.TimeUtils;
import com.caldalia.utils.ZYNumberProgressBar;

/**
 * 我的/设置
 */
public class SettingActivity extends BaseActivity {
    /**
     * Fields are package-private so SettingActivity_ViewBinding can assign them directly; they are
     * null until that binding runs.
     */
    @BindView(R.id.tv_setting_cache)
    TextView tvSettingCache;
    @BindView(R.id.tv_setting_about_us)
    TextView tvSettingAboutUs;
    @BindView(R.id.tv_setting_versions)
    TextView tvSettingVersions;
    @BindView(R.id.download_togglebutton)
    ToggleButton dowmloadToggleBut;

    @BindView(R.id.play_togglebutton)
    ToggleButton playToggleBut;

    @BindView(R.id.tv_setting_logout)
    TextView tvSettingLogout;

    @BindView(R.id.tv_setting_write_off)
    TextView tvWriteOff;

    /**
     * Sends the write-off check as request id 0; its result is handled in onRequestSuccess case 0.
     */
    private MobileVerifyPresenter presenter;
    /**
     * Created with a maximum of 100 in initView.
     */
    private ZYNumberProgressBar progressBar;


    @Override
    public int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    public void initView() {
        initTitleBar("设置");

        presenter = new MobileVerifyPresenter(this);

        // TextUtils.isEmpty treats both null and "" as no stored key, so logged-out users never
        // see the logout row.
        if (TextUtils.isEmpty(AppPrefs.getUserAuthkey())) {
            tvSettingLogout.setVisibility(View.GONE);
        }

        // If reading the cache size throws, the exception is only printed and the label keeps the
        // text from the layout.
        try {
            tvSettingCache.setText(CacheUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvSettingVersions.setText("版本号 v" + TimeUtils.getVersionName(this));
        // The toggle state is set before its listener is attached, so this first setToggleOn/Off
        // cannot write a value back to AppPrefs.
        if (AppPrefs.getDownloadWifiValue()) {
            dowmloadToggleBut.setToggleOn();
        } else {
            dowmloadToggleBut.setToggleOff();
        }

        dowmloadToggleBut.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Every flip is saved to prefs at once; there is no separate save step when the
                // screen closes.
                AppPrefs.setDownloadWifiValue(on);
            }
        });

        if (AppPrefs.getPlayWifiValue()) {
            playToggleBut.setToggleOn();
        } else {
            playToggleBut.setToggleOff();
        }

        playToggleBut.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                AppPrefs.setPlayWifiValue(on);
            }
        });

        progressBar = new ZYNumberProgressBar(this);
        progressBar.setMax(100);
    }

    @Override
    public void initData() {
        // The activity itself is the listener for all five rows; onClick tells them apart by view
        // id.
        tvSettingCache.setOnClickListener(this);
        tvSettingAboutUs.setOnClickListener(this);
        tvSettingVersions.setOnClickListener(this);
        tvSettingLogout.setOnClickListener(this);
        tvWriteOff.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The base class handles the click first, then the switch acts on this screen's rows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_setting_cache:  //清理缓存

                // Nothing happens until the user confirms. The toast appears only if both clearing
                // and re-reading the size succeed; if either step throws, the user gets no
                // message.
                new DialogBuilder(this)
                        .createAlertDialog()
                        .setTitle("确定清除缓存?")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    CacheUtils.clearAllCache(SettingActivity.this);
                                    tvSettingCache.setText(CacheUtils.getTotalCacheSize(SettingActivity.this));
                                    Toast.makeText(SettingActivity.this, "清除缓存成功", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .show(true);
                break;
            case R.id.tv_setting_about_us: //关于我们
                Intent intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_setting_versions: //版本升级
                showToast("检查更新");
                // Each tap builds a new AppUpdater and starts a fresh update check.
                AppUpdater checkUpdate = new AppUpdater(this, this, false);
                checkUpdate.checkUpdate();
                break;

            case R.id.tv_setting_logout: //退出登录

                // On confirm, stored login state is cleared first, then AppManager.finishAllExcept
                // runs with MainActivity.class as the one activity to keep.
                new DialogBuilder(activity)
                        .createAlertDialog()
                        .setMessage("确定退出登录？")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setPositiveButton("    确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppPrefs.logout(SettingActivity.this);
                                AppManager.finishAllExcept(MainActivity.class);
                            }
                        })
                        .show(true);

                break;
            case R.id.tv_setting_write_off: //点击注销

                // Writing off the account takes no step here yet; the server's answer to request 0
                // decides which dialog comes next.
                presenter.loadCount(0);
                break;
        }
    }


    /**
     * Only request id 0 is handled; a null response, or any other id, is ignored without feedback.
     */
    @Override
    public void onRequestSuccess(int requestId, Object response) {
        switch (requestId) {
            case 0:

                if (response == null){
                    return;
                }

                BaseModel model = (BaseModel) response;
                // Code 1 shows the server message with a single acknowledge button and stops
                // there. Any other code shows the message with a way on to WriteOffActivity behind
                // the negative "残忍注销" button.
                if (model.getCode() == 1) {
                    new DialogBuilder(this)
                            .createAlertDialog()
                            .setTitle(model.getMessage())
                            .setPositiveButton("我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .show(true);
                } else {
                    new DialogBuilder(this)
                            .createAlertDialog()
                            .setTitle(model.getMessage())
                            .setPositiveButton("暂不注销", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setNegativeButton("残忍注销", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent1 = new Intent(SettingActivity.this, WriteOffActivity.class);
                                    startActivity(intent1);
                                }
                            })
                            .show(true);
                }

                break;
        }

    }

    /**
     * Formats internal storage sizes, which it treats as MB: a value of 1024 or more is shown in
     * GB with one decimal. For example, 3072 gives "3.0GB", and 800 gives "800MB" because 800 /
     * 1024 is 0.
     */
    private String getStorageText() {
        long count = NetworkUtils.getTotalInternalSize();
        long available = NetworkUtils.getAvailableInternalSize();
        long totalGb = count / 1024;
        String totalText = "";
        if (totalGb > 0) {
            totalText = String.format("%.1fGB", count / 1024f);
        } else {
            totalText = count + "MB";
        }

        long availableGb = available / 1024;
        String availableText = "";
        if (availableGb > 0) {
            availableText = String.format("%.1fGB", available / 1024f);
        } else {
            availableText = available + "MB";
        }
        return String.format("总空间%s / 剩余%s", totalText, availableText);

    }

    /**
     * Same formatting as getStorageText for external storage. It returns "0" early when the total
     * is 0 or the storage path is empty, before any formatting.
     */
    private String getSdCardStorageText() {
        long count = NetworkUtils.getTotalExternalSize();
        long available = NetworkUtils.getAvailableExternalSize();
        long totalGb = count / 1024;
        String totalText = "";

        if (count == 0) {
            return count + "";
        }

        String path = NetworkUtils.getExternalStoragePath();
        if (TextUtils.isEmpty(path)) {
            return "0";
        }

        if (totalGb > 0) {
            totalText = String.format("%.1fGB", count / 1024f);
        } else {
            totalText = count + "MB";
        }

        long availableGb = available / 1024;
        String availableText = "";
        if (availableGb > 0) {
            availableText = String.format("%.1fGB", available / 1024f);
        } else {
            availableText = available + "MB";
        }
        return String.format("总空间%s / 剩余%s", totalText, availableText);

    }

    /**
     * Passes the resume event on to MobclickAgent after the base class has handled it.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
