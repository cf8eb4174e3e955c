/*
 * Runs a live-class screen: it reads room details from the launching Intent, joins the room
 * through a player object, and renders video plus four tabbed fragments (document, vote, Q&A,
 * chat) that all share that one player. Player callbacks can arrive off the main thread, so they
 * either post to the main-thread handler or wrap UI work in runOnUiThread before they show toasts,
 * dialogs or the roster count. Touch input on the video area goes through a gesture detector:
 * vertical swipes on the right half change media volume, on the left half change window
 * brightness, and taps toggle top and bottom control bars. A control bar auto-hides through
 * delayed handler messages. Orientation is toggled by button, and an orientation listener hands
 * control back to the sensor once the device is physically turned to match. Leaving and releasing
 * the player happens in onDestroy.
 */
package com.caldalia.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.entity.PingEntity;
import com.gensee.entity.UserInfo;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;
import com.gensee.view.GSChatView;
import com.gensee.view.GSQaView;
import com.gensee.view.GSVideoView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.been.ZYZhiBo;
import com.caldalia.base.AppManager;
import com.caldalia.config.AppPrefs;
import com.caldalia.contract.SeedingPresenter;
import com.caldalia.fragment.live.LiveChatFragment;
import com.caldalia.fragment.live.LiveDocFragment;
import com.caldalia.fragment.live.LiveQaFragment;
import com.caldalia.fragment.live.LiveVoteFragment;
import com.caldalia.presenter.SeedingTableLoader;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.HandUpTimer;
import com.caldalia.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 随堂听课界面
 */
public class ZYSeedingActivity extends FragmentActivity implements View.OnClickListener,OnPlayListener,SeedingPresenter.SeedingView {
    /**
     * Bound by ButterKnife in onCreate and handed to the player for rendering; its height is also
     * the divisor that turns a vertical swipe distance into a volume or brightness fraction.
     */
    @BindView(R.id.live_videoview)
    GSVideoView gsVideoView;
    @BindView(R.id.view_jky_player_fullscreen)
    ImageView playerFullscreen;
    @BindView(R.id.live_layout)
    LinearLayout liveLayout;
    @BindView(R.id.live_relativelayout)
    RelativeLayout liveRelativeLayout;


    /**
     * The one player instance shared by the video view, the Q&A and chat views and all four tab
     * fragments; it is left and released in leaveRoom when the activity is destroyed.
     */
    private Player player;

    private TabPagerAdapter pagerAdapter;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private LiveDocFragment docFragment;

    private LiveVoteFragment voteFragment;

    private LiveQaFragment qaFragment;

    private LiveChatFragment chatFragment;

    /**
     * Filled in onCreate in the order doc, vote, Q&A, chat; that order must match the adapter's
     * titles array, because tab titles are looked up by the same position.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private Context context;

    /**
     * Created only after onJoin reports the join-success code or the not-started code, then asked
     * to load the table named by tableId; its results come back through the SeedingView methods.
     */
    private SeedingTableLoader seedingPresenter;

    private CustomProgressDialog loadingDialog;

    @BindView(R.id.app_video_title)
    TextView app_video_title;

    @BindView(R.id.app_video_finish)
    ImageView videoFinish;//返回键
    @BindView(R.id.app_video_current_num)
    TextView currentNum;//房间人数

    @BindView(R.id.app_video_hand)
    TextView videoHand;//举手
    @BindView(R.id.app_video_brightness)
    TextView videoBrightness;//亮度
    @BindView(R.id.app_video_brightness_box)
    LinearLayout videoBrightnessBox;
    @BindView(R.id.app_video_volume_box)
    LinearLayout videoVolumeBox;
    @BindView(R.id.app_video_volume_icon)
    ImageView videoVolumeIcon;
    @BindView(R.id.app_video_volume)
    TextView videoVolume;
    @BindView(R.id.app_live_top_box_layout)
    LinearLayout videoTopBox;//直播间顶部布局
    @BindView(R.id.app_live_bottom_box_layout)
    LinearLayout videoBottomBox;//底部布局

    /**
     * Read from the Intent extra "Code" and passed to the player as the join password.
     */
    private String joinCode;
    //直播房间后缀
    private String domain;
    //直播房间号
    private String liveNum;
    /**
     * Compared with "webcast" in joinRoom; any other non-null value selects the training service
     * type.
     */
    private String serviceType;
    //用户名字
    private String userName;
    //直播房间id    
     private String tableId;
    
    private boolean joined = false;//判断是否加入直播间
    /**
     * 判断当前是否为横屏
     */
    private boolean fullscreen;//是否是全屏
    /**
     * Created disabled in onCreate. Only toggleOrientation enables it, and it disables itself once
     * it has handed orientation back to the sensor.
     */
    private OrientationEventListener orientationListener; // 方向旋转的监听

    @Override
    public void onSeedingStart() {

    }

    @Override
    public void onSeedingStop() {

    }

    @Override
    public void onZhiBoLoaded(ZYZhiBo zhiBo) {

    }

    /**
     * Uses the activity context, so unlike showMessage it must be called on the main thread.
     */
    @Override
    public void showToast(String msg) {
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTip(String tip) {
        AppPrefs.redirectToLoginIfSignedIn(context, tip, 3);
    }


    /**
     * Serves the four tab fragments from a list owned by the activity; it keeps no copy, so
     * changes to that list are visible to the pager.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter{

        /**
         * Indexed by page position in getPageTitle, so it must have at least as many entries as
         * the fragment list.
         */
        public  String[] titles = {"文档","投票","问答","聊天"};

        public List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager mgr, List<Fragment> fragments) {
            super(mgr);
            this.fragments = fragments;
        }

        @Override
        public  Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Reports zero for a null or empty list, so the pager shows no pages instead of
            // failing.
            return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells the pager that every existing page is stale on each notifyDataSetChanged, so
            // all pages are recreated rather than reused.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No bounds check: a position beyond the four titles would throw.
            return titles[position];
        }
    }




    /**
     * Order matters here: ButterKnife.bind must run after setContentView so the bound views exist,
     * and the player must be built before the fragments receive it and before joinRoom uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        //屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.fragment_zhibo_seeding_layout);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        context = this;
        // The audio manager and its maximum music-stream volume are cached once here; adjustVolume
        // scales swipe fractions by this maximum.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The detector routes gestures on the video area to GestureHandler; the listener below
        // feeds it raw touch events.
        GestureDetector simpleDetector = new GestureDetector(this, new GestureHandler());

        liveLayout.setClickable(true);
        // Returns true only when the detector consumed the event; otherwise a finger release still
        // goes to onGestureEnd so volume and brightness baselines reset and the overlays are
        // scheduled to hide.
        liveLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                boolean ret = false;
                if (simpleDetector.onTouchEvent(event)) {
                    ret = true;
                } else {
                    // Masking strips the pointer index bits so the release of any pointer is
                    // recognised as ACTION_UP.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            onGestureEnd();
                            break;
                    }
                }
                return ret;
            }
        });
        // Handles the case after toggleOrientation has forced an orientation. When the device's
        // physical angle reaches the forced orientation, this listener returns control to the
        // sensor and switches itself off, so later physical rotation works again.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Angles within about 30 degrees of 0 or 180 count as held upright. The listener
                // reports -1 when the device lies flat, which matches neither branch. For example,
                // 200 degrees after a switch from landscape to portrait (fullscreen true) releases
                // the lock.
                if ((orientation >= 0 && orientation <= 30) || (orientation >= 330) || (orientation >= 150 && orientation <= 210)) {
                    if (fullscreen) {
                        ZYSeedingActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        ZYSeedingActivity.this.orientationListener.disable(); // 禁用方向事件监听
                    }
                } else if ((orientation >= 90 && orientation <= 120) || (orientation >= 240 && orientation <= 300)) {
                    // 判断当前是否为竖屏
                    if (!fullscreen) {
                        // The mirror case: angles near 90 or 270 mean the device is sideways,
                        // which matches a forced landscape, recorded as fullscreen false.
                        ZYSeedingActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        ZYSeedingActivity.this.orientationListener.disable(); // 禁用方向事件监听
                    }
                }
            }
        };
        loadingDialog = new CustomProgressDialog(this);
        //初始化player
        player = new Player();
        // The Q&A and chat views are looked up by id rather than bound, and are attached to the
        // player before any join so they receive its events from the start.
        player.setGSQaView((GSQaView) findViewById(R.id.impqaview));
        player.setGSChatView((GSChatView) findViewById(R.id.impchatview));
        player.setGSVideoView(gsVideoView);
        // Each fragment is created with a null argument and then given the shared player;
        // setPlayer must happen before the fragment needs the player.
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
        // The support fragment manager hosts the tab fragments; the adapter reads the activity's
        // fragments list directly.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager = (ViewPager) findViewById(R.id.live_tab_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.live_tab);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager already builds tabs from the adapter titles; the following call
        // builds them again from the same adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        app_video_title.setText(getIntent().getStringExtra("title"));
        playerFullscreen.setOnClickListener(this);
        videoHand.setOnClickListener(this);
        videoFinish.setOnClickListener(this);
        //获取直播房间号和直播类型
        joinCode = getIntent().getStringExtra("Code");
        // The room details all come from Intent extras; joinRoom reads these fields right after
        // they are set.
        domain = getIntent().getStringExtra("Domain");
        liveNum = getIntent().getStringExtra("Num");
        serviceType = getIntent().getStringExtra("ServiceType");
        userName = getIntent().getStringExtra("UserName");
        tableId = getIntent().getStringExtra("TableId");
        // The join result arrives asynchronously through onJoin and onErr, which close the loading
        // dialog.
        joinRoom();

        // Controls start visible and are hidden by the HIDE message after 3000 ms unless a tap
        // changes them first.
        controlsVisible = true;
        handler.sendMessageDelayed(handler.obtainMessage(HIDE), 3000);

    }



    /**
     * Builds the join parameters from the Intent fields and starts an asynchronous join; this
     * activity is passed as the listener, so onJoin, onErr and the other OnPlayListener callbacks
     * report the outcome.
     */
    public void joinRoom() {
        InitParam initParam = new InitParam();
        initParam.setDomain(domain);
        initParam.setLiveId(liveNum);
        initParam.setNickName(userName);
        initParam.setJoinPwd(joinCode);
        //初始化参数
        if(serviceType .equals("webcast")){
            // Any serviceType other than exactly "webcast" falls to the training type below.
            initParam.setServiceType(ServiceType.WEBCAST);

        }else {
            initParam.setServiceType(ServiceType.TRAINING);

        }
        // Shows a loading dialog that onJoin or onErr later closes through showLoading(false,
        // ...).
        CustomProgressDialog.createAndShow(this,"正在加载...",true,null);
        // The application context is passed rather than the activity.
        player.join(getApplicationContext(), initParam, this);
    }

    /**
     * Callable from any thread: the work is posted to the UI thread because player callbacks that
     * use it may run elsewhere.
     */
    private  void showLoading(final boolean show ,final String string){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(show){
                    CustomProgressDialog.createAndShow(context,string,true,null);
                }else {
                    loadingDialog.hide();
                }

            }
        });

    }
    /**
     * 是否是单手滑动
     */
    private boolean singleTouch;
    /***
     * 底部布局现状
     */
    private boolean controlsVisible;
    /**
     * 设备音量最大值
     */
    private int maxVolume;

    /**
     * Dispatches the three bound buttons registered in onCreate: raise hand, fullscreen toggle and
     * back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_video_hand:
                // Starts a HandUpTimer tied to the player and the hand button each time the button
                // is pressed.
                new HandUpTimer(player, videoHand, 60000, 1000).start();
                break;
            case R.id.view_jky_player_fullscreen:
                toggleOrientation();
                break;
            case R.id.app_video_finish:

                // In landscape the back button only returns to portrait; in any other orientation
                // it asks whether to leave.
                if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }else {
                    showExitDialog();
                }
                break;

        }
    }

    /**
     * Flips between forced portrait and forced landscape. It records in fullscreen which physical
     * posture should release the lock, then enables the listener that releases it. For example,
     * from landscape, fullscreen becomes true and portrait is requested; the listener restores
     * sensor control once the device is held upright.
     */
    public void toggleOrientation() {
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            fullscreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            fullscreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Enabling after the request ensures the listener starts watching only once the new
        // orientation has been asked for.
        orientationListener.enable();
    }

    //获取屏幕方向
    private int getScreenOrientation() {
        //获取屏幕旋转方向
        int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
        // Infers the device's natural orientation from rotation and current pixel size, then maps
        // rotation to an ActivityInfo constant. For example, on a phone at ROTATION_90 with 1920
        // wide by 1080 high, the first test holds and the result is LANDSCAPE; a tablet at
        // ROTATION_0 that is wider than tall takes the else branch and is also LANDSCAPE.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            // Natural-portrait devices: 0 and 180 are the two portraits, 90 and 270 the two
            // landscapes.
            switch(rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            // Natural-landscape or square devices: the mapping is shifted by a quarter turn, so
            // ROTATION_90 means portrait.
            switch(rotation) {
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
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;

    }
    //屏幕旋转时
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Switching to portrait restores the tab area and drops the fullscreen window flags;
        // switching to landscape hides the tab area and goes fullscreen with no layout limits so
        // the video can span the whole screen.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_PORTRAIT) {
            liveRelativeLayout.setVisibility(View.VISIBLE);
            playerFullscreen.setImageResource(R.drawable.ic_enlarge);
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        } else if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_LANDSCAPE){
            // Hiding the relative layout gives the video area the whole screen, and the button
            // icon is swapped to its exit-fullscreen form.
            liveRelativeLayout.setVisibility(View.GONE);
            playerFullscreen.setImageResource(R.drawable.ic_not_fullscreen);
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;//设置全屏
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);//设置全屏，允许控件从屏幕边缘延伸出去
        }


    }

    /**
     * Maps the player's join result to a toast text. The success code is not handled inline but
     * posted to the handler, which marks the room as joined on the main thread and loads the
     * table. Every case closes the loading dialog.
     */
    @Override
    public void onJoin(int result) {
        String msg;
        switch (result) {
            case 6:
                msg = "加入成功";
                // Message 4 is handled in the handler, which sets joined and creates the table
                // loader.
                handler.sendEmptyMessage(4);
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
                 // The not-started case loads the table directly on the callback thread and leaves
                 // joined false, so back press exits without the confirmation dialog.
                 seedingPresenter =new SeedingTableLoader(this);
                 seedingPresenter.loadTable(tableId);

                break;
            case 12:
                msg = "人数已满";
                break;
            default:
                msg = "加入返回错误" + result;
                break;
        }
        // Closing the dialog for every result, including the in-progress one, keeps it from
        // staying open after any reply.
        showLoading(false,"");
        showMessage(msg);
    }

    /**
     * Hands the user info to the main-thread handler as the message object.
     */
    @Override
    public void onUserJoin(UserInfo userInfo) {
        // 加入广播消息
        handler.sendMessage(handler.obtainMessage(1, userInfo));
    }

    @Override
    public void onUserLeave(UserInfo userInfo) {
        // 离开消息
        handler.sendMessage(handler.obtainMessage(2, userInfo));
    }

    @Override
    public void onUserUpdate(UserInfo userInfo) {
        // 广播信息更新
        handler.sendMessage(handler.obtainMessage(3, userInfo));
    }

    /**
     * Message 8 makes the handler show a reconnecting loading dialog.
     */
    @Override
    public void onReconnecting() {
        handler.sendEmptyMessage(8);
    }

    /**
     * Maps the leave reason to a dialog text; reasons outside the listed ones leave msg null and
     * show nothing. Being kicked out (reason 2) also posts message 5, so the kicked dialog appears
     * in addition to the leave dialog.
     */
    @Override
    public void onLeave(int reason) {
        String msg = null;
        switch (reason) {
            case 1:
                msg = "您已经退出直播间";
                break;
            case 2:
                msg = "您已被踢出直播间";
                handler.sendEmptyMessage(5);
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
            default:
                break;

        }
        // Only listed reasons produce a dialog whose confirm button finishes the activity.
        if (null != msg) {
            showLeaveDialog(msg);
        }
    }

    /**
     * Toasts when buffering starts and when it ends.
     */
    @Override
    public void onCaching(boolean start) {
        showMessage(start ? "正在缓冲" : "缓冲完成");
    }

    @Override
    public void onDocSwitch(int docId, String docName) {

    }

    @Override
    public void onVideoBegin() {

    }

    @Override
    public void onVideoEnd() {
        GenseeLog.d("ZYSeedingActivity", "onVideoEnd");
        showMessage("视频已停止");
    }

    @Override
    public void onAudioLevel(int level) {

    }

    /**
     * Maps the player's error codes to toast text; unlisted codes still produce a message that
     * includes the raw code, so an error is never silent. The loading dialog is closed first
     * because an error ends the join attempt.
     */
    @Override
    public void onErr(int err) {
        String msg;
        switch (err) {
            // 域名不正确
            case -100:
                msg = "域名domain不正确";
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
            // 站点或网络不可用
            case -103:
                msg = "站点不可用，请联系客服或相关人员";
                break;
            case -104:
                msg = "网络不可用，请检查网络连接正常后再试";
                break;

            case -106:
                msg = "service  错误，请确认是webcast还是training";
                break;
            case -108:
                msg = "第三方认证失败";
                break;
            case -107:
                msg = "initparam参数不全";
                break;
            case -101:
                msg = "请求超时，稍后重试";
                break;
            default:
                msg = "错误：errCode = " + err;
                break;
        }
        showLoading(false,"");
        if (null != msg) {
            showMessage(msg);
        }
    }
    /**
     * Called from the handler on the main thread; confirming finishes the activity, which in turn
     * leaves the room in onDestroy.
     */
    protected void showKickedDialog() {
        DialogBuilder builder = new DialogBuilder(context).createAlertDialog();
        builder.setMessage("你已经被踢出");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        })
                .show(true);
    }
    /**
     * 确定退出提示框
     */
    public void showExitDialog() {
        // The cancel button has an empty handler, so cancelling only closes the dialog; confirming
        // finishes the activity.
        DialogBuilder builder = new DialogBuilder(context).createAlertDialog();
        builder.setMessage("确定离开");
        builder.setTitle("提示");
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        builder.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show(true);
    }
    @Override
    public void onBackPressed() {

        // The exit confirmation is only asked for after a successful join; before that, back
        // behaves as normal.
        if(joined){
            showExitDialog();
        }else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onDestroy() {
        // The orientation listener is stopped before leaving so it cannot request orientations on
        // a destroyed activity.
        orientationListener.disable();
        leaveRoom();
        super.onDestroy();
    }
    private void leaveRoom() {
        // Leave and release run whenever a player exists, so a failed or pending join is
        // released too.
        if (null != player) {
            // Leave comes before release; joined is cleared so a later back press does not ask for
            // confirmation.
            player.leave();
            player.release(this);
            joined = false;
        }
    }

    /**
     * Posts to the UI thread because onLeave may be called off the main thread; confirming
     * finishes the activity.
     */
    private void showLeaveDialog(String msg) {
        final String msgFinal = msg;
        runOnUiThread(new Runnable() {
            public void run() {
                DialogBuilder builder = new DialogBuilder(context).createAlertDialog();
                builder.setMessage(msgFinal);
                builder.setTitle("提示");
                builder.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                builder.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show(true);
            }
        });
    }

    /**
     * A null message is ignored. Otherwise the toast is posted to the UI thread and uses the
     * application context, so it is safe to call from player callback threads.
     */
    private void showMessage(String msg) {
        final String msgFinal = msg;
        if (null != msg) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getApplicationContext(), msgFinal, Toast.LENGTH_SHORT).show();
                }

            });

        }
    }

    @Override
    public void onPublish(boolean arg0) {

    }

    @Override
    public void onPageSize(int w, int h, int total) {

    }

    @Override
    public void onSubject(String subject) {
        GenseeLog.d("ZYSeedingActivity", "onSubject subject = " + subject);
    }

    /**
     * The total is logged and then written to the room-count view on the UI thread.
     */
    @Override
    public void onRosterTotal(final int total) {
        GenseeLog.d("ZYSeedingActivity", "onRosterTotal total = " + total);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentNum.setText(String.valueOf(total));
            }
        });
    }

    @Override
    public void onPublicMsg(long msgTime, final String msg) {
        GenseeLog.d("ZYSeedingActivity", "广播消息：" + msg);
        showMessage("广播消息：" + msg);
    }

    /**
     * Stores the invite id for later use by onMicNotify, which acknowledges this invite once the
     * mic opens or fails.
     */
    @Override
    public void onInvite(int inviteId, final boolean isInvite) {
        this.inviteId = inviteId;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInviteDialog(inviteId, isInvite);
            }
        });
    }
    /**
     * The most recent invite id; it is overwritten by each new invite, so acknowledgements in
     * onMicNotify always refer to the latest one.
     */
    private int inviteId;
    /**
     * Built once and reused; later invites only change its message text.
     */
    private DialogBuilder inviteDialog;
    /**
     * Invite id 1 asks for audio, 2 for video, anything else for both. Accepting or refusing only
     * opens or closes the mic; the outcome is acknowledged in onMicNotify. A cancelled invite
     * (isInvite false) closes the mic directly.
     */
    private void showInviteDialog(int inviteId, boolean isInvite) {
        if (isInvite) {
            String msg = null;
            switch (inviteId) {
                case 1:
                    msg = "音频";
                    break;
                case 2:
                    msg = "视频";
                    break;
                default:
                    msg = "音视频";
                    break;
            }
            // The button handlers do not depend on the invite kind, so one dialog instance can
            // serve every invite.
            if(null == inviteDialog) {
                inviteDialog = new DialogBuilder(context).createAlertDialog().setPositiveButton("接受", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMic(true);
                    }
                }).setNegativeButton("拒绝", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMic(false);
                    }
                });
            }
            inviteDialog.setMessage("老师邀请你打开" + msg);
            inviteDialog.show(true);
        }else {
            // A withdrawn invite turns the mic off without asking.
            openMic(false);
        }
    }

    /**
     * Opening or closing the mic is asynchronous; its outcome comes back through onMicNotify.
     */
    private void openMic(boolean isOpen) {
        player.openMic(this, isOpen, null);
    }


    /**
     * Answers the stored invite from the mic outcome: code 1 accepts it, code 2 declines it, and
     * code 3 toasts a failure, turns the mic off and declines. Other codes are ignored.
     */
    @Override
    public void onMicNotify(final int notifyId) {
        GenseeLog.d("ZYSeedingActivity", "onMicNotify notify = " + notifyId);
        switch (notifyId) {
            case 1:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

                // Accepting is acknowledged only after the player reports the mic change, not when
                // the user taps accept.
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
                        showMessage("麦克风打开失败，请重试并允许程序打开麦克风");
                    }
                });
                // After a failed open the mic is explicitly closed before declining, so the
                // player's mic state and the acknowledgement agree.
                player.openMic(this, false, null);
                player.inviteAck(inviteId, false, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLiveText(String language, String text) {
        showMessage("文字直播" + "\n语言：" + language + "\n内容：" + text);
    }

    /**
     * Status 1 is shown as start, 2 as end, and any other value as cancelled.
     */
    @Override
    public void onLottery(int status, String name) {
        String statusStr = (status == 1 ? "开始" : (status == 2 ? "结束"
                : "取消"));
        showMessage("抽奖" + "\n指令：" + statusStr + "\n结果：" + name);
    }

    /**
     * Runs a per-call countdown dialog on the main thread. The runnable keeps its own dialog and
     * counter and reposts itself every second. It either times out and acknowledges absence, or
     * stops early when the user signs in.
     */
    @Override
    public void onRollcall(final int time) {
        handler.post(new Runnable() {

            private DialogBuilder dialog = null;
            private int rollCallTime = time;

            @Override
            public void run() {
                // The dialog is created on the first run only; later runs reuse it and update the
                // text.
                if (null == dialog) {
                    rollCallTime = time;
                    String positiveName = "签到";
                    dialog = new DialogBuilder(context).createAlertDialog()
                            .setMessage("")
                            .setPositiveButton(positiveName, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rollCallAck(true);
                                }
                            }).setCancelable(true);
                    dialog.show(true);
                }
                dialog.setMessage("点名倒计时剩余秒数：" + rollCallTime);
                // The counter decrements after display, so for time 3 the dialog shows 3, 2, 1, 0
                // over about three seconds; the run that shows 0 drops the counter to -1,
                // dismisses the dialog and reports absence.
                rollCallTime--;
                if (rollCallTime < 0) {
                    dialog.dismiss();
                    rollCallAck(false);
                } else {
                    handler.postDelayed(this, 1000);
                }
            }

            private void rollCallAck(final boolean isRollCall) {
                // Removing this runnable's pending callbacks stops the countdown, so a sign-in tap
                // does not lead to a later timeout acknowledgement.
                handler.removeCallbacks(this);
                player.rollCallAck(isRollCall, new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean isOk, int serial, final String desc) {
                        showMessage(isOk ? (isRollCall ? "本次签到成功" : "您本次未签到") : "操作失败");
                    }
                });

            }
        });

    }

    @Override
    public void onFileShare(int action, String path, String name) {

    }

    @Override
    public void onFileShareDl(int dlFileState, String message, String downloadUrl) {

    }

    @Override
    public void onVideoSize(int width, int height, boolean setByUser) {
        GenseeLog.d("ZYSeedingActivity", "onVideoSize");
    }

    @Override
    public void onModuleFocus(int module) {

    }

    @Override
    public void onScreenStatus(boolean start) {
        showMessage("onScreenStatus isAs = " + start);
    }

    @Override
    public void onIdcList(List<PingEntity> list) {

    }

    /**
     * Decides one action per touch sequence. On the first scroll it fixes whether the motion is
     * horizontal and which half of the screen it started on; later scrolls in the same sequence
     * reuse those choices.
     */
    public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        /**
         * Set on each down event so the next onScroll picks direction and side afresh.
         */
        private boolean firstScroll;
        /**
         * True when the first scroll step was at least as horizontal as vertical; horizontal
         * swipes adjust nothing here.
         */
        private boolean interactiveDistance;
        /**
         * Fixed from the start point of the swipe, so moving across the middle mid-swipe does not
         * switch between volume and brightness.
         */
        private boolean rightOfVideoCenter;

        public GestureHandler() {
            super();
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // The super call returns false, so the detector does not treat the down itself as
            // consumed.
            firstScroll = true;
            return super.onDown(event);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Consumes double taps so they do nothing.
            return true;

        }

        @Override
        public boolean onScroll(MotionEvent lastEvent, MotionEvent currentEvent, float distanceX, float distanceY) {

            // The first event is the sequence's down event, so x and y are total displacement from
            // the start point, not the last step; upward motion gives a positive y.
            float mOldX = lastEvent.getX(), mOldY = lastEvent.getY();

            float x = mOldX - currentEvent.getX();
            float y = mOldY - currentEvent.getY();

            if (firstScroll) {
                // Only the first step's deltas decide the direction; a tie counts as horizontal.
                interactiveDistance = Math.abs(distanceX) >= Math.abs(distanceY);
                float screenWidth = (context.getResources().getDisplayMetrics().widthPixels) * 0.5f;
                // 右半边调节音量，左半边调节亮度
                rightOfVideoCenter = mOldX > screenWidth;
                firstScroll = false;
            }
            if (!interactiveDistance) {
                // The fraction is relative to the video view's height: for example, 100 px upward
                // on a 400 px view gives 0.25.
                float percent = y / gsVideoView.getHeight();
                if (rightOfVideoCenter) {
                    adjustVolume(percent);
                } else {
                    adjustBrightness(percent);
                }
            }
            return super.onScroll(lastEvent, currentEvent, distanceX, distanceY);
        }

        /**
         * Toggles both control bars. Showing them also restarts the 3000 ms auto-hide, removing
         * any pending HIDE first so only one timer is active.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (controlsVisible) {
                videoBottomBox.setVisibility(View.GONE);//底部控制条消失
                videoTopBox.setVisibility(View.GONE);//顶部工具条消失
                controlsVisible = false;

            } else {
                videoBottomBox.setVisibility(View.VISIBLE);
                videoTopBox.setVisibility(View.VISIBLE);
                controlsVisible = true;
                handler.removeMessages(HIDE);
                handler.sendMessageDelayed(handler.obtainMessage(HIDE), 3000);
            }
            return true;
        }
    }
    //滑动时亮度
    private float brightnessLevel = -1f;
    //滑动时音量
    private int volumeBase = -1;
    //滑动时间
    private long gestureStart = -1;
    private long hideDelayMs = 5000;
    /**
     * Handler message codes for hiding the control bars, the duration message, and hiding the
     * volume and brightness overlays after a gesture.
     */
    private static final int HIDE = 10;
    private static final int DURATION = 11;
    private static final int HIDEDUR = 12;
    private AudioManager audioManager;
    /**
     * Applies the swipe fraction to the volume captured at the start of the gesture, not to the
     * current volume, so repeated scroll events do not compound. For example, with maximum 15,
     * base 5 and fraction 0.25, the new volume is 5 + 3 = 8, shown as 53%. The result is clamped
     * to the range 0 to maximum.
     */
    private void adjustVolume(float percent) {
        // -1 marks "no baseline yet"; onGestureEnd resets it so each swipe starts from the volume
        // in effect at that time.
        if (volumeBase == -1) {
            volumeBase = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volumeBase < 0) {
                volumeBase = 0;
            }
        }

        int volumeNow = volumeBase + (int) (percent * maxVolume);
        if (volumeNow > maxVolume) {
            volumeNow = maxVolume;
        } else if (volumeNow < 0) {
            volumeNow = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeNow, 0);
        // Computed in floating point before truncation, so 8 of 15 yields 53 rather than 0 from
        // integer division.
        int volumePercent = (int) ((volumeNow * 1.0 / maxVolume) * 100);
        String volumeDisplay = volumePercent + "%";
        // Zero is shown as "off" together with the muted icon.
        if (volumePercent == 0) {
            volumeDisplay = "off";
        }
        videoVolumeIcon.setImageResource(volumePercent == 0 ? R.drawable.ic_volume_off_white_36dp:R.drawable.ic_volume_up_white_36dp);
        videoBrightnessBox.setVisibility(View.GONE);
        videoVolumeBox.setVisibility(View.VISIBLE);
        videoVolume.setVisibility(View.VISIBLE);
        videoVolume.setText(volumeDisplay);
    }

    /***
     * 滑动结束
     */
    private void onGestureEnd(){
        // Clearing both baselines makes the next swipe re-read the current volume and brightness.
        volumeBase = -1;
        brightnessLevel = -1f;
        if (gestureStart >= 0) {
            handler.removeMessages(DURATION);
            handler.sendEmptyMessage(DURATION);
        }
        // Any earlier pending hide is cancelled so the overlays disappear 500 ms after the latest
        // release.
        handler.removeMessages(HIDEDUR);
        handler.sendEmptyMessageDelayed(HIDEDUR, 500);
    }
    /***
     * 滑动调节亮度
     * @param percent 亮度变化比例
     */
    private void adjustBrightness(float percent) {
        // Captures the window brightness once per gesture. A negative value (the window following
        // the system setting) or zero starts from 0.5, and tiny positive values are raised to
        // 0.01. For example, a base of 0.5 and a fraction of 0.25 sets 0.75, shown as 75%.
        if (brightnessLevel < 0) {
            brightnessLevel = getWindow().getAttributes().screenBrightness;
            // The outer test already admits only negative values, and those are caught here, so
            // the 0.01 branch below does not run after it.
            if (brightnessLevel <= 0.00f) {
                brightnessLevel = 0.50f;
            } else if (brightnessLevel < 0.01f) {
                brightnessLevel = 0.01f;
            }
        }
        Log.d(this.getClass().getSimpleName(), "brightness:" + brightnessLevel + ",percent:" + percent);
        videoBrightnessBox.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        // The result is clamped to between 0.01 and 1.0, so a downward swipe never reaches zero
        // brightness.
        layoutParams.screenBrightness = brightnessLevel + percent;
        if (layoutParams.screenBrightness > 1.0f) {
            layoutParams.screenBrightness = 1.0f;
        } else if (layoutParams.screenBrightness < 0.01f) {
            layoutParams.screenBrightness = 0.01f;
        }
        // The percentage is truncated, so 0.755 shows as 75%.
        videoBrightness.setText((int) (layoutParams.screenBrightness * 100) + "%");
        this.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPause(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back in landscape returns to portrait and consumes the key; in other orientations it
        // asks whether to leave, and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                ret = true;
            } else {

                ret = false;
                showExitDialog();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Created during field initialisation, on the thread that constructs the activity, so every
     * message here runs on the main thread; player callbacks use it to move UI and state changes
     * there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    // Set here on the main thread; onBackPressed reads it to decide whether to
                    // confirm leaving.
                    joined = true;
                    // Created with the activity as the SeedingView, so the loader's results arrive
                    // through the view callbacks.
                    seedingPresenter =new SeedingTableLoader(ZYSeedingActivity.this);
                    seedingPresenter.loadTable(tableId);
                    break;
                case 5:
                    showKickedDialog();
                    break;
                case 7:
                    showLoading(false,"");
                    break;
                case 8:
                    showLoading(true,"正在重连...");
                    break;
                case HIDE:
                    videoBottomBox.setVisibility(View.GONE);
                    videoTopBox.setVisibility(View.GONE);
                    controlsVisible = false;
                    break;
                // Hides the volume and brightness overlays once a swipe has ended, 500 ms after
                // onGestureEnd posts this message.
                case HIDEDUR:
                    videoVolumeBox.setVisibility(View.GONE);
                    videoBrightnessBox.setVisibility(View.GONE);
                    videoBrightnessBox.setVisibility(View.GONE);
                    break;

            }
            super.handleMessage(msg);
        }
    };
}
