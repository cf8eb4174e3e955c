/*
 * Hosts four bottom tabs, each backed by its own fragment, and runs startup work in initView:
 * event bus registration, browser-kernel settings, an update check, tab creation and, unless an
 * incoming tab index is honoured, one-time local table resets, a pending play-time upload and a
 * user reassignment. Two tabs show a login hint instead of switching when no auth key is stored. A
 * receiver registered in onStart sets flags that onResume turns into tab switches, and a
 * login-status event forces logout. A second back press within two seconds exits the process.
 */
package com.caldalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.activity.login.LoginActivity;
import com.caldalia.activity.login.LoginHintActivity;
import com.caldalia.base.AppManager;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.ZYUploadCurrDuration;
import com.caldalia.config.AppPrefs;
import com.caldalia.contract.UploadDurationContract;
import com.caldalia.customview.MyFragmentTabHost;
import com.caldalia.event.LoginStatusEvent;
import com.caldalia.fragment.LiveMainFragment;
import com.caldalia.fragment.MineMainFragment;
import com.caldalia.fragment.StudyMainFragment;
import com.caldalia.fragment.WorMainFragment;
import com.caldalia.loader.AppUpdater;
import com.caldalia.presenter.UploadDurationPresenter;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;
import com.caldalia.utils.AntiDebugUtil;
import com.caldalia.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements UploadDurationContract.View2 {
    private static final int FIRST_TAB_INDEX = 0;
    private static final String CODED_CONTENT_KEY = "codedContent";
    private static final String CODED_BITMAP_KEY = "codedBitmap";
    private static final int REQUEST_CODE_SCAN = 222;
    private static final int REQUEST_CODE_PERMISSION = 444;
    private static final int REQUEST_CODE_FILE = 3;

    // Broadcast receiver that sets the tab switching and logout flags
    class TabSwitchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only four action values are handled: "from_favor" and "from_detail" set flags that
            // onResume consumes, "logout" clears logoutFlag, and "refresh_incart" or any other
            // value changes nothing.
            String actionType = intent.getStringExtra("broadcast_intent");

            if (actionType.equals("from_favor")) {
                fromFavor = true;
            } else if (actionType.equals("refresh_incart")) {
                // 无需处理
            } else if (actionType.equals("from_detail")) {
                fromDetail = true;
            } else if (actionType.equals("logout")) {
                logoutFlag = false;
            }
        }
    }

    @BindView(android.R.id.tabhost)
    MyFragmentTabHost mTabHost;    //定义FragmentTabHost对象
    @BindView(R.id.realtabcontent)
    FrameLayout mTabcontent;      //Tab内容容器

    //存储描画标签时的资源Id
    private int[] tabIconResIds = {
            R.drawable.tab_main_wor,
            R.drawable.tab_main_live,
            R.drawable.tab_main_study,
            R.drawable.tab_main_mine
    };
    //Tab标题
    private String[] tabTitles = {"题库", "直播", "学习", "我的"};
    /**
     * 是否已按过一次返回键
     */
    private boolean backPressed = false;
    Handler handler = new Handler();
    /**
     * Posted two seconds after the first back press, so a later press is again treated as the
     * first one.
     */
    private Runnable resetBackPressedTask = new Runnable() {
        @Override
        public void run() {
            backPressed = false;
        }
    };
    private boolean loggedIn;
    private boolean logoutFlag;
    private String codedContentValue;
    private String codedBitmapValue;
    private TabSwitchReceiver tabSwitchReceiver;
    private boolean fromFavor;
    private boolean fromDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        // EventBus throws if the same subscriber is registered twice, so this check keeps a
        // repeated initView from failing; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //启动Service通道，开启快速类加载
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        //友盟设置是否加密
        MobclickAgent.enableEncrypt(true);
        //检测版本
        AppUpdater appUpdater = new AppUpdater(this, this, true);
        appUpdater.checkUpdate();

        Intent intent = this.getIntent();
        // Stores the app's internal files directory path in preferences for later readers.
        AppPrefs.setInnerStorageValue(this.getFilesDir().getAbsolutePath());
        //添加tab
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // Must run before the listener loop below, which looks up tab views by index, and those
        // views exist only once initTabs has added them.
        initTabs();

        final int extraFragmentType = intent.getIntExtra("fragmentType", -1);

        // 未登录状态下弹出登录提示界面
        for (int i = 0; i < tabFragmentClasses.length; i++) {
            // Only the live and study tabs (indices 1 and 2) are gated. Their click listeners
            // replace the default switching, so without an auth key the tab stays unchanged and
            // LoginHintActivity is told which tab was wanted.
            if (i == 1 || i == 2) {
                final int tabIndex = i;    //记录正确的下标
                mTabHost.getTabWidget().getChildTabViewAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent();
                        String userId = AppPrefs.getUserAuthkey();
                        if (TextUtils.isEmpty(userId)) {
                            intent1.setClass(MainActivity.this, LoginHintActivity.class);
                            intent1.putExtra("goToPageType", tabIndex);
                            startActivity(intent1);
                        } else {
                            mTabHost.setCurrentTab(tabIndex);
                            mTabHost.getTabWidget().requestFocus(2);
                        }
                    }
                });
            }
        }
        // Because && binds tighter than ||, this reads as (tab requested and logged in) or (tab
        // equal to 3). So fragmentType 3 selects the mine tab even when logged out, while 1
        // without an auth key falls to the else branch. Taking the first branch skips all the
        // startup work below.
        if (extraFragmentType != -1 && !TextUtils.isEmpty(AppPrefs.getUserAuthkey()) || extraFragmentType == REQUEST_CODE_FILE) {
            selectTab(extraFragmentType);
        } else {
            // 初始化手动缓存题库
            if (AppPrefs.getFirstNewAppValue()) {
                // Each reset runs once, because its preference is cleared right after and later
                // launches skip it.
                LocalDao.resetSubjectTable(this);
                AppPrefs.setFirstNewAppValue(false);
            }
            //初始化课程练习题库记录
            if (AppPrefs.getFirstTiKuRecordValue()) {
                LocalDao.resetTikuTable(this);
                AppPrefs.setFirstTiKuRecordValue(false);
            }

            if (NetworkUtils.isNetworkAvailable(this)) {
                //如果没有推送过播放数据，将本地数据库下载完成时的播放数据进行推送并更新
                if (!AppPrefs.getPlayTimeValue() && !TextUtils.isEmpty(AppPrefs.getUserAuthkey())) {
                    submitPendingDownloads();
                }
            }
            if (!TextUtils.isEmpty(AppPrefs.getUserAuthkey()) && !TextUtils.isEmpty(AppPrefs.getUserGroupId())) {
                try {
                    // Any exception is swallowed, so a failure here does not stop startup.
                    LocalDao.reassignUser(this);
                } catch (Exception e) {
                }
            }
            // Security support
            try {
                AntiDebugUtil.guardAgainstDebugging(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //Tab对应的Fragment类
    private Class[] tabFragmentClasses = {WorMainFragment.class, LiveMainFragment.class,
            StudyMainFragment.class, MineMainFragment.class};

    /**
     * Builds one tab per index from the parallel arrays tabIconResIds, tabTitles and
     * tabFragmentClasses, which must keep the same length and order. Each title also becomes the
     * tab's tag, and onActivityResult uses that tag to find the current fragment.
     */
    private void initTabs() {
        //创建各个Tab
        for (int i = 0; i < tabIconResIds.length; i++) {
            //为每一个Tab按钮设置图标、文字
            View tabIndicator = getLayoutInflater().inflate(R.layout.tab_indicator, null);
            ImageView tabIcon = tabIndicator.findViewById(R.id.iv_main_icon);
            tabIcon.setImageResource(tabIconResIds[i]);    //设置每一个按钮的图标
            TextView tabText = tabIndicator.findViewById(R.id.tv_main_name);
            tabText.setText(tabTitles[i]);                //设置每一个按钮的文字
            //创建TabSpec
            final TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabTitles[i]).setIndicator(tabIndicator);
            //tabFragmentClasses[i] 为该Tab对应的Fragment类
            mTabHost.addTab(tabSpec, tabFragmentClasses[i], null);
        }
    }

    /**
     * 将播放数据进行推送到服务器
     */
    private void submitPendingDownloads() {
        List<CourseEntity> courseList = LocalDao.getCompletedDownloads(this, -1);
        for (int i = 0; i < courseList.size(); i++) {
            CourseEntity videoData = courseList.get(i);
            int duration = 0;
            UploadDurationPresenter presenter;
            try {
                if (videoData.playUrl != null && !TextUtils.isEmpty(videoData.playUrl)) {
                    // playUrl holds the duration as text: "125" gives 125, null or empty leaves 0,
                    // and a non-numeric value throws.
                    duration = Integer.valueOf(videoData.playUrl);
                }
                presenter = new UploadDurationPresenter(duration, (int) videoData.playTime, videoData.serverId, this);
            } catch (Exception e) {
                // A failure skips the remaining entries and leaves PlayTimeValue unset, so the
                // whole list is tried again on a later launch.
                return;
            }
            // The presenter is built from duration, play time and server id, then released at once
            // before the next entry.
            presenter.release();
        }
        // Reached only when every entry succeeded; this flag gates the call in initView.
        AppPrefs.setPlayTimeValue(true);
    }

    private void selectTab(int fragmentType) {
        // fragmentType is used directly as a tab index, 0 to 3 in the order of tabTitles.
        mTabHost.setCurrentTab(fragmentType);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            // Returning true consumes the back key, so the default handling does not finish the
            // activity.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回键回调
     */
    public void handleBackPress() {
        // The first press arms the flag and schedules its reset after 2000 ms, and a second press
        // before then goes home and kills the process. For example, presses at 0 s and 1.5 s exit,
        // while presses at 0 s and 2.5 s only show the toast twice.
        if (!backPressed) {
            backPressed = true;
            showToast("再按一次返回键退出晨光学堂");
            handler.postDelayed(resetBackPressedTask, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            //友盟统计
            MobclickAgent.onKillProcess(this);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * 将URL拆分为前缀（协议及主机部分）和相对路径
     *
     * @param completeUrl 完整URL
     * @return 前缀和相对路径；不含"/"时为空列表
     */
    protected List<String> splitUrlPrefix(String completeUrl) {
        List<String> prefixAndRelativeUrl = new ArrayList<>();

        String urlPrefix = "";
        int index = completeUrl.indexOf("://");
        if (index != -1) {
            urlPrefix = completeUrl.substring(0, index + 3);
            completeUrl = completeUrl.substring(index + 3);
        }

        index = completeUrl.indexOf("/");
        if (index != -1) {
            // The host part keeps its trailing slash, so joining the two entries restores the
            // input.
            String hostPort = completeUrl.substring(0, index + 1);
            String relativeUrl = completeUrl.substring(index + 1);
            prefixAndRelativeUrl.add(urlPrefix + hostPort);
            prefixAndRelativeUrl.add(relativeUrl);
        }

        return prefixAndRelativeUrl;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // initTabs used each title as the tab tag, so this finds the fragment shown in the
        // selected tab.
        String curTabTag = mTabHost.getCurrentTabTag();
        FragmentManager fm = getSupportFragmentManager();
        Fragment currentFragment = fm.findFragmentByTag(curTabTag);

        if (resultCode == 2) {
            if (currentFragment instanceof MineMainFragment) {
                String dirId = data.getStringExtra("DirID");
            }
        } else if (resultCode == RESULT_OK) {
            // Scan, permission and file results are passed on only when the mine tab is showing;
            // otherwise they are dropped.
            if (requestCode == REQUEST_CODE_SCAN || requestCode == REQUEST_CODE_PERMISSION || requestCode == REQUEST_CODE_FILE) {
                if (currentFragment instanceof MineMainFragment) {
                    currentFragment.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                // Any other OK result opens WebADActivity with the "codedContent" extra as its
                // url.
                if (data != null) {
                    String url = data.getStringExtra("codedContent");
                    Intent ADIntent = new Intent(this, WebADActivity.class);
                    ADIntent.putExtra("url", url);
                    startActivity(ADIntent);
                }
            }
        }
    }

    /**
     * Delivered on the main thread, which the toast and activity calls here need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otherLogin(LoginStatusEvent event) {
        int code = event.getCode();
        // Only codes 2 and 100 force a logout. Other activities are finished and the login screen
        // is opened, with the event's message shown first.
        if (code == 2 || code == 100) {
            showToast(event.getMessage());
            AppPrefs.logout(this);
            AppManager.finishOthers(MainActivity.this);
            LoginActivity.start(activity, "", 3);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered once and kept until onDestroy, so a broadcast sent while another screen is
        // on top still sets the flags that onResume reads.
        if (tabSwitchReceiver == null) {
            tabSwitchReceiver = new TabSwitchReceiver();
            IntentFilter intentFilter = new IntentFilter("broadcast_filter");
            registerReceiver(tabSwitchReceiver, intentFilter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag is cleared once used, so a switch happens on a single resume. If both are set,
        // the first tab wins and fromDetail stays set for the next resume.
        if (fromFavor) {
            mTabHost.setCurrentTab(FIRST_TAB_INDEX);
            fromFavor = false;
        } else if (fromDetail) {
            mTabHost.setCurrentTab(3);
            fromDetail = false;
        }
        // 友盟统计
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟统计
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart; the null check covers a destroy before onStart
        // ever ran.
        if (tabSwitchReceiver != null) {
            unregisterReceiver(tabSwitchReceiver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Upload results and messages from UploadDurationPresenter are ignored.
     */
    @Override
    public void showUploadResult(ZYUploadCurrDuration data) {

    }

    @Override
    public void showMessage(String msg) {

    }
}
