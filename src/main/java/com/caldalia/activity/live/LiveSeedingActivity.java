/*
 * Joins a live broadcast through the Gensee Player and shows its video above a four-tab pager
 * whose document, vote, Q&A and chat fragments all share that one Player instance. initView reads
 * the join parameters from the launching Intent, attaches the player to its views and fragments,
 * and calls joinLive. The player reports back through the OnPlayListener callbacks here, which
 * reach the UI thread either through runOnUiThread or through message codes on the shared handler.
 * A successful join sets the joined flag and calls the presenter's enterLive, and that flag
 * decides whether Back asks before leaving. Touch gestures on the video change volume or
 * brightness, taps toggle the control bars, and the fullscreen button switches orientation, with
 * an OrientationEventListener that hands control back to the sensor; onDestroy clears the handler
 * queue, then leaves and releases the player.
 */
package com.caldalia.activity.live;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gensee.common.ServiceType;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;
import com.gensee.view.GSChatView;
import com.gensee.view.GSQaView;
import com.gensee.view.GSVideoView;
import com.google.android.material.tabs.TabLayout;
import com.caldalia.R;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.ShareInfo;
import com.caldalia.been.ZYZhiBo;
import com.caldalia.presenter.LivePresenter;
import com.caldalia.customview.ShareSheetDialog;
import com.caldalia.fragment.live.LiveChatFragment;
import com.caldalia.fragment.live.LiveDocFragment;
import com.caldalia.fragment.live.LiveQaFragment;
import com.caldalia.fragment.live.LiveVoteFragment;
import com.caldalia.contract.ZhiBoContract;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.HandUpTimer;
import com.caldalia.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the player's listener and as the ZhiBoContract.View2 given to LivePresenter; the
 * View2 methods at the end of the class have empty bodies, so presenter results are not displayed
 * by this screen.
 */
public class LiveSeedingActivity extends BaseActivity implements OnPlayListener, ZhiBoContract.View2 {
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public int getLayoutId() {
        // Keeps the screen awake for as long as this window is shown, which suits uninterrupted
        // playback.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature only takes effect if it is called before the window's content is
        // installed, so this call has to stay ahead of any use of the returned layout id.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.live_activity_seeding;
    }


    @Override
    public void initView() {

        // The extras are read with no defaults, so a missing key leaves its field null;
        // serviceType in particular is compared in joinLive and must be present.
        liveTitle = getIntent().getStringExtra("title");
        joinCode = getIntent().getStringExtra("Code");
        domain = getIntent().getStringExtra("Domain");
        liveId = getIntent().getStringExtra("Num");
        serviceType = getIntent().getStringExtra("ServiceType");
        nickName = getIntent().getStringExtra("UserName");
        tableId = getIntent().getStringExtra("TableId");

        // This is the instance that showLoading(false, ...) hides.
        loadingDialog = new CustomProgressDialog(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // maxVolume is the upper bound that adjustVolume uses both to scale a swipe and to clamp
        // the result.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // The Q&A, chat and video views are attached before joinLive calls player.join below;
        // gsVideoView comes from ButterKnife binding, so that binding has to be done by this
        // point.
        player = new Player();
        player.setGSQaView((GSQaView) findViewById(R.id.impqaview));
        player.setGSChatView((GSChatView) findViewById(R.id.impchatview));
        player.setGSVideoView(gsVideoView);

        // Each fragment gets the same player. Their order in fragments has to match
        // TabPagerAdapter.pageTitles, because both are looked up by the same position.
        docFragment = LiveDocFragment.newInstance(null);
        docFragment.setPlayer(player);

        voteFragment = LiveVoteFragment.newInstance(null);
        voteFragment.setPlayer(player);

        qaFragment = LiveQaFragment.newInstance(null);
        qaFragment.setPlayer(player);

        chatFragment = LiveChatFragment.newInstance(null);
        chatFragment.setPlayer(player);


        fragments.add(docFragment);
        fragments.add(voteFragment);
        fragments.add(qaFragment);
        fragments.add(chatFragment);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager = (ViewPager) findViewById(R.id.live_tab_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.live_tab);

        // A limit of 4 covers the three neighbours a page can have among four tabs, so every
        // fragment stays alive while the user switches between tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        app_video_title.setText(liveTitle);
        joinLive();

        // The controls start visible, and a HIDE_CONTROLS_MSG is queued to hide them after 3000
        // ms; onSingleTapUp restarts this timer whenever a tap brings them back.
        controlsVisible = true;
        handler.sendMessageDelayed(handler.obtainMessage(HIDE_CONTROLS_MSG), 3000);


    }

    @Override
    public void initData() {
        // The detector turns raw touches on the video layout into taps and scrolls, which
        // VideoGestureListener handles.
        final GestureDetector gestureDetector = new GestureDetector(this,
                new VideoGestureListener());

        liveLayout.setClickable(true);
        liveLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the detector does not consume an event, an ACTION_UP ends the gesture, and
                // resetGestureState drops the cached starting volume and brightness so the next
                // swipe measures from fresh values.
                if (gestureDetector.onTouchEvent(event))
                    return true;

                // 处理手势结束
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        resetGestureState();
                        break;
                }

                return false;
            }
        });

        // Runs only while toggleFullscreen has enabled it. Angles 0 to 30, 150 to 210 and 330 to
        // 359 count as an upright device, and 90 to 120 and 240 to 300 as a sideways one; any
        // other angle, including -1 when the device lies flat, changes nothing. Example: a tap in
        // portrait requests landscape with isFullscreen false, and turning the phone to 100
        // degrees then takes the second branch, restores SCREEN_ORIENTATION_SENSOR and disables
        // the listener.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if ((orientation >= 0 && orientation <= 30) || orientation >= 330 || (orientation >= 150 && orientation <= 210)) {
                    //竖屏
                    if (isFullscreen) {
                        // Here isFullscreen true means toggleFullscreen last requested portrait,
                        // so an upright device now matches that request and the sensor takes over
                        // again.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationListener.disable();
                    }
                } else if ((orientation >= 90 && orientation <= 120) || (orientation >= 240 && orientation <= 300)) {
                    //横屏
                    if (!isFullscreen) {
                        // Likewise, isFullscreen false means landscape was requested, and a
                        // sideways device now matches it.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationListener.disable();
                    }
                }
            }
        };

        // All four views route their clicks to onClick, which tells them apart by view id.
        playerFullscreen.setOnClickListener(this);
        videoHand.setOnClickListener(this);
        videoFinish.setOnClickListener(this);
        iv_share.setOnClickListener(this);


    }

    /**
     * Builds the InitParam from the Intent extras and starts the join. The outcome arrives later
     * through onJoin, or through onErr with one of the error codes listed there.
     */
    public void joinLive() {

        InitParam initParam = new InitParam();
        initParam.setDomain(domain);
        initParam.setLiveId(liveId);
        initParam.setNickName(nickName);
        initParam.setJoinPwd(joinCode);
        // Only the exact string "webcast" selects WEBCAST; any other non-null value, including one
        // that differs only in case, selects TRAINING.
        if (serviceType.equals("webcast")) {
            initParam.setServiceType(ServiceType.WEBCAST);
        } else {
            initParam.setServiceType(ServiceType.TRAINING);
        }
        CustomProgressDialog.createAndShow(this, "正在加载", true, null);
        // The application context is passed to join, while this activity is the listener that
        // receives every callback.
        player.join(getApplicationContext(), initParam, this);

    }


    /**
     * Showing builds a new dialog each time, while hiding acts only on loadingDialog.
     */
    private void showLoading(final boolean show, final String txt) {
        // Posting to the UI thread lets player callbacks call this method whichever thread they
        // arrive on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    CustomProgressDialog.createAndShow(activity, txt, true, null);
                } else {
                    loadingDialog.hide();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_jky_player_fullscreen://横竖屏切换
                toggleFullscreen();
                break;

            case R.id.app_video_finish://横屏时切回竖屏，否则退出
                // The branch depends on getCurrentOrientation. docFragment is told about portrait
                // right away, and onConfigurationChanged tells it again once the rotation has been
                // applied.
                if (getCurrentOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (docFragment != null) {
                        docFragment.setPortrait(true);
                    }
                } else {
                    //退出按钮
                    showExitDialog();
                }

                break;
            case R.id.iv_share://分享
                // A share sheet that is still showing is cancelled before the reference is
                // replaced, so only one sheet stays open.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.cancel();
                }
                shareDialog = new ShareSheetDialog(this);
                ShareInfo shareInfo = new ShareInfo();
                // The shared content is fixed: the app name, a constant description and the base
                // URL from AppPrefs. The item listener does nothing with the chosen id.
                shareInfo.setshareTitle(activity.getResources().getString(R.string.app_name));
                shareInfo.setshareDes("梦想从学习开始");
                shareInfo.setshareUrl(AppPrefs.getBaseUrl());
                shareDialog.showShare(shareInfo, new ShareSheetDialog.ShareItemListener() {
                    @Override
                    public void onShareItemClicked(int id) {

                    }
                });

                break;
            // Each tap builds and starts a new HandUpTimer with the player, the hand-raise button
            // and the values 60 * 1000 and 1000.
            case R.id.app_video_hand:
                //举手
                new HandUpTimer(player, videoHand, 60 * 1000, 1000).start();
                break;

        }

    }

    /**
     * Requests the opposite of what getCurrentOrientation reports and records the choice in
     * isFullscreen: true when portrait was requested, false when landscape was. For example, a tap
     * in portrait sets isFullscreen to false and requests landscape. Enabling orientationListener
     * afterwards lets the sensor take over once the device is turned to match; this relies on
     * initData having already created the listener.
     */
    public void toggleFullscreen() {

        if (getCurrentOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            isFullscreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (docFragment != null) {
                docFragment.setPortrait(true);
            }
        } else {
            isFullscreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (docFragment != null) {
                docFragment.setPortrait(false);
            }
        }
        orientationListener.enable();
    }

    /**
     * 判断当前的手机方向
     */
    @SuppressWarnings("deprecation")
    private int getCurrentOrientation() {
        // Combines the display rotation with the current pixel size to tell whether the device's
        // natural orientation is portrait, then maps the rotation through the matching table. On a
        // natural-portrait phone at ROTATION_90 the width exceeds the height, so the first table
        // applies and returns LANDSCAPE; on a natural-landscape tablet at ROTATION_0 the second
        // table also gives LANDSCAPE. Callers compare the result only with
        // SCREEN_ORIENTATION_LANDSCAPE, so every other value, including the bare 9 and 8, counts
        // as not landscape.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = 9;
                    break;
                case Surface.ROTATION_270:
                    orientation = 8;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;

            }
        } else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = 9;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The window attributes are read once and then changed per branch. Portrait clears
        // FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS and shows the tab area; landscape sets both
        // flags and hides the tab area so the video fills the screen. The fullscreen icon is
        // swapped to match, and any other orientation value leaves everything unchanged.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            // 显示
            liveRelativeLayout.setVisibility(View.VISIBLE);
            playerFullscreen.setImageResource(R.drawable.ic_player_full);
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            if (docFragment != null) {
                docFragment.setPortrait(true);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            //横屏
            liveRelativeLayout.setVisibility(View.GONE);
            playerFullscreen.setImageResource(R.drawable.ic_not_fullscreen);

            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            if (docFragment != null) {
                docFragment.setPortrait(false);
            }
        }

    }

    /**
     * These codes share the handler with HIDE_CONTROLS_MSG through HIDE_BRIGHTNESS_MSG (10 to 13),
     * so all the values must stay distinct. In the handler, CODE_FOUR marks a finished join,
     * CODE_FIVE a kick, CODE_SEVEN hides loading and CODE_EIGHT shows the reconnect dialog.
     */
    interface SeedingCodes {//Handler 消息码
        int CODE_ONE = 1;
        int CODE_TWO = 2;
        int CODE_THREE = 3;
        int CODE_FOUR = 4;
        int CODE_FIVE = 5;
        int CODE_SIX = 6;
        int CODE_SEVEN = 7;
        int CODE_EIGHT = 8;

    }

    @Override
    public void onJoin(int code) {
        /**
          成功加入   6
          正在加入   7
          连接失败   8
          连接服务器失败                 10
          直播还未开始                   11
          房间人数已满                   12
         */
        String msg;
        // Only code 6 marks the session as joined, by posting CODE_FOUR so that the flag and the
        // presenter are set from the handler. Code 11 also creates a LivePresenter and calls
        // enterLive, but directly on the callback's thread and without setting joined. Every other
        // code only produces a toast; an unlisted code shows its number, so 9 gives "加入返回错误9".
        switch (code) {
            case 6:
                msg = "加入成功";
                handler.sendEmptyMessage(SeedingCodes.CODE_FOUR);
                break;
            case 7:
                msg = "正在加入";
                break;
            case 8:
                msg = "连接失败";

                break;
            case 10:
                msg = "连接服务器失败";

                break;
            case 11:
                msg = "直播还未开始";
                seedingHelper = new LivePresenter(this);
                seedingHelper.enterLive(tableId);
                break;
            case 12:
                msg = "人数已满";
                break;

            default:
                msg = "加入返回错误" + code;

        }

        // Any join result hides loadingDialog, including the interim "joining" code 7.
        showLoading(false, "");
        showToastOnUiThread(msg);

    }


    @Override
    public void onUserJoin(UserInfo userInfo) {
        // Joins, departures and updates of other users are forwarded to the handler, with the
        // UserInfo carried as the message object.
        handler.sendMessage(handler.obtainMessage(SeedingCodes.CODE_ONE, userInfo));
    }

    @Override
    public void onUserLeave(UserInfo userInfo) {
        handler.sendMessage(handler.obtainMessage(SeedingCodes.CODE_TWO, userInfo));
    }

    @Override
    public void onUserUpdate(UserInfo userInfo) {
        handler.sendMessage(handler.obtainMessage(SeedingCodes.CODE_THREE, userInfo));
    }

    @Override
    public void onReconnecting() {
        // A reconnect posts CODE_EIGHT, and the handler then shows a "正在重连..." loading dialog.
        handler.sendEmptyMessage(SeedingCodes.CODE_EIGHT);
    }

    @Override
    public void onLeave(int code) {

        /**
         * 您已经退出直播间 1
         * 您已被踢出直播间 2
         * 连接超时，您已经退出直播间 3
         * 直播已经停止 4
         * 您已退出直播间，请检查网络、直播间等状态 5
         * 被踢出直播间（相同用户在其他设备上加入） 14
         */
        String msg = null;
        // Code 2 leads to two dialogs: the kicked dialog through CODE_FIVE and the message dialog
        // below, and each finishes the activity when confirmed. Codes not listed leave msg null,
        // so nothing is shown for them.
        switch (code) {
            case 1:
                msg = "您已经退出直播间";
                break;
            case 2:
                msg = "您已被踢出直播间";
                handler.sendEmptyMessage(SeedingCodes.CODE_FIVE);

                break;
            case 3:
                msg = "连接超时，您已经退出直播间";
                break;
            case 4:
                msg = "直播已经停止";
                break;
            case 5:
                msg = "您已退出直播间，请检查网络、直播间等状态";
                break;

            case 14:
                msg = "被踢出直播间（相同用户在其他设备上加入）";
                break;
        }

        if (null != msg)
            showDialogMessage(msg);
    }

    @Override
    public void onCaching(boolean buffering) {
        String msg;
        // Each start and each end of buffering produces its own toast.
        if (buffering) {
            msg = "正在缓冲";
        } else {
            msg = "缓冲完成";
        }

        showToastOnUiThread(msg);
    }

    @Override
    public void onVideoBegin() {

    }

    @Override
    public void onVideoEnd() {
        GenseeLog.d(TAG, "onVideoEnd");
        showToastOnUiThread("视频已停止");
    }

    @Override
    public void onVideoSize(int width, int height, boolean isHasVideo) {
        GenseeLog.d(TAG, "onVideoSize");

    }

    @Override
    public void onAudioLevel(int level) {

    }

    @Override
    public void onScreenStatus(boolean bOpen) {
        showToastOnUiThread("onScreenStatus isAs = " + bOpen);
    }

    @Override
    public void onDocSwitch(int docId, String docName) {

    }

    @Override
    public void onErr(int error) {

        /**
         * 编号不存在 0
         * 口令错误 4
         * 站点登录帐号或登录密码错误 5
         * 域名domain不正确 -100
         * 请求超时，稍后重试 -101
         * 站点不可用，请联系客服或相关人员 -103
         * 网络不可用，请检查网络连接正常后再试 -104
         * service  错误，请确认是webcast还是training -106
         * initparam参数不全 -107
         * 第三方认证失败 -108
         */
        String msg;
        // Every branch assigns a message, and unknown codes fall through to "错误：errCode = "
        // followed by the number. loadingDialog is hidden before the toast is posted.
        switch (error) {
            case -100:
                msg = "域名domain不正确";
                break;
            case -101:

                msg = "请求超时，稍后重试";
                break;
            case -103:
                msg = "站点不可用，请联系客服或相关人员";
                break;
            case -104:
                msg = "网络不可用，请检查网络连接正常后再试";
                break;
            case -106:
                msg = "service  错误，请确认是webcast还是training";
                break;
            case -107:
                msg = "initparam参数不全";
                break;
            case -108:
                msg = "第三方认证失败";
                break;

            case 0:
                msg = "编号不存在";
                break;
            case 4:
                msg = "口令错误";
                break;
            case 5:
                msg = "站点登录帐号或登录密码错误";
                break;
            default:
                msg = "错误：errCode = " + error;
                break;
        }

        showLoading(false, "");
        if (null != msg)
            showToastOnUiThread(msg);
    }

    /**
     * Null messages are dropped here, so callers may pass one without checking; any other message
     * is posted as a toast on the UI thread.
     */
    private void showToastOnUiThread(final String msg) {
        if (msg == null)
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });

    }

    /**
     * Serves the shared fragments list to the ViewPager, and getCount reports 0 for a null or
     * empty list. pageTitles has four entries indexed by the same position as fragments, so adding
     * a fragment also needs a fifth title, or getPageTitle will index past the end of the array.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        public String[] pageTitles = new String[]{"文档", "投票", "问答", "聊天"};
        public List<Fragment> fragments;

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
            return null != fragments && fragments.size() > 0 ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the ViewPager that every page may have changed, so
            // notifyDataSetChanged rebuilds all pages instead of keeping the existing ones.
            return POSITION_NONE;
        }

    }

    /**
     * Shown when the handler receives CODE_FIVE after onLeave reports code 2; its only button
     * finishes the activity.
     */
    protected void showKickedDialog() {
        DialogBuilder mDialog = new DialogBuilder(activity).createAlertDialog();
        mDialog.setMessage("你已经被踢出");
        mDialog.setTitle("提示");
        mDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        }).show(true);
    }

    /**
     * The cancel button has an empty handler. Confirm finishes the activity, and onDestroy then
     * leaves and releases the player.
     */
    public void showExitDialog() {
        DialogBuilder mDialog = new DialogBuilder(activity).createAlertDialog();
        mDialog.setMessage("确认是否离开？");
        mDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        }).show(true);
    }

    @Override
    public void onBackPressed() {
        // joined becomes true only in the handler's CODE_FOUR case after a successful join, so
        // before that Back leaves without asking.
        if (joined) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        // The handler queue is cleared before leaving. A null token removes every pending message
        // and runnable, including the hide timers and any roll-call countdown, so none of them
        // runs against the views of a destroyed activity.
        orientationListener.disable();
        handler.removeCallbacksAndMessages(null);
        leaveLive();
        super.onDestroy();
    }

    /**
     * Runs whether or not the join completed and clears the flag. The player is
     * released after leave.
     */
    private void leaveLive() {
        if (player != null) {
            player.leave();
            player.release(this);
            joined = false;
        }
    }


    /**
     * Holds per-gesture state: onDown resets isFirstScroll, and the first onScroll of a gesture
     * fixes its direction and screen half for the rest of that gesture.
     */
    public class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

        private boolean isHorizontalScroll;
        private boolean isRightSide;
        private boolean isFirstScroll;

        @Override
        public boolean onDown(MotionEvent e) {
            isFirstScroll = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float start_x = e1.getX();
            float start_y = e1.getY();
            float end_x = e2.getX();
            float end_y = e2.getY();

            //首次滑动时判断滑动方向及所在半屏
            if (isFirstScroll) {
                // Only the first scroll step decides the direction. A step whose X movement is
                // equal to or larger than its Y movement marks the gesture as horizontal, and
                // horizontal gestures change nothing. The side is judged against half of the full
                // display width, so a start at x 600 on a 1080-pixel display counts as the right
                // half.
                isHorizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                isRightSide = start_x > activity.getResources().getDisplayMetrics().widthPixels * 0.5f;
                isFirstScroll = false;
            }

            if (!isHorizontalScroll) {
                // per is the vertical distance from the gesture's start as a fraction of the video
                // view height, positive when moving up: a 200-pixel upward swipe on a 400-pixel
                // view gives 0.5. Because it is measured from e1 rather than summed from
                // distanceY, each call sets an absolute level relative to the value cached when
                // the gesture began.
                float per = (start_y - end_y) / gsVideoView.getHeight();
                if (isRightSide) {
                    adjustVolume(per);
                } else {
                    adjustBrightness(per);
                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Returning true makes the detector report the event as consumed, so the touch
            // listener returns early; a double tap has no other effect.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap hides both bars when they are shown. When they are hidden, it shows them and
            // replaces any pending HIDE_CONTROLS_MSG with a new one, so the bars disappear 3000 ms
            // after the latest tap that showed them.
            if (controlsVisible) {
                videoBottomBox.setVisibility(View.GONE);
                videoTopBox.setVisibility(View.GONE);
                controlsVisible = false;
            } else {
                videoBottomBox.setVisibility(View.VISIBLE);
                videoTopBox.setVisibility(View.VISIBLE);
                controlsVisible = true;

                handler.removeMessages(HIDE_CONTROLS_MSG);
                handler.sendMessageDelayed(handler.obtainMessage(HIDE_CONTROLS_MSG), 3000);

            }
            return true;
        }
    }

    private void adjustVolume(float per) {

        // The starting volume is read once per gesture, with -1 meaning it has not been read yet;
        // resetGestureState puts that sentinel back at the end of each gesture.
        if (initialVolume == -1) {
            initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (initialVolume < 0)
                initialVolume = 0;
        }

        // The target is the starting volume plus per of the full range, clamped to 0..maxVolume.
        // With maxVolume 15, a start of 5 and per 0.3, (int) 4.5 = 4 gives an index of 9.
        int index = (int) (per * maxVolume) + initialVolume;
        if (index > maxVolume)
            index = maxVolume;
        else if (index < 0)
            index = 0;

        // change volume
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        // The (1.0) factor makes the division floating point. Without it, integer division of
        // index by maxVolume would give 0 for every level below the maximum; for example, index 9
        // of 15 yields 60 here.
        int vol_per = (int) ((1.0) * index / maxVolume * 100);

        String text = vol_per + "%";
        if (vol_per == 0) {
            text = "off";
        }

        // A level of 0% shows "off" with the muted icon. The brightness box is hidden so that only
        // the volume feedback is visible during the swipe.
        videoVolumeIcon.setImageResource(vol_per == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
        videoBrightnessBox.setVisibility(View.GONE);
        videoVolumeBox.setVisibility(View.VISIBLE);
        videoVolume.setVisibility(View.VISIBLE);
        videoVolume.setText(text);
    }

    private void adjustBrightness(float per) {
        // The starting brightness is read once per gesture. A value at or below 0, such as the -1
        // the window holds while it follows the system setting, is replaced by 0.5, and values
        // between 0 and 0.01 are raised to 0.01.
        if (initialBrightness < 0) {
            initialBrightness = getWindow().getAttributes().screenBrightness;
            if (initialBrightness <= 0.0f) {
                initialBrightness = 0.5f;
            } else if (initialBrightness < 0.01f) {
                initialBrightness = 0.01f;
            }
        }
        Log.d(this.getClass().getSimpleName(), "brightness:" + initialBrightness + ",percent:" + per);
        videoBrightnessBox.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // The result is clamped to 0.01..1.0. A start of 0.5 with per 0.7 gives 1.2, which is
        // shown as 100%; per -0.6 gives -0.1, which is raised to 0.01 and shown as 1%.
        lpa.screenBrightness = initialBrightness + per;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        videoBrightness.setText(((int) (lpa.screenBrightness * 100)) + "%");
        getWindow().setAttributes(lpa);
    }

    private void resetGestureState() {
        // Restores both sentinels so the next gesture reads fresh starting values, and then queues
        // HIDE_VOLUME_MSG for 500 ms later, which hides the volume and brightness feedback boxes.
        initialVolume = -1;
        initialBrightness = -1.0f;
        if (gestureTimeout >= 0) {
            handler.removeMessages(PROGRESS_MSG);
            handler.sendEmptyMessage(PROGRESS_MSG);
        }
        handler.removeMessages(HIDE_VOLUME_MSG);
        handler.sendEmptyMessageDelayed(HIDE_VOLUME_MSG, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape only rotates to portrait and consumes the key. Otherwise it is
        // handled by onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //横屏时先切回竖屏
            if (getCurrentOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (docFragment != null) {
                    docFragment.setPortrait(true);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The invite dialog is built once and reused. inviteId keeps the most recent invite so that
     * onMicNotify can acknowledge it.
     */
    private DialogBuilder micInviteDialog;
    private int inviteId;

    @Override
    public void onInvite(final int nInviteId, final boolean bOpen) {
        // The dialog work moves to the UI thread before showInviteDialog runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInviteDialog(nInviteId, bOpen);
            }
        });
    }

    /**
     * 直播间邀请
     */
    private void showInviteDialog(final int nInviteId, final boolean bOpen) {
        // Invite id 1 is labelled audio, 2 video, and any other id both. The reused dialog keeps
        // the buttons it was first built with, and only its message changes. An invite with bOpen
        // false skips the dialog and closes the microphone.
        inviteId = nInviteId;
        if (bOpen) {
            String txt = nInviteId == 1 ? "音频" : (nInviteId == 2 ? "视频" : "音视频");
            if (micInviteDialog == null) {
                micInviteDialog = new DialogBuilder(activity).createAlertDialog()
                        .setPositiveButton("接受", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestMic(true);
                            }
                        })
                        .setNegativeButton("拒绝", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestMic(false);
                            }
                        });
            }
            micInviteDialog.setMessage("老师邀请你打开" + txt);
            micInviteDialog.show(true);
        } else {
            requestMic(false);
        }
    }

    @Override
    public void onMicNotify(int i) {
        GenseeLog.d("LiveSeedingActivity", "onMicNotify notify = " + i);
        // Notify 1 acknowledges the stored invite as accepted and 2 as declined. Notify 3 shows a
        // microphone-failure toast, turns the microphone off and declines. Other values are only
        // logged.
        switch (i) {
            case 1:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                player.inviteAck(inviteId, true, null);
                break;
            case 2:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                player.inviteAck(inviteId, false, null);
                break;
            case 3:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToastOnUiThread("麦克风打开失败，请重试并允许程序打开麦克风");
                    }
                });
                player.openMic(this, false, null);
                player.inviteAck(inviteId, false, null);
                break;
        }
    }

    @Override
    public void onRollcall(final int nRollTime) {
        // The posted runnable carries its own countdown state and reposts itself every 1000 ms,
        // and the dialog is created only on the first run, so time is seeded once. With nRollTime
        // 3 it shows 3, 2, 1 and 0 about a second apart; after 0 is shown, time drops to -1, the
        // dialog is dismissed and a missed roll call is acknowledged.
        handler.post(new Runnable() {
            private int time;
            private DialogBuilder mRollCallDialog = null;

            @Override
            public void run() {
                if (mRollCallDialog == null) {
                    time = nRollTime;
                    mRollCallDialog = new DialogBuilder(activity).createAlertDialog()
                            .setMessage("")
                            .setPositiveButton("签到", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ackRollcall(true);
                                }
                            })
                            .setCancelable(true);
                    mRollCallDialog.show(true);
                }
                mRollCallDialog.setMessage("点名倒计时剩余秒数：" + time);
                time--;
                if (time < 0) {
                    mRollCallDialog.dismiss();
                    ackRollcall(false);
                } else {
                    handler.postDelayed(this, 1000);
                }
            }

            private void ackRollcall(final boolean isOnTime) {
                // Inside this method, this refers to the countdown runnable, so a sign-in tap
                // stops the countdown and no timeout acknowledgement follows. The result callback
                // shows a toast for success, for a missed sign-in, or for failure.
                handler.removeCallbacks(this);
                player.rollCallAck(isOnTime, new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean ret, int id, String desc) {
                        showToastOnUiThread(ret ? (isOnTime ? "本次签到成功" : "您本次未签到") : "操作失败");
                    }
                });
            }
        });
    }

    @Override
    public void onLiveText(String language, String text) {
        showToastOnUiThread("文字直播\n语言：" + language + "\n内容：" + text);
    }

    @Override
    public void onPublish(boolean open) {

    }

    @Override
    public void onSubject(String subject) {
        GenseeLog.d("LiveSeedingActivity", "onSubject subject = " + subject);
    }

    @Override
    public void onRosterTotal(final int number) {
        GenseeLog.d("LiveSeedingActivity", "onRosterTotal total = " + number);
        // The roster total is written to currentNum on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentNum.setText(String.valueOf(number));
            }
        });


    }

    @Override
    public void onPageSize(int width, int height, int nPageCount) {

    }

    @Override
    public void onLottery(int nTime, String content) {

    }

    @Override
    public void onPublicMsg(BroadCastMsg broadCastMsg) {

    }

    @Override
    public void onIdcList(List<PingEntity> idcList) {

    }

    @Override
    public void onFileShare(int i, String s, String s1) {

    }

    @Override
    public void onFileShareDl(int i, String s, String s1) {

    }

    @Override
    public void onGetUserInfo(UserInfo[] userInfos) {

    }

    @Override
    public void onModuleFocus(int type) {

    }

    @Override
    public void onVideoDataNotify() {

    }

    @Override
    public void onCameraNotify(int i) {

    }

    @Override
    public void onGotoPay(PayInfo payInfo) {

    }

    @Override
    public void onThirdVote(String s) {

    }

    @Override
    public void onRewordEnable(boolean b, boolean b1) {

    }

    @Override
    public void onRedBagTip(RewardResult rewardResult) {

    }

    @Override
    public void onLiveInfo(LiveInfo liveInfo) {

    }

    /**
     * 显示消息
     */
    private void showDialogMessage(final String msg) {
        // A new dialog is built on the UI thread for each call. Confirm finishes the activity, and
        // cancel has an empty handler.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogBuilder mDialog = new DialogBuilder(activity).createAlertDialog();
                mDialog.setMessage(msg);
                mDialog.setTitle("提示");

                mDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                mDialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();

                    }
                }).show(true);
            }
        });

    }

    private void requestMic(boolean grant) {
        // Opens or closes the microphone through the player. The invite dialog buttons call this,
        // and so does an invite that arrives with bOpen false.
        player.openMic(this, grant, null);
    }


    /**
     * Set to true by the handler's CODE_FOUR case and cleared by leaveLive; onBackPressed reads
     * it.
     */
    private boolean joined = false;
    /**
     * True after toggleFullscreen has requested portrait and false after it has requested
     * landscape; the orientation listener compares against it.
     */
    private boolean isFullscreen;

    private OrientationEventListener orientationListener;
    @BindView(R.id.live_relativelayout)
    RelativeLayout liveRelativeLayout;

    private static final String TAG = "LiveSeedingActivity";

    private List<Fragment> fragments = new ArrayList<>();

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    private Player player;
    private AudioManager audioManager;
    private int maxVolume;
    private boolean isSeeking = false;
    private static final int REVERSE_PORTRAIT_ORIENTATION = 9;
    private static final int HIDE_CONTROLS_MSG = 10;
    private static final int PROGRESS_MSG = 11;
    private static final int HIDE_VOLUME_MSG = 12;
    private static final int HIDE_BRIGHTNESS_MSG = 13;
    private boolean controlsVisible = false;
    /**
     * For both fields, a negative value means nothing has been captured for the current gesture;
     * resetGestureState restores them.
     */
    private float initialBrightness = -1.0f;
    private int initialVolume = -1;
    private long gestureTimeout = -1;
    private long hideDelayMillis = 5000;

    /**
     * Created with no explicit Looper, so the handler uses the looper of the thread that
     * constructs the activity, the main thread. Player callbacks post here to reach that thread.
     * HIDE_CONTROLS_MSG checks the activity's state because it is sent with a 3000 ms delay and
     * may arrive after the activity has started finishing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_CONTROLS_MSG:
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    videoBottomBox.setVisibility(View.GONE);
                    videoTopBox.setVisibility(View.GONE);
                    controlsVisible = false;
                    break;

                case HIDE_VOLUME_MSG:
                    // Hides both kinds of gesture feedback once a swipe has ended.
                    videoVolumeBox.setVisibility(View.GONE);
                    videoBrightnessBox.setVisibility(View.GONE);
                    videoBrightnessBox.setVisibility(View.GONE);
                    break;

                case SeedingCodes.CODE_EIGHT:
                    showLoading(true, "正在重连...");
                    break;

                case SeedingCodes.CODE_SEVEN:
                    showLoading(false, "");
                    break;
                case SeedingCodes.CODE_FOUR:
                    joined = true;
                    seedingHelper = new LivePresenter(LiveSeedingActivity.this);
                    seedingHelper.enterLive(tableId);
                    break;

                case SeedingCodes.CODE_FIVE:
                    showKickedDialog();
                    break;
            }


            super.handleMessage(msg);
        }
    };


    CustomProgressDialog loadingDialog;
    @BindView(R.id.app_video_title)
    TextView app_video_title;
    @BindView(R.id.app_video_current_num)
    TextView currentNum;
    @BindView(R.id.live_videoview)
    GSVideoView gsVideoView;

    private LiveDocFragment docFragment;
    private LiveVoteFragment voteFragment;
    private LiveQaFragment qaFragment;
    private LiveChatFragment chatFragment;

    /**
     * Replaced by a new LivePresenter after each successful join or "not started" result, each
     * time followed by a call to enterLive with tableId.
     */
    private LivePresenter seedingHelper;
    @BindView(R.id.live_layout)
    LinearLayout liveLayout;
    private String liveTitle;
    private String joinCode;//进入直播间Key
    private String domain;//域名
    @BindView(R.id.view_jky_player_fullscreen)//全屏按钮
            ImageView playerFullscreen;
    private String liveId;
    private String serviceType;
    @BindView(R.id.app_video_volume_icon)
    ImageView videoVolumeIcon;
    @BindView(R.id.app_video_hand)
    TextView videoHand;
    @BindView(R.id.app_video_volume_box)
    LinearLayout videoVolumeBox;
    @BindView(R.id.app_video_volume)
    TextView videoVolume;
    private String nickName;
    private String tableId;
    ShareSheetDialog shareDialog;
    @BindView(R.id.app_live_top_box_layout)
    LinearLayout videoTopBox;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.app_live_bottom_box_layout)
    LinearLayout videoBottomBox;
    @BindView(R.id.app_video_brightness)
    TextView videoBrightness;
    @BindView(R.id.app_video_brightness_box)
    LinearLayout videoBrightnessBox;
    @BindView(R.id.app_video_finish)
    ImageView videoFinish;

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showLiveInfo(ZYZhiBo zyZhiBo) {

    }

    @Override
    public void showLoading3() {

    }

    @Override
    public void hideLoading3() {

    }

}
