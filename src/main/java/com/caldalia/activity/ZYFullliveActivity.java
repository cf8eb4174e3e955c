/*
 * Full-screen live-room screen. It reads the room parameters from the launching intent, joins the
 * stream through the Gensee Player with itself as the play listener, and draws video, public chat,
 * a gift panel and floating heart and "Hi" icons over it. Player callbacks and background work
 * reach the views only as what-codes on uiHandler (the ValueConstants values 1 to 8 and MSG_CODE_9
 * to 19). liveJoined, set by the join-success message, gates most user actions. Three
 * single-thread executors space out hearts, gift banners and chat refreshes, and a long
 * CountDownTimer started on join adds random hearts, gifts and heartbeat requests.
 */
package com.caldalia.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gensee.common.ServiceType;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.player.OnChatListener;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;
import com.gensee.view.ChatEditText;
import com.gensee.view.GSVideoView;
import com.gensee.view.MyTextViewEx;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.caldalia.R;
import com.caldalia.customview.ToastHelper;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYLiveActive;
import com.caldalia.been.ZYZhiBo;
import com.caldalia.customview.LoadingDialog;
import com.caldalia.presenter.LiveEntryHelper;
import com.caldalia.presenter.LiveHeartbeatHelper;
import com.caldalia.contract.LiveActiveEvents;
import com.caldalia.contract.LiveDataEvents;
import com.caldalia.activity.tiku.answer.ShareActionListener;
import com.caldalia.customview.ShareDialog;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.ImageLoaderUtil;
import com.caldalia.utils.NetworkTypeHelper;
import com.caldalia.utils.NotchHelper;
import com.caldalia.utils.ShareHelper;
import com.caldalia.utils.StatusBarHelper;
import com.caldalia.utils.ToastUtils;
import com.caldalia.utils.AnimationUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 直播全屏页面
 */
public class ZYFullliveActivity extends AppCompatActivity implements View.OnClickListener, OnPlayListener, LiveActiveEvents.LiveActiveListener, LiveDataEvents.LiveDataListener {
    /**
     * Tick length of tickTimer and the step of the roll-call countdown in onRollcall.
     */
    public static final long ONE_SECOND_MS = 1000L;
    private static final String TAG = "ZYFullliveActivity";
    /**
     * 访问码
     */
    private String accessCode;
    /**
     * 企业域名
     */
    private String domain;
    /**
     * 直播编号
     */
    private String liveId;

    /**
     * 服务类型 webcast（互动直播），training（培训）
     */
    private String serviceType;
    /**
     * 用户名
     */
    private String userName;

    /**
     * 直播ID
     */
    private String tableId;

    /**
     * Latest live info from onLiveActive. It is kept so onConfigurationChanged can paint it again
     * onto the newly inflated views.
     */
    private ZYLiveActive liveActive;

    /**
     * 返回
     */
    private ImageView backView;
    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 画面
     */
    private GSVideoView videoView;
    /**
     * 聊天按钮
     */
    private TextView chatButton;
    /**
     * 心
     */
    private ImageView heartView;
    /**
     * Hello
     */
    private ImageView hiView;
    /**
     * 飘心，飘Hi动画区域
     */
    private RelativeLayout heartLayout;
    /**
     * 动画
     */
    private Animation heartAnimation;
    /**
     * 聊天区域
     */
    private RelativeLayout chatLayout;
    /**
     * 聊天消息列表
     */
    private RecyclerView chatListView;
    /**
     * 礼物列表
     */
    private RecyclerView giftListView;
    /**
     * 观看人数
     */
    private TextView audienceCountView;
    /**
     * 礼物名称
     */
    private TextView liveTextView;
    /**
     * 送礼人
     */
    private TextView giftSenderView;
    /**
     * 连续数字
     */
    private TextView giftCountView;
    /**
     * 礼物图片
     */
    private ImageView giftImageView;
    /**
     * 礼物
     */
    private ImageView giftView;
    /**
     * 送出礼物提示区域
     */
    private RelativeLayout sendGiftLayout;
    /**
     * 分享
     */
    private ImageView shareView;
    /**
     * 横竖屏切换按钮
     */
    private TextView switchRateView;
    /**
     * 说点什么
     */
    private TextView sendChatView;
    /**
     * 老师名称
     */
    private TextView zhuboNameView;
    /**
     * 头像
     */
    private CircleImageView zhuboHeadView;
    /**
     * 开奖通知
     */
    private TextView lotteryView;
    /**
     * 浮窗
     */
    private RelativeLayout liveLayout;

    /**
     * 礼物List
     */
    private List<Drawable> giftIcons;
    /**
     * 礼物名称列表
     */
    private List<String> giftNames;

    /**
     * Gift name to icon, filled by pairing giftNames and giftIcons by index. The gift banner and
     * the chat rows look up the icon by a message's content, which holds the gift name.
     */
    private Map<String, Drawable> giftDrawableMap;
    private ChatEditText chatEditText;

    /**
     * Changed only in onConfigurationChanged. While false, handler messages for timer hearts, Hi
     * and gift banners are dropped rather than queued, and the back key and back button first
     * return to portrait.
     */
    private boolean isPortrait = true;

    //专用线程执行发送飘心、飘“Hi”
    private ExecutorService heartExecutor = Executors.newFixedThreadPool(1);
    //专用线程执行发送飘礼物
    private ExecutorService giftExecutor = Executors.newFixedThreadPool(1);
    //专用线程执行发送直播聊天消息
    private ExecutorService chatExecutor = Executors.newFixedThreadPool(1);

    /**
     * 输入布局
     */
    private LinearLayout chatEditLayout;
    /**
     * 礼物布局
     */
    private RelativeLayout giftLayout;
    private float scaleFactor = -1;
    /**
     * Backing list of chatAdapter, shared by addChatMessage and the MSG_CODE_14 refresh. Both drop
     * the oldest entry once it holds more than 40. It is created once in onCreate and reused by
     * setupChatAndGifts, so chat history survives an orientation change.
     */
    private List<ChatMsg> chatMessages;
    private CommonAdapter<ChatMsg> chatAdapter;
    /**
     * Runs for 6 days (60*60*1000*24*6 = 518,400,000 ms) with one tick per second. It is started
     * by onJoin on success and cancelled in onDestroy, and onFinish does nothing.
     */
    CountDownTimer tickTimer = new CountDownTimer(60 * 60 * ONE_SECOND_MS * 24 * 6, ONE_SECOND_MS) {
        @Override
        public void onTick(long millisUntilFinished) {

            // Every check in this tick uses the remaining-millisecond count passed in. Whether a
            // tick refreshes the heartbeat, floats icons or sends a gift therefore depends on the
            // low digits of that value rather than on a fixed period.
            if (millisUntilFinished % 30 == 0) {
                if (liveHelper != null)
                    liveHelper.request();
            }
            int i = 0;
            //随机飘心和Hi
            if (millisUntilFinished % 2 == 1) {
                // The loop bound is drawn again on every pass as a value from 1 to 5, so the
                // number of hearts posted varies per tick. Each post becomes a MSG_CODE_15 handled
                // on the UI thread, which ignores it in landscape.
                for (i = 0; i < (int) (Math.random() * 5 + 1); i++) {
                    if (uiHandler != null)
                        uiHandler.sendEmptyMessage(MSG_CODE_15);
                }
                for (i = 0; i < (int) (Math.random() * 5 + 1); i++) {
                    if (uiHandler != null)
                        uiHandler.sendEmptyMessage(MSG_CODE_16);
                }
            }
            //随机送礼物
            int randomGiftNumber = (int) (Math.random() * 5 + 3);
            // randomGiftNumber is 3 to 7. It serves both as the divisor and as the index into
            // giftNames, so only the 4th to 8th gifts are chosen. Example: 5 with a remaining
            // count divisible by 5 sends the gift at index 5. isSend false makes sendGift make up
            // a sender and show only the banner, with no chat row.
            if (millisUntilFinished % randomGiftNumber == 0) {
                sendGift(randomGiftNumber, false);
            }
        }

        @Override
        public void onFinish() {

        }
    };
    /**
     * What-codes for uiHandler. The values 9 to 19 stay clear of the ValueConstants values 1 to 8,
     * which share the same switch.
     */
    private static final int MSG_CODE_9 = 9, MSG_CODE_10 = 10, MSG_CODE_11 = 11,
            MSG_CODE_12 = 12, MSG_CODE_13 = 13, MSG_CODE_14 = 14, MSG_CODE_15 = 15,
            MSG_CODE_16 = 16, MSG_CODE_17 = 17, MSG_CODE_18 = 18, MSG_CODE_19 = 19;
    /**
     * The default Handler constructor binds to the looper of the thread that creates it, here the
     * main thread. Every case below therefore runs on the UI thread and may touch views, while
     * executors and player callbacks reach the views only through this handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Join succeeded (posted by onJoin). From here liveJoined unlocks the buttons, the
                // floating icons and the back-key confirmation, and the entry data for tableId is
                // requested.
                case ValueConstants.VALUE_FOUR:
                    liveJoined = true;
                    //进入成功，请求数据
                    new LiveEntryHelper(ZYFullliveActivity.this).request(tableId);
                    break;
                //被踢出直播间
                case ValueConstants.VALUE_FIVE:
                    showKickedDialog();
                    break;
                case ValueConstants.VALUE_SEVEN:
                    showLoading(false, "");
                    break;
                //直播重连中
                case ValueConstants.VALUE_EIGHT:
                    showLoading(true, "正在重连...");
                    break;
                case MSG_CODE_10:
                    chatEnabled = false;
                    break;
                // Chat refresh queued by addChatMessage through chatExecutor. It trims the oldest
                // entry beyond 40, redraws the whole list and scrolls to the newest row, which
                // also shows any messages that were stored without a redraw during throttling.
                case MSG_CODE_14:
                    if (chatMessages.size() > 40) {
                        chatMessages.remove(0);
                    }
                    chatAdapter.notifyDataSetChanged();
                    if (chatMessages != null && chatMessages.size() > 0) {
                        chatListView.scrollToPosition(chatMessages.size() - 1);
                    }
                    break;
                //飘心
                case MSG_CODE_15:
                    // Handler-driven hearts and Hi only float in portrait. In landscape the
                    // message is dropped, not kept for later.
                    if (isPortrait) {
                        showFloatingIcon(context.getResources().getDrawable(R.drawable.heart), heartView);
                    }
                    break;
                //飘Hi
                case MSG_CODE_16:
                    if (isPortrait) {
                        showFloatingIcon(context.getResources().getDrawable(R.drawable.live_hi), hiView);
                    }
                    break;
                //飘礼物
                case MSG_CODE_17:
                    if (isPortrait) {
                        // msg.obj is the ChatMsg built in sendGift. Its content is the gift name,
                        // used both as the banner text and as the key into giftDrawableMap.
                        ChatMsg msgChat = (ChatMsg) msg.obj;
                        if (msgChat != null) {
                            Drawable mDrawable = giftDrawableMap.get(msgChat.getContent());
                            giftSenderView.setText(msgChat.getSender());
                            giftImageView.setImageDrawable(mDrawable);
                            liveTextView.setText(msgChat.getContent());
                            sendGiftLayout.setVisibility(View.VISIBLE);
                            AnimationUtil.animateViewVisibility(sendGiftLayout, AnimationUtil.VisibilityState.STATE_SHOW, 200);
                            if (uiHandler != null) {
                                // The banner is hidden by MSG_CODE_18 one second after it appears.
                                // giftExecutor spaces gift messages 1400 ms apart, so one banner
                                // is normally hidden before the next arrives.
                                Message messageGift = uiHandler.obtainMessage(MSG_CODE_18);
                                uiHandler.sendMessageDelayed(messageGift, 1000);
                            }
                        }
                    }
                    break;
                //隐藏送礼提示
                case MSG_CODE_18:
                    AnimationUtil.animateViewVisibility(sendGiftLayout, AnimationUtil.VisibilityState.STATE_HIDDEN, 200);
                    break;
                //播放飘出动画
                case MSG_CODE_19:
                    // The ImageView was added invisible to heartLayout by showFloatingIcon.
                    // animateFloatingView places it, shows it, and removes it when its path ends.
                    ImageView imageView = (ImageView) msg.obj;
                    if (imageView != null) {
                        animateFloatingView(imageView);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 是否已进入直播间
     */
    private boolean liveJoined = false;
    /**
     * 显示 键盘的高度
     */
    public static int keyboardHeight = 0;
    /**
     * Fixed ids that tag locally made heart, Hi and gift ChatMsgs. Typed chat gets a random UUID
     * as its id, so addChatMessage and the chat row binder tell the kinds apart by id alone.
     */
    private static final String HEART_ID_KEY = "DIAN-ZAN-HEART-ID";
    private static final String HI_ID_KEY = "DIAN-ZAN-HI-ID";
    private static final String GIFT_ID_KEY = "GIFT-ID";

    /**
     * The one Gensee Player for the room. It is joined in joinLive, bound again to the new video
     * view after a configuration change, and left and released in leaveRoom.
     */
    private Player player;
    private int rosterTotal;
    /**
     * Media type of the latest invitation, stored by showInviteDialog and sent back in each
     * inviteAck from onMicNotify.
     */
    private int micInviteId;

    private boolean chatEnabled;

    private boolean mediaReady = false;
    private AudioManager audioManager;
    private int maxVolume;
    /**
     * Built on the first invitation and reused. Later invitations only replace its message.
     */
    private DialogBuilder inviteDialog;
    /**
     * Index of the gift whose send label is showing, or -1 for none. It is reset to -1 each time
     * the gift panel opens.
     */
    private int selectedGiftPos = -1;

    private String shareUrl;
    private RelativeLayout.LayoutParams chatparams;
    /**
     * Last keyboard state seen by the layout listener in onResume. The chat area is only resized
     * when this state changes.
     */
    private boolean keyboardShown = false;
    private View layoutView;
    private View.OnLayoutChangeListener layoutChangeListener;
    /**
     * Time of the last non-forced list refresh in addChatMessage, used for its one-second
     * throttle.
     */
    private long lastChatTime = 0L;
    /**
     * Time of the last gift sent from the gift panel, used to keep panel gifts at least one second
     * apart.
     */
    private long lastGiftTime = 0L;
    private boolean pendingRestart = false;
    private StatusBarHelper layoutHelper;
    private RxPermissions permissionRequester;
    /**
     * Non-null only while registered. registerNetReceiver and unregisterNetReceiver test it, so
     * the receiver is registered at most once and only unregistered when registered.
     */
    private NetChangeReceiver netReceiver;
    /**
     * Set to this in onCreate, after initViews has run. Helpers that read it, such as loadDrawable
     * and getDimenPixel, only work after that point.
     */
    private Context context;
    private Random random;
    private long ts = -1;
    private long deltaTs = 5 * 1000;

    /**
     * 弹出的礼物ID列表
     */
    private List<Integer> recentIds = new ArrayList<>();
    /**
     * 礼物ID
     */
    private int lastMsgId = -1;
    /**
     * Created in onCreate with one immediate request. tickTimer repeats the request on ticks whose
     * remaining count is divisible by 30.
     */
    private LiveHeartbeatHelper liveHelper;
    private LoadingDialog loadingDialog;
    private String renderMode;
    private String teacherName;
    private String className;

    private int audienceCount = 0;

    /**
     * Top spacer view, made visible in onCreate only on screens that NotchHelper reports as having
     * a notch.
     */
    private View firstLayout;

    @Override
    public void onZhiBo(ZYZhiBo liveShow) {

    }

    /**
     * Keeps the latest info so a configuration change can repaint it, then paints it now.
     */
    @Override
    public void onLiveActive(ZYLiveActive active, Boolean isReserve) {
        liveActive = active;
        showLiveActive(liveActive);
    }

    /**
     * Runs the update on the UI thread and skips it while finishing or without data. An empty
     * share URL, teacher image or device field leaves the earlier value in place. The switch
     * button is only changed in portrait, so it stays visible in landscape.
     */
    private void showLiveActive(final ZYLiveActive liveActiveBean) {
        if (!isFinishing() && context != null && liveActiveBean != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (!TextUtils.isEmpty(liveActiveBean.getFenXiangULR())) {
                        shareUrl = liveActiveBean.getFenXiangULR();
                    }
                    if (!TextUtils.isEmpty(liveActiveBean.getTearchImgUrl())) {
                        Glide.with(context).load(ImageLoaderUtil.resolveImageUrl(liveActiveBean.getTearchImgUrl())).error(R.drawable.live_head).into(zhuboHeadView);
                    }
                    int count = liveActiveBean.getRenShu();
                    // Example: getRenShu() = 120 gives 120*3+3000 = 3360 and the text "3360人观看".
                    // The span covers everything but the last three characters, so only the number
                    // takes the live_count colour.
                    String countText = (String.valueOf(count * 3 + 3000)) + "人观看";
                    SpannableString spannableString = new SpannableString(countText);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.live_count));
                    spannableString.setSpan(colorSpan, 0, spannableString.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    audienceCountView.setText(spannableString);
                    if (!TextUtils.isEmpty(liveActiveBean.getSheBei())) {
                        renderMode = liveActiveBean.getSheBei();
                        if (isPortrait) {
                            if (TextUtils.equals(renderMode, "1")) {
                                switchRateView.setVisibility(View.VISIBLE);
                            } else {
                                switchRateView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastHelper.makeToast(context, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {

    }


    /**
     * Steps run in this order: window flags and layout, view lookup, context and helpers, intent
     * extras, then the player and render mode. After that the video view is bound, the room is
     * joined and chat and gifts are set up. runOnUiThread called from onCreate runs its block at
     * once, so the lists and adapters exist before onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        Window window = getWindow();
        //设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Adjust-resize lets the window shrink when the keyboard opens. The layout listener added
        // in onResume reads that shrink to find the keyboard height.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_full_live_layout);
        initViews();
        PushAgent.getInstance(this).onAppStart();
        context = this;
        layoutHelper = new StatusBarHelper(this);
        random = new Random();
        if (NotchHelper.hasNotch(this)) {
            firstLayout.setVisibility(View.VISIBLE);
        }
        loadingDialog = new LoadingDialog(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        liveHelper = new LiveHeartbeatHelper(this);
        liveHelper.request();
        // Extras read from the launching intent: Code, Domain, Num, ServiceType, UserName,
        // TableId, renShu, zhiBoLaoShi, liveClassName and renderMode. ServiceType must be present
        // because joinLive calls equals on it.
        accessCode = getIntent().getStringExtra("Code");
        domain = getIntent().getStringExtra("Domain");
        liveId = getIntent().getStringExtra("Num");
        serviceType = getIntent().getStringExtra("ServiceType");
        userName = getIntent().getStringExtra("UserName");
        tableId = getIntent().getStringExtra("TableId");
        audienceCount = getIntent().getIntExtra("renShu", 0);
        teacherName = getIntent().getStringExtra("zhiBoLaoShi");
        className = getIntent().getStringExtra("liveClassName");
        renderMode = getIntent().getStringExtra("renderMode");
        player = new Player();
        // renderMode "1" selects RM_ADPT_XY and shows the orientation switch. Any other value,
        // null included, selects RM_FILL_CENTER_CROP and hides it. onConfigurationChanged and
        // showLiveActive apply the same rule.
        if (TextUtils.equals(renderMode, "1")) {
            switchRateView.setVisibility(View.VISIBLE);
            videoView.setRenderMode(GSVideoView.RenderMode.RM_ADPT_XY);
        } else {
            switchRateView.setVisibility(View.GONE);
            videoView.setRenderMode(GSVideoView.RenderMode.RM_FILL_CENTER_CROP);
        }

        chatMessages = new ArrayList<>();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A placeholder bitmap is drawn on the video view until frames arrive. The video
                // view and chat listener are set on the player before joinLive, so callbacks after
                // the join already reach this screen.
                Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_full_live_bg);
                videoView.renderDrawble(mBitmap, true);
                player.setGSVideoView(videoView);
                player.setOnChatListener(chatListener);

                joinLive();

                setupChatAndGifts();

            }
        });

        // chatEnabled starts true and MSG_CODE_10 clears it three seconds later.
        chatEnabled = true;
        if (uiHandler != null) {
            Message msgChat = uiHandler.obtainMessage(ZYFullliveActivity.MSG_CODE_10);
            uiHandler.sendMessageDelayed(msgChat, 3000);
        }
        registerNetReceiver();
    }

    /**
     * 初始控件
     */
    private void initViews() {
        // Also run from onConfigurationChanged after the layout is inflated again, so every view
        // field points into the current layout. It asks for storage permission again on each call.
        chatButton = (TextView) findViewById(R.id.live_chat);
        heartLayout = (RelativeLayout) findViewById(R.id.add_heart_layout);
        chatLayout = (RelativeLayout) findViewById(R.id.chat_layout);
        chatEditLayout = (LinearLayout) findViewById(R.id.chat_edit_layout);
        giftLayout = (RelativeLayout) findViewById(R.id.gift_layout);
        chatEditText = (ChatEditText) findViewById(R.id.chat_edit_text);
        chatListView = (RecyclerView) findViewById(R.id.live_chat_list_view);
        giftListView = (RecyclerView) findViewById(R.id.live_gift_listview);
        titleView = (TextView) findViewById(R.id.live_title);
        backView = (ImageView) findViewById(R.id.live_back);
        videoView = (GSVideoView) findViewById(R.id.live_videoview);
        heartView = (ImageView) findViewById(R.id.live_heart_view);
        hiView = (ImageView) findViewById(R.id.live_hi_view);
        sendGiftLayout = (RelativeLayout) findViewById(R.id.send_gift_layout);
        audienceCountView = (TextView) findViewById(R.id.live_count);
        zhuboNameView = (TextView) findViewById(R.id.live_zhubo_name);
        giftImageView = (ImageView) findViewById(R.id.live_gift_img);
        liveTextView = (TextView) findViewById(R.id.live_text);
        giftSenderView = (TextView) findViewById(R.id.live_liwu_name);
        giftCountView = (TextView) findViewById(R.id.gift_count_view);
        zhuboHeadView = (CircleImageView) findViewById(R.id.live_zhubo_head);
        switchRateView = (TextView) findViewById(R.id.tv_live_switch_rate);
        lotteryView = (TextView) findViewById(R.id.live_auto_lottery);
        firstLayout = findViewById(R.id.view_top);
        sendChatView = (TextView) findViewById(R.id.send_chat_text);
        shareView = (ImageView) findViewById(R.id.live_share_view);
        liveLayout = (RelativeLayout) findViewById(R.id.live_layout);
        giftView = (ImageView) findViewById(R.id.live_gift_view);
        chatButton.setOnClickListener(this);
        heartView.setOnClickListener(this);
        hiView.setOnClickListener(this);
        backView.setOnClickListener(this);
        sendChatView.setOnClickListener(this);

        shareView.setOnClickListener(this);
        liveLayout.setOnClickListener(this);
        switchRateView.setOnClickListener(this);
        giftView.setOnClickListener(this);

        //动态请求存储卡权限
        requestStoragePermission();
    }

    /**
     * 加载礼物
     *
     * @param mId
     */
    private void addGiftName(int mId) {
        // Appends the string for mId. It does nothing until setupChatAndGifts has created
        // giftNames.
        if (giftNames != null) {
            giftNames.add(getString(mId));
        }
    }

    /**
     * 加入礼物ICON
     *
     * @param mId
     */
    private void addGiftIcon(int mId) {
        // Appends the drawable for mId. It does nothing until setupChatAndGifts has created
        // giftIcons.
        if (giftIcons != null) {
            giftIcons.add(loadDrawable(mId));
        }
    }

    /**
     * Reads through context, so it only works after onCreate has set it.
     */
    private Drawable loadDrawable(int mID) {
        return context.getResources().getDrawable(mID);
    }

    private int getDimenPixel(int dimID) {
        return context.getResources().getDimensionPixelSize(dimID);
    }

    /**
     * 显示输入键盘
     */
    private void showChatInput() {
        // Lifts the chat area by keyboardHeight, computed in the layout listener just before this
        // call, then shows and focuses the input row. The key listener is set again on each show
        // and replaces the previous one.
        chatparams.setMargins(0, 0, 0, keyboardHeight);
        chatLayout.setLayoutParams(chatparams);
        chatEditLayout.setVisibility(View.VISIBLE);
        chatEditText.requestFocus();
        chatEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter with an empty box is consumed and nothing is sent. With text it sends and
                // returns false, so the key event still reaches the edit view.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (TextUtils.isEmpty(chatEditText.getText().toString())) {
                        return true;
                    }
                    sendChatMessage(UUID.randomUUID().toString());

                }
                return false;
            }
        });
    }

    /**
     * 实现dp转px的函数
     *
     * @param context
     * @param dp
     * @return
     */
    public int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating. Example: 10 dp at density
        // 1.5 is 15 + 0.5 = 15.5, giving 15, while 3 dp at 1.5 is 4.5 + 0.5 = 5.0, giving 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 设置聊天列表及消息
     */
    private void setupChatAndGifts() {
        // Binds a chat row. Gift messages (id GIFT_ID_KEY) show "sender送了一个" with the gift icon
        // from giftDrawableMap. Other rows hide and clear the image, because a recycled holder may
        // still hold a gift icon.
        chatAdapter = new CommonAdapter<ChatMsg>(context, R.layout.live_chat_item, chatMessages) {
            @Override
            protected void convert(ViewHolder holder, ChatMsg msg, final int position) {
                if (msg != null) {
                    String msgContent = (msg.getSender() + "：" + msg.getContent());
                    MyTextViewEx textView = (MyTextViewEx) holder.getView(R.id.chat_text_view);
                    ImageView imageView = (ImageView) holder.getView(R.id.chat_img_view);
                    if (msg.getId().equals(GIFT_ID_KEY)) {
                        imageView.setVisibility(View.VISIBLE);
                        textView.setText((msg.getSender() + "送了一个"));
                        imageView.setImageDrawable(giftDrawableMap.get(msg.getContent()));
                        textView.setTextColor(context.getResources().getColor(R.color.live_chat_name));
                    } else {
                        imageView.setVisibility(View.GONE);
                        imageView.setImageDrawable(null);
                        textView.setTextColor(context.getResources().getColor(R.color.live_chat_name));
                        SpannableString spannableString = new SpannableString(msgContent);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.live_chat_name));
                        // The span covers the sender plus the full-width colon after it. Example:
                        // sender "abc" gives a span from 0 to 4 over "abc：".
                        spannableString.setSpan(foregroundColorSpan, 0, msg.getSender().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(spannableString);
                    }
                }
            }
        };
        chatListView.setLayoutManager(new LinearLayoutManager(context));
        chatListView.setAdapter(chatAdapter);
        //初始化用户可以送出的礼物
        giftIcons = new ArrayList<>();
        // The gift lists and map are recreated on every call, including after a configuration
        // change, so entries are not added twice.
        giftNames = new ArrayList<>();
        giftDrawableMap = new HashMap<>();

        // Icons and names are paired by position when giftDrawableMap is filled, so both sequences
        // must keep the same order and the same length (eight here). The random gift in tickTimer
        // also relies on at least eight entries, since it picks indexes 3 to 7.
        addGiftIcon(R.drawable.live_gift_huatong);
        addGiftIcon(R.drawable.live_gift_guzhang);
        addGiftIcon(R.drawable.live_gift_heart);
        addGiftIcon(R.drawable.live_gift_zan);
        addGiftIcon(R.drawable.live_gift_666);
        addGiftIcon(R.drawable.live_gift_chuolian);
        addGiftIcon(R.drawable.live_gift_dongni);
        addGiftIcon(R.drawable.live_gift_call);

        addGiftName(R.string.live_gift_huatong);
        addGiftName(R.string.live_gift_guzhang);
        addGiftName(R.string.live_gift_heart);
        addGiftName(R.string.live_gift_zan);
        addGiftName(R.string.live_gift_666);
        addGiftName(R.string.live_gift_chuolian);
        addGiftName(R.string.live_gift_dongni);
        addGiftName(R.string.live_gift_call);

        // Limits typed chat to 20 characters.
        chatEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        //礼物名称对应礼物图片
        int i = 0;
        // Entry i maps giftNames[i] to giftIcons[i]. Example: the live_gift_huatong string maps to
        // the live_gift_huatong drawable.
        for (i = 0; i < giftNames.size(); i++) {
            giftDrawableMap.put(giftNames.get(i), giftIcons.get(i));
        }

        CommonAdapter<String> giftAdapter = new CommonAdapter<String>(context, R.layout.live_gift_item, giftNames) {
            @Override
            protected void convert(ViewHolder holder, String giftDrawable, final int position) {
                final TextView giftText = (TextView) holder.getView(R.id.gift_textview);
                if (giftNames != null && giftNames.size() > position) {
                    giftText.setText(giftNames.get(position));
                }
                if (giftIcons != null && giftIcons.size() > position) {
                    giftText.setCompoundDrawablesWithIntrinsicBounds(null, giftIcons.get(position), null, null);
                }

                final TextView sendGiftText = (TextView) holder.getView(R.id.gift_send);
                RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rel_gift_send);
                // Only the selected position shows its send label. The others use INVISIBLE rather
                // than GONE, so every cell keeps its size.
                if (selectedGiftPos >= 0 && selectedGiftPos == position) {
                    sendGiftText.setVisibility(View.VISIBLE);
                } else {
                    sendGiftText.setVisibility(View.INVISIBLE);
                }

                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sending takes two taps. A first tap selects a gift, shows its label and
                        // redraws the grid so any other label hides. A tap while the label is
                        // visible sends the gift.
                        if (sendGiftText.getVisibility() == View.VISIBLE) {
                            long time = Calendar.getInstance().getTimeInMillis();
                            //相邻礼物送出的时间间隔不小于1秒
                            if ((time - lastGiftTime) < 1000) {
                                return;
                            }
                            // Example: a send at 10,000 ms sets lastGiftTime. A tap at 10,600 ms
                            // is within 1000 ms and returns without changing it, and a tap at
                            // 11,000 ms sends.
                            lastGiftTime = time;
                            //点击后送出礼物(显示在直播界面)
                            sendGift(position, true);
                            sendGiftText.setVisibility(View.INVISIBLE);
                        } else {
                            selectedGiftPos = position;
                            sendGiftText.setVisibility(View.VISIBLE);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        // Four gifts per row.
        giftListView.setLayoutManager(new GridLayoutManager(context, 4));
        giftListView.setAdapter(giftAdapter);

        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        // Snaps the chat list so scrolling settles on a row.
        linearSnapHelper.attachToRecyclerView(chatListView);
        chatEditText.setOnSensitiveWordFilter(new ChatEditText.OnSensitiveWordFilter() {
            @Override
            public String onFilter(String s) {
                // Word filtering is handed to the player, so player must already exist when chat
                // is set up.
                return player.textFilter(s);
            }
        });
        giftCountView.setTypeface(Typeface.SERIF);
        //标题
        titleView.setText("");
        // Content root. It bounds the floating icons on the right and must be set before the chat
        // button toggles the keyboard.
        layoutView = getWindow().getDecorView().findViewById(android.R.id.content);
        // Bottom-aligned params shared for the chat area. showChatInput and the layout listener
        // only change its bottom margin.
        chatparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        chatparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Click pulse played on the heart and Hi buttons.
        heartAnimation = AnimationUtils.loadAnimation(this, R.anim.heart_click);
        audienceCountView.setText("----人");
        if (!TextUtils.isEmpty(teacherName)) {
            zhuboNameView.setText(teacherName);
        }
        if (!TextUtils.isEmpty(className)) {
            titleView.setText(className);
        }
    }

    /**
     * 发送礼物
     *
     * @param position
     */
    private void sendGift(int position, boolean isSend) {
        // The gift name is both the text and the content. The id GIFT_ID_KEY marks the message as
        // a gift for the row binder and for addChatMessage.
        ChatMsg msgGift = new ChatMsg(giftNames.get(position), giftNames.get(position), 0, GIFT_ID_KEY);
        if (!TextUtils.isEmpty(giftNames.get(position)) ||
                !TextUtils.isEmpty(giftNames.get(position))) {
            UserInfo selfInfo = player.getSelfInfo();
            // A real sender name is used only for gifts the user sends while the player has self
            // info. Other gifts, such as the random ones from tickTimer or those sent without self
            // info, get a made-up name.
            if (selfInfo != null && isSend) {
                msgGift.setSender(selfInfo.getName());
            } else {
                int number = new Random().nextInt(10000000);
                String baseName = selfInfo != null ? selfInfo.getName() : (userName != null ? userName : "");
                // The made-up sender is up to five characters of the name plus a number from
                // 1,000,000 to 10,000,000. Example: name "abcdefg" and number 9,500,000 give
                // 9,500,000 % 9,000,001 = 499,999, plus 1,000,000 = 1,499,999, so the sender is
                // "abcde1499999".
                String giftCode = baseName.substring(0, Math.min(5, baseName.length()))
                        + (number % 9000001 + 1000000);
                msgGift.setSender(giftCode);
                msgGift.setSenderId(0);
            }
            if (recentIds != null && recentIds.size() > 10) {
                recentIds.removeAll(recentIds);
            }
            Message giftTipMessage = new Message();
            giftTipMessage.what = MSG_CODE_17;
            giftTipMessage.obj = msgGift;
            // The banner message goes through giftExecutor, which sends it at once and then holds
            // its thread for 1400 ms, so banners queued together appear that far apart.
            postMessageDelayed(giftExecutor, giftTipMessage, 1400);
            //点击后送出的礼物，需要加入到聊天框
            if (isSend) {
                // Only user-sent gifts close the panel and are forced into the chat list. Random
                // gifts show only the banner.
                AnimationUtil.slideViewGroup(giftLayout, AnimationUtil.VisibilityState.STATE_HIDDEN, 500, false);
                addChatMessage(msgGift, true);
            }
        }
    }

    /**
     * Sends typed text under the given id; callers pass a fresh UUID. The message is shown locally
     * first through a forced add and then published with chatToPublic. The result callback is
     * ignored, and the input is cleared in either case.
     */
    private void sendChatMessage(String msgUUID) {
        ChatMsg msgChat = new ChatMsg(chatEditText.getChatText(), chatEditText.getRichText(), 0, msgUUID);
        if (!TextUtils.isEmpty(chatEditText.getChatText()) ||
                !TextUtils.isEmpty(chatEditText.getRichText())) {
            UserInfo selfInfo = player.getSelfInfo();
            // With self info the message carries the player's name, user id and role. Without it
            // only the nickname from the intent is set.
            if (selfInfo != null) {
                msgChat.setSender(selfInfo.getName());
                msgChat.setSenderId(selfInfo.getUserId());
                msgChat.setSenderRole(selfInfo.getRole());
            } else {
                msgChat.setSender(userName);
            }

            if (recentIds != null && recentIds.size() > 10) {
                recentIds.removeAll(recentIds);
            }
            addChatMessage(msgChat, true);
            player.chatToPublic(msgChat, new OnTaskRet() {
                @Override
                public void onTaskRet(boolean b, int i, String s) {
                }
            });
            chatEditText.setText("");
        }
    }

    /**
     * 加入聊天留言
     * forceToAdd代表此条消息必须加入
     *
     * @param msg
     */
    private void addChatMessage(ChatMsg msg, boolean forceToAdd) {
        //非强制加入的消息，1秒内只刷新一次列表，其余只加入数据
        long dscrPeriod = 1000;
        // Messages not forced (incoming public chat) that arrive within 1000 ms of the last
        // refresh are stored without a redraw and appear at the next refresh. Heart, Hi and gift
        // ids are dropped on this path. Example: after a refresh at 5,000 ms, a message at 5,400
        // ms is only stored, while one at 6,100 ms refreshes and moves lastChatTime to 6,100.
        if (!forceToAdd) {
            long ts = Calendar.getInstance().getTimeInMillis();
            if ((ts - lastChatTime) < dscrPeriod) {
                if (!msg.getId().equals(HI_ID_KEY) && !msg.getId().equals(HEART_ID_KEY)
                        && !msg.getId().equals(GIFT_ID_KEY)) {
                    if (chatMessages.size() > 40) {
                        chatMessages.remove(0);
                    }
                    chatMessages.add(msg);
                }
                return;
            }
            lastChatTime = ts;
        }

        boolean needToAdd = true;

        if (msg.getId().equals(HEART_ID_KEY) || msg.getId().equals(HI_ID_KEY)) {
            needToAdd = true;
        } else if (msg.getId().equals(GIFT_ID_KEY)) {
        }

        // Heart and Hi entries never reach the list. Everything else is appended, and a
        // MSG_CODE_14 refresh is queued on chatExecutor, which spaces refreshes 100 ms apart.
        if (needToAdd && !msg.getId().equals(HI_ID_KEY) && !msg.getId().equals(HEART_ID_KEY)) {
            //正常消息加入列表
            chatMessages.add(msg);
            Message msgChat = new Message();
            msgChat.what = MSG_CODE_14;
            postMessageDelayed(chatExecutor, msgChat, 100);
        }
    }

    /**
     * 如果Executor没有被终止，则使用它执行消息更新
     *
     * @param executor
     * @param msgObject
     * @param delay
     */
    private void postMessageDelayed(ExecutorService executor, final Message msgObject, final long delay) {
        // Nothing is posted while finishing or after onDestroy has shut the executor down. The
        // task sends first and sleeps afterwards, so the delay is a gap after each message on that
        // one-thread executor, not a wait before it. Example: three gifts queued at once reach the
        // handler at about 0, 1400 and 2800 ms.
        if (isFinishing() || executor.isShutdown() || executor.isTerminated()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (uiHandler != null) {
                    uiHandler.sendMessage(msgObject);
                }
                // shutdownNow in onDestroy interrupts this sleep. The exception is swallowed and
                // the task ends.
                try {
                    //睡眠
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                }
            }
        });

    }

    /**
     * 表情动画
     *
     * @param iconImageView
     */
    private void animateFloatingView(final ImageView iconImageView) {
        // Appear phase: scale and alpha grow from half to full over 300 ms, running alongside the
        // 5-second path and fade.
        ObjectAnimator imageScaleXAnim = ObjectAnimator.ofFloat(iconImageView, View.SCALE_X, 0.5f, 1.0f);
        ObjectAnimator imageScaleYAnim = ObjectAnimator.ofFloat(iconImageView, View.SCALE_Y, 0.5f, 1.0f);
        ObjectAnimator imageAlphaAnim = ObjectAnimator.ofFloat(iconImageView, View.ALPHA, 0.5f, 1f);
        AnimatorSet appearAnimation = new AnimatorSet();
        appearAnimation.playTogether(imageScaleXAnim, imageScaleYAnim, imageAlphaAnim);
        appearAnimation.setDuration(300);

        //起点在心按钮附近
        int[] location = layoutHelper.getLocationInWindow(heartView);
        // Start point: 1.5 icon widths right of the heart button's x in the window, and one icon
        // height above its y. Example: a button at (600, 1800) with an 80 px icon gives (720,
        // 1720).
        final int translateX = location[0] + iconImageView.getWidth() * 3 / 2;
        final int beginY = location[1] - iconImageView.getHeight();

        // The width comes from live_bottom_height, and the margins put the icon at the start
        // point. setX and setY then move it along the curve.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.live_bottom_height), RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(translateX, beginY, 0, 0);
        iconImageView.setLayoutParams(params);
        iconImageView.setVisibility(View.VISIBLE);

        PointF controlPoint1 = new PointF();
        int[] type = {0, 1};
        final int bandWidth = dip2px(context, 100);
        // The first control point is placed at random within a band bandWidth wide, either left or right
        // of translateX and offset by 40dp. Example at density 2: bandWidth = 200 and 40dp = 80. With
        // translateX = 500 the band is [220, 420) on the left or [380, 580) on the right.
        if (type[random.nextInt(2)] == 0) {
            controlPoint1.x = random.nextInt(bandWidth) + (translateX - bandWidth - dip2px(context, 40));
        } else {
            controlPoint1.x = random.nextInt(bandWidth) + (translateX - bandWidth + dip2px(context, 40));
        }

        final PointF controlPoint2 = new PointF();
        int halfBandWidth = bandWidth / 2;
        // The second control point uses a band half as wide. With the numbers above (halfBandWidth = 100) it
        // falls in [320, 420) or [480, 580).
        if (type[random.nextInt(2)] == 0) {
            controlPoint2.x = random.nextInt(halfBandWidth) + (translateX - halfBandWidth - dip2px(context, 40));
        } else {
            controlPoint2.x = random.nextInt(halfBandWidth) + (translateX - halfBandWidth + dip2px(context, 40));
        }

        // Both control points and the end point sit at half the screen height, so each icon rises
        // from near the button to mid-screen.
        controlPoint1.y = (layoutHelper.getScreenHeight()) / 2;
        controlPoint2.y = (layoutHelper.getScreenHeight()) / 2;

        PointF startPointF = new PointF(translateX, beginY);

        int dWidth = dip2px(context, 10);
        // The end x lands up to 10 dp to the right of the start.
        int endX = translateX + random.nextInt(dWidth);
        // The control points and the end are capped at the layout width minus the icon width, so
        // the icon does not pass the right edge.
        if (layoutView != null) {
            int maxX = layoutView.getWidth() - iconImageView.getWidth();
            if (controlPoint1.x > maxX) {
                controlPoint1.x = maxX;
            }
            if (controlPoint2.x > maxX) {
                controlPoint2.x = maxX;
            }
            if (endX > maxX) {
                endX = maxX;
            }
        }

        PointF endPointF = new PointF(endX, (layoutHelper.getScreenHeight()) / 2);
        BezierEvaluator evaluator = new BezierEvaluator(controlPoint1, controlPoint2);

        ValueAnimator bezierAnim = ValueAnimator.ofObject(evaluator, startPointF, endPointF);
        bezierAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                iconImageView.setX(pointF.x);
                iconImageView.setY(pointF.y);
            }
        });

        // Removing the view when the path ends keeps finished icons from piling up in heartLayout.
        bezierAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                heartLayout.removeView(iconImageView);
            }
        });
        bezierAnim.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(iconImageView, View.ALPHA, 1f, 0.0f);
        alphaAnim.setInterpolator(new DecelerateInterpolator());

        // The path and the fade share 5000 ms with deceleration, and both sets start together with
        // the appear phase.
        AnimatorSet endAnim = new AnimatorSet();
        endAnim.playTogether(bezierAnim, alphaAnim);
        endAnim.setDuration(5000);

        AnimatorSet showAnim = new AnimatorSet();
        showAnim.playTogether(appearAnimation, endAnim);
        showAnim.start();
    }

    /**
     * Does nothing before the join or while finishing. It adds an invisible icon to heartLayout
     * now and hands it to the UI thread through heartExecutor, so bursts from tickTimer or fast
     * taps start at least 100 ms apart.
     */
    private void showFloatingIcon(final Drawable drawableID, ImageView heartImageView) {
        if (!liveJoined || isFinishing()) {
            return;
        }

        final ImageView iconImageView = new ImageView(context);
        iconImageView.setImageDrawable(drawableID);
        heartLayout.addView(iconImageView);
        iconImageView.setVisibility(View.INVISIBLE);
        Message msgSendFloat = new Message();
        msgSendFloat.what = MSG_CODE_19;
        msgSendFloat.obj = iconImageView;
        postMessageDelayed(heartExecutor, msgSendFloat, 100);
    }

    @Override
    public void onClick(View v) {
        // Most actions require liveJoined. Only the back button works before the join.
        switch (v.getId()) {
            //点击切换横竖屏
            case R.id.tv_live_switch_rate:
                // The new orientation is derived from isPortrait, which changes only in
                // onConfigurationChanged.
                if (liveJoined) {
                    setOrientation(!isPortrait);
                }

                break;
            case R.id.live_chat:
                if (liveJoined) {
                    if (layoutView != null) {
                        // toggleSoftInput flips the keyboard. The layout listener then shows or
                        // hides the input row.
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        assert inputMethodManager != null;
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
            case R.id.live_back:
                // In landscape the back button returns to portrait instead of leaving.
                if (!isPortrait) {
                    setOrientation(true);
                } else {
                    finish();
                }
                break;
            case R.id.live_gift_view:
                if (liveJoined) {
                    //弹出礼物面板
                    AnimationUtil.slideViewGroup(giftLayout, AnimationUtil.VisibilityState.STATE_SHOW, 500, false);
                    // Opening the panel clears any selection, so no send label is shown.
                    selectedGiftPos = -1;
                    if (giftListView != null) {
                        if (giftListView.getAdapter() != null) {
                            giftListView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
                break;
            case R.id.send_chat_text:
                if (liveJoined) {
                    sendChatMessage(UUID.randomUUID().toString());
                }
                break;
            case R.id.live_share_view:
                if (liveJoined) {
                    // On API 23 and up, storage permission is requested with code 123 just before
                    // the share dialog, which opens without waiting for the answer.
                    if (Build.VERSION.SDK_INT >= 23) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                    }
                    final ShareHelper shareHelper = new ShareHelper(ZYFullliveActivity.this, className, "", "", shareUrl);
                    new ShareDialog(ZYFullliveActivity.this, new ShareActionListener() {
                        @Override
                        public void shareToWeixin() {
                            shareHelper.shareToWeixin();
                        }

                        @Override
                        public void shareToWeixinCircle() {
                            shareHelper.shareToWeixinCircle();
                        }

                        @Override
                        public void shareToQq() {
                            shareHelper.shareToQq();
                        }

                        @Override
                        public void shareToQzone() {
                            shareHelper.shareToQq();
                        }
                    }).show();
                }
                break;
            // Tapping the video area closes an open gift panel.
            case R.id.live_layout:
                if (liveJoined) {
                    if (giftLayout.getVisibility() == View.VISIBLE) {
                        AnimationUtil.slideViewGroup(giftLayout, AnimationUtil.VisibilityState.STATE_HIDDEN, 500, false);
                    }
                }
                break;
            case R.id.live_heart_view:
                if (liveJoined) {
                    // Tapped hearts and Hi call showFloatingIcon directly, so unlike the timer
                    // ones they also float in landscape.
                    heartView.startAnimation(heartAnimation);
                    showFloatingIcon(context.getResources().getDrawable(R.drawable.heart), heartView);
                }
                break;
            case R.id.live_hi_view:
                if (liveJoined) {
                    hiView.startAnimation(heartAnimation);
                    showFloatingIcon(context.getResources().getDrawable(R.drawable.live_hi), hiView);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 接口调用加入直播间
     */
    public void joinLive() {
        // Builds the join parameters from the intent extras. Any serviceType other than "webcast"
        // selects TRAINING. The loading dialog opened here is closed by onJoin or onErr, and the
        // result arrives through onJoin because this activity is passed as the listener.
        InitParam initParam = new InitParam();
        initParam.setDomain(domain);
        initParam.setLiveId(liveId);
        initParam.setNickName(userName);
        initParam.setJoinPwd(accessCode);
        if (serviceType.equals("webcast")) {
            initParam.setServiceType(ServiceType.WEBCAST);
        } else {
            initParam.setServiceType(ServiceType.TRAINING);
        }
        loadingDialog.showDialog();
        player.join(getApplicationContext(), initParam, this);
    }

    /**
     * 显示或隐藏Loading框
     *
     * @param state
     * @param title
     */
    private void showLoading(final boolean state, String title) {
        // Goes through runOnUiThread because player callbacks call it. The title argument is not
        // shown.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (state) {
                        loadingDialog.showDialog();
                    } else {
                        loadingDialog.hide();
                    }
                }
            });
        }
    }

    @Override
    public void onJoin(int i) {
        // Code 6 is success: it starts tickTimer and posts VALUE_FOUR. Codes 7, 8 and 10 close the
        // loading dialog without a message, 11 and 12 show their text, and any other code shows
        // the number. showToast ignores null, so success shows no toast.
        if (!isFinishing()) {
            String info = null;
            switch (i) {
                //加入成功
                case 6:
                    tickTimer.start();
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(ValueConstants.VALUE_FOUR);
                    }
                    break;
                case 7:
                case 8:
                case 10:
                    break;
                case 11:
                    info = "直播还未开始";
                    break;
                case 12:
                    info = "人数已满";
                    break;
                default:
                    info = "加入返回错误" + i;
                    break;
            }
            showLoading(false, "");
            showToast(info);
        }
    }

    @Override
    public void onUserJoin(UserInfo info) {
        if (uiHandler != null) {
            uiHandler.sendMessage(uiHandler.obtainMessage(1, info));
        }
    }

    @Override
    public void onUserLeave(UserInfo info) {
        if (uiHandler != null) {
            uiHandler.sendMessage(uiHandler.obtainMessage(2, info));
        }
    }

    @Override
    public void onUserUpdate(UserInfo info) {
        if (uiHandler != null) {
            uiHandler.sendMessage(uiHandler.obtainMessage(3, info));
        }
    }

    @Override
    public void onReconnecting() {
        // Reconnecting opens the loading dialog through VALUE_EIGHT. The showLoading(false) calls
        // in onJoin and onErr close it.
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(ValueConstants.VALUE_EIGHT);
        }
    }

    @Override
    public void onLeave(int code) {
        String msg = null;
        // Each listed code becomes a dialog that cannot be cancelled and finishes the screen on
        // confirm. Code 2 also posts VALUE_FIVE, so the dialog from showKickedDialog is shown too.
        // Unlisted codes leave msg null and show nothing.
        switch (code) {
            case 1:
                msg = "您已经退出直播间";
                break;
            case 2:
                msg = "您已被踢出直播间";
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(ValueConstants.VALUE_FIVE);
                }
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
        if (null != msg) {
            showKickDialogAndExit(msg);
        }
    }

    @Override
    public void onCaching(boolean b) {
    }

    @Override
    public void onDocSwitch(int i, String s) {

    }

    @Override
    public void onVideoBegin() {
    }

    @Override
    public void onVideoEnd() {
        GenseeLog.d(TAG, "onVideoEnd");
        showToast("视频已停止");
    }

    @Override
    public void onAudioLevel(int level) {

    }

    @Override
    public void onPublish(boolean b) {
    }

    @Override
    public void onPageSize(int page, int width, int height) {
    }

    @Override
    public void onPublicMsg(BroadCastMsg broadCastMsg) {
    }

    @Override
    public void onSubject(String s) {
    }

    @Override
    public void onRosterTotal(int total) {
        // Stores the total reported by the player and logs it.
        rosterTotal = total;
        GenseeLog.d(TAG, "onRosterTotal total = " + total);
    }

    @Override
    public void onInvite(final int mediaMobile, final boolean invite) {
        // Moves to the UI thread before touching the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInviteDialog(mediaMobile, invite);
            }
        });
    }


    private void showInviteDialog(int mediaType, boolean invite) {
        // invite true remembers the media type and asks the user: 1 is audio, 2 is video, and any
        // other value is both. invite false closes the mic without asking.
        if (invite) {
            micInviteId = mediaType;
            String mediaName = null;
            if (mediaType == 1) {
                mediaName = "音频";
            } else if (mediaType == 2) {
                mediaName = "视频";
            } else {
                mediaName = "音视频";
            }
            if (context != null && !isFinishing()) {
                if (inviteDialog == null) {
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
                inviteDialog.setMessage("老师邀请你打开" + mediaName);
                inviteDialog.show(true);
            }
        } else {
            //音视频下麦
            openMic(false);
        }
    }

    private void openMic(boolean accept) {
        // Accepting or refusing goes to the player. Its answer comes back through onMicNotify,
        // which sends inviteAck.
        player.openMic(this, accept, null);
    }

    @Override
    public void onMicNotify(int notify) {
        GenseeLog.d(TAG, "onMicNotify notify = " + notify);
        // Answers the latest invitation (micInviteId). 1 acknowledges acceptance and 2 refusal. 3
        // shows a failure toast, closes the mic and acknowledges refusal.
        switch (notify) {
            case 1:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                player.inviteAck(micInviteId, true, null);
                break;

            case 2:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                player.inviteAck(micInviteId, false, null);
                break;
            case 3:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("麦克风打开失败，请重试并允许程序打开麦克风");
                    }
                });

                player.openMic(this, false, null);
                player.inviteAck(micInviteId, false, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCameraNotify(int i) {

    }

    @Override
    public void onLiveText(String lang, String content) {
        showToast("文字直播\n语言：" + lang + "\n内容：" + content);
    }

    @Override
    public void onLottery(int seconds, final String userName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lotteryView.setText(userName);
                AnimationUtil.animateViewVisibility(lotteryView, AnimationUtil.VisibilityState.STATE_SHOW, 4000);
            }
        });
    }

    @Override
    public void onRollcall(int i) {
        if (uiHandler == null) {
            return;
        }

        // The countdown is one runnable that posts itself again each second on uiHandler, and its
        // fields keep the dialog and the seconds left between runs. Example with 3: the runs show
        // 3, 2, 1 and 0, and the run that shows 0 drops remaining to -1, dismisses the dialog and
        // answers "not signed in".
        final int seconds = i;
        uiHandler.post(new Runnable() {
            private int remaining;
            private DialogBuilder dialog = null;

            @Override
            public void run() {
                // If the screen is gone the run returns without posting itself again, which ends
                // the countdown.
                if (context == null || isFinishing()) {
                    return;
                }

                if (dialog == null) {
                    remaining = seconds;
                    dialog = new DialogBuilder(context).createAlertDialog()
                            .setMessage("")
                            .setPositiveButton("签到", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ackRollCall(true);
                                }
                            })
                            .setCancelable(true);
                    dialog.show(true);
                }
                dialog.setMessage("点名倒计时剩余秒数：" + remaining);
                remaining--;
                if (remaining < 0) {
                    dialog.dismiss();
                    ackRollCall(false);
                } else {
                    uiHandler.postDelayed(this, ONE_SECOND_MS);
                }
            }

            private void ackRollCall(final boolean signIn) {
                // Removing the pending repost stops the countdown once an answer is sent, so a
                // sign-in tap is not followed by the timeout answer.
                uiHandler.removeCallbacks(this);
                player.rollCallAck(signIn, new OnTaskRet() {

                    @Override
                    public void onTaskRet(boolean b, int i, String s) {
                        showToast(b ? (signIn ? "本次签到成功" : "您本次未签到") : "操作失败");
                    }
                });
            }
        });
    }

    @Override
    public void onFileShare(int cmd, String name, String url) {

    }

    @Override
    public void onFileShareDl(int cmd, String name, String url) {

    }

    @Override
    public void onErr(int err) {
        String info;
        // Maps join error codes to text. Every branch sets info, and the loading dialog is closed
        // before the toast.
        switch (err) {
            case -108:
                info = "第三方认证失败";
                break;
            case -107:
                info = "initparam参数不全";
                break;
            case -106:
                info = "service  错误，请确认是webcast还是training";
                break;
            case -104:
                info = "网络不可用，请检查网络连接正常后再试";
                break;
            case -103:
                info = "站点不可用，请联系客服或相关人员";
                break;
            case -101:
                info = "请求超时，稍后重试";
                break;
            case -100:
                info = "域名domain不正确";
                break;
            case 0:
                info = "编号不存在";
                break;
            case 4:
                info = "口令错误";
                break;
            case 5:
                info = "站点登录帐号或登录密码错误";
                break;
            default:
                info = "错误：errCode = " + err;
                break;
        }
        showLoading(false, "");
        if (null != info) {
            showToast(info);
        }
    }

    @Override
    public void onVideoDataNotify() {

    }

    @Override
    public void onVideoSize(int width, int height, boolean originSize) {
        GenseeLog.d(TAG, "onVideoSize");
    }

    @Override
    public void onModuleFocus(int flag) {

    }

    @Override
    public void onScreenStatus(boolean b) {

    }

    @Override
    public void onIdcList(List<PingEntity> list) {

    }

    @Override
    public void onThirdVote(String extraInfo) {

    }

    @Override
    public void onRewordEnable(boolean isEnable, boolean isCanReword) {

    }

    @Override
    public void onRedBagTip(RewardResult rewardResult) {

    }

    @Override
    public void onGotoPay(PayInfo payInfo) {

    }

    @Override
    public void onGetUserInfo(UserInfo[] userInfos) {

    }

    @Override
    public void onLiveInfo(LiveInfo liveInfo) {

    }

    protected void showKickedDialog() {
        // Reached through VALUE_FIVE on the UI thread. Confirm finishes the screen.
        if (context != null && !isFinishing()) {
            DialogBuilder alert = new DialogBuilder(context).createAlertDialog();
            alert.setMessage("你已经被踢出");
            alert.setTitle("提示");
            alert.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show(true);
        }
    }

    public void confirmExit() {
        // Cancel only closes the dialog, and confirm finishes the screen.
        if (context != null && !isFinishing()) {
            DialogBuilder alert = new DialogBuilder(context).createAlertDialog();
            alert.setMessage("确认是否离开？");
            alert.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            alert.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Before the join, back leaves at once. After it, the user is asked first.
        if (liveJoined) {
            confirmExit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        //停止飘心线程
        heartExecutor.shutdown();
        // Each executor gets up to 800 ms to drain after shutdown, and then shutdownNow interrupts
        // its sleep. onDestroy can therefore block for up to about 2.4 s over the three executors,
        // and they are stopped before the handler queue is cleared.
        try {
            if (!heartExecutor.awaitTermination(800, TimeUnit.MILLISECONDS)) {
                heartExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            heartExecutor.shutdownNow();
        }
        //停止礼物线程
        giftExecutor.shutdown();
        try {
            if (!giftExecutor.awaitTermination(800, TimeUnit.MILLISECONDS)) {
                giftExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            giftExecutor.shutdownNow();
        }
        //停止聊天线程
        chatExecutor.shutdown();
        try {
            if (!chatExecutor.awaitTermination(800, TimeUnit.MILLISECONDS)) {
                chatExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            chatExecutor.shutdownNow();
        }
        // The timer is cancelled and set to null so that no further tick posts hearts, gifts or
        // heartbeat requests.
        if (tickTimer != null) {
            tickTimer.cancel();
            tickTimer = null;
        }
        if (uiHandler != null) {
            // Drops pending messages and runnables, including a running roll-call countdown and a
            // pending banner hide.
            uiHandler.removeCallbacksAndMessages(null);
        }
        unregisterNetReceiver();
        leaveRoom();
        // The video surface is torn down after the player has been left and released.
        videoView.surfaceDestroyed(videoView.getHolder());
        super.onDestroy();
    }

    /**
     * 离开房间
     */
    private void leaveRoom() {
        // The player is left and released whether or not the join succeeded.
        if (player != null) {
            player.leave();
            player.release(this);
            liveJoined = false;
        }
    }

    /**
     * 离开直播间时提示并退出
     *
     * @param msg
     */
    private void showKickDialogAndExit(final String msg) {
        // Built on the UI thread because onLeave may call it from a player callback. The dialog
        // cannot be cancelled, so the only way on is confirm, which finishes the screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context != null && !isFinishing()) {
                    DialogBuilder alert = new DialogBuilder(context).createAlertDialog();
                    alert.setMessage(msg);
                    alert.setCancelable(false);
                    alert.setTitle("提示");
                    alert.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show(true);
                }
            }
        });
    }

    private void showToast(final String msg) {
        // Null messages are ignored. The toast uses the application context and is posted to the
        // UI thread.
        if (msg != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 手势监听
     */
    public class LiveGestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean isDown;
        private boolean isHorizontal;
        private boolean isVertical;

        /**
         * Double taps are consumed. onDown records the press and returns the default result.
         */
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            isDown = true;
            return super.onDown(event);
        }
    }

    /**
     * Cubic Bezier curve for the floating icons. The animator supplies the two ends. The two
     * fields are the inner control points.
     */
    private class BezierEvaluator implements TypeEvaluator {

        PointF controlPoint1;
        PointF controlPoint2;

        public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
            this.controlPoint1 = controlPoint1;
            this.controlPoint2 = controlPoint2;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return bezierPoint(fraction, (PointF) startValue, (PointF) endValue);
        }

        /**
         * Cubic Bezier point: (1-t)^3·s + 3(1-t)^2·t·c1 + 3(1-t)·t^2·c2 + t^3·e, so t=0 returns
         * the start and t=1 the end. Example at t=0.5, where the weights are 0.125, 0.375, 0.375
         * and 0.125, with x values s=720, c1=300, c2=500, e=725: 90 + 112.5 + 187.5 + 90.625 =
         * 480.625.
         */
        public PointF bezierPoint(float t, PointF s, PointF e) {
            float f = 1 - t;
            PointF point = new PointF();
            float a = s.x * f * f * f;
            float b = controlPoint1.x * 3 * f * f * t;
            float c = controlPoint2.x * 3 * f * t * t;
            float dx = e.x * t * t * t;
            point.x = a + b + c + dx;
            point.y = s.y * f * f * f + controlPoint1.y * 3 * f * f * t + controlPoint2.y * 3 * f * t * t + e.y * t * t * t;
            return point;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean b;

        // The back key returns to portrait in landscape, otherwise it goes through onBackPressed,
        // and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) {
                setOrientation(true);
            } else {
                onBackPressed();
            }

            b = true;
        } else {

            b = super.onKeyDown(keyCode, event);

        }

        return b;

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new listener is added on each resume and removed in onPause, so only one is active at
        // a time.
        getWindow()
                .getDecorView()
                .addOnLayoutChangeListener(layoutChangeListener = new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top,
                                               int right, int bottom, int oldLeft, int oldTop,
                                               int oldRight, int oldBottom) {
                        Rect r = new Rect();
                        // r will be populated with the coordinates of your view
                        // that area still visible.
                        getWindow().getDecorView()
                                .getWindowVisibleDisplayFrame(r);

                        // 可见区域低于80%视为键盘弹出
                        boolean isKeyboardShown = 1.0 * r.bottom / bottom < 0.8;

                        // Acts only when the keyboard state changes. Example: decor bottom 2000
                        // and visible bottom 1200 give 0.6 < 0.8, so the keyboard counts as shown,
                        // and with a 96 px navigation bar keyboardHeight = 2000 − 1200 − 96 = 704.
                        if ((isKeyboardShown && keyboardShown) || (!isKeyboardShown && !keyboardShown)) {
                            //键盘状态未改变, do not need to recompute the keyboard height
                        } else {
                            if (isKeyboardShown) {
                                keyboardHeight = bottom - r.bottom - getNavigationBarHeight(ZYFullliveActivity.this);
                                showChatInput();
                                keyboardShown = true;
                            } else {
                                //键盘已隐藏
                                chatparams.setMargins(0, 0, 0, getDimenPixel(R.dimen.live_chat_mrgin_botton));
                                // On hide the chat area goes back to the live_chat_mrgin_botton
                                // margin, and the input row is removed from the layout.
                                chatEditLayout.setVisibility(View.GONE);
                                chatLayout.setLayoutParams(chatparams);
                                keyboardShown = false;
                            }
                        }
                    }
                });
    }

    @Override
    public void onPause() {

        super.onPause();
        // Removing the layout listener here pairs with adding it in onResume.
        MobclickAgent.onPause(this);
        if (layoutChangeListener != null) {
            getWindow().getDecorView().removeOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener = null;
        }

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean hasNavigationBar(Context context) {
        // Uses the framework flag config_showNavigationBar when it exists. The override "1" forces
        // false, "0" forces true, and any other value, null included, keeps the flag. Without the
        // flag, a bar is assumed when the device has no permanent menu key.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean showNavigationBar = rs.getBoolean(id);
            String navBarOverride = getNavBarOverride();
            if (!"1".equals(navBarOverride)) {
                hasNavigationBar = "0".equals(navBarOverride) ? true : showNavigationBar;
            }
        } else {
            hasNavigationBar = !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
        return hasNavigationBar;
    }

    /**
     * 通过反射读取qemu.hw.mainkeys系统属性
     *
     * @return
     */
    private static String getNavBarOverride() {
        // Reads the property through the hidden SystemProperties.get by reflection. Any failure,
        // or an SDK below KitKat, gives null, so hasNavigationBar falls back to the framework
        // flag.
        String navBarOverride;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            navBarOverride = null;
            try {
                Method m = Class.forName("android.os.SystemProperties")
                        .getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                navBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        } else {
            navBarOverride = null;
        }
        return navBarOverride;
    }

    /**
     * 获取导航栏高度，没有导航栏时返回0
     *
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        // Returns the platform navigation_bar_height in pixels, or 0 when there is no bar or no
        // such resource. The keyboard-height sum above subtracts it.
        if (hasNavigationBar(context)) {
            Resources rs = context.getResources();
            int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
            if (id > 0) {
                return rs.getDimensionPixelSize(id);
            }
        }
        return 0;
    }

    /**
     * 网络切换广播器
     */
    public class NetChangeReceiver extends BroadcastReceiver {
        /**
         * Network type seen at the previous broadcast.
         */
        private int netType = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            //网络类型为0或1时提示
            if (NetworkTypeHelper.getNetworkType(ZYFullliveActivity.this) != 3
                    && (NetworkTypeHelper.getNetworkType(ZYFullliveActivity.this) != 2
                    && NetworkTypeHelper.getNetworkType(ZYFullliveActivity.this) != 4
                    || netType == NetworkTypeHelper.getNetworkType(ZYFullliveActivity.this))
                    && (NetworkTypeHelper.getNetworkType(ZYFullliveActivity.this) == 1
                    || NetworkTypeHelper.getNetworkType(ZYFullliveActivity.this) == 0)) {
                // The toast shows exactly when the current type is 0 or 1. For those two values
                // the first two clauses are always true, so the stored netType does not change the
                // outcome.
                ToastUtils.show(ZYFullliveActivity.this, R.string.play_no_connect);
            }
            // Remembers the type for the next broadcast.
            netType = NetworkTypeHelper.getNetworkType(ZYFullliveActivity.this);

        }
    }

    /**
     * 注册广播
     */
    private void registerNetReceiver() {
        if (netReceiver == null) {
            // Registered for CONNECTIVITY_ACTION from onCreate and unregistered in onDestroy.
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            netReceiver = new NetChangeReceiver();
            registerReceiver(netReceiver, intentFilter);
        }
    }

    /**
     * 注销广播
     */
    private void unregisterNetReceiver() {
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Rebuilds the screen for the new orientation. It inflates the layout again, looks up the
        // views, binds the player to the new video view and chat listener, and builds the adapters
        // again over the same chatMessages, so chat history stays. Saved live info is then painted
        // again.
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_full_live_layout);
        initViews();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_full_live_bg);
                videoView.renderDrawble(mBitmap, true);
                if (TextUtils.equals(renderMode, "1")) {
                    videoView.setRenderMode(GSVideoView.RenderMode.RM_ADPT_XY);
                } else {
                    videoView.setRenderMode(GSVideoView.RenderMode.RM_FILL_CENTER_CROP);
                }
                player.setGSVideoView(videoView);
                player.setOnChatListener(chatListener);

                setupChatAndGifts();

            }
        });
        if (liveActive != null) {
            showLiveActive(liveActive);
        }
        // In landscape the switch is always shown, so the user can rotate back. In portrait it
        // follows renderMode.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (TextUtils.equals(renderMode, "1")) {
                switchRateView.setVisibility(View.VISIBLE);
            } else {
                switchRateView.setVisibility(View.GONE);
            }
            if (chatMessages != null && chatMessages.size() > 0) {
                chatListView.scrollToPosition(chatMessages.size() - 1);
            }
        } else {
            switchRateView.setVisibility(View.VISIBLE);
        }
        // isPortrait is set last, so code run earlier in this method, such as showLiveActive,
        // still sees the old orientation.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

    }

    /**
     * 切换横竖屏
     */
    private void setOrientation(boolean portrait) {
        // isPortrait is not changed here. It is updated in onConfigurationChanged once the new
        // orientation applies.
        if (portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void requestStoragePermission() {
        // Asked on every initViews call. A refusal opens a dialog that leads to this app's
        // settings page with request code 10, and onActivityResult asks again on return, so the
        // prompt repeats until the permission is granted or the user cancels.
        permissionRequester = new RxPermissions(this);
        permissionRequester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        //权限被拒绝时提示去设置中开启
                        if (!aBoolean) {
                            DialogBuilder dialogBuilder = new DialogBuilder(ZYFullliveActivity.this).createAlertDialog();
                            dialogBuilder.setMessage("为了更好地直播体验，请开启存储权限\n" +
                                    "请去设置中开启权限").setPositiveButton(getResources().getString(R.string.commit_button), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.parse("package:" + getPackageName());
                                    intent.setData(uri);
                                    startActivityForResult(intent, 10);
                                }
                            }).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setCancelable(false);
                            dialogBuilder.show(true);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 is the settings page opened from the permission dialog.
        super.onActivityResult(requestCode, resultCode, data);
        //从设置页返回后重新检查权限
        if (requestCode == 10) {
            requestStoragePermission();
        }
    }

    /**
     * Handler what-codes for player events. 4, 5, 7 and 8 have cases in uiHandler: join success,
     * kicked, hide loading and reconnecting.
     */
    interface ValueConstants {
        int VALUE_ONE = 1;
        int VALUE_TWO = 2;
        int VALUE_THREE = 3;
        int VALUE_FOUR = 4;
        int VALUE_FIVE = 5;
        int VALUE_SIX = 6;
        int VALUE_SEVEN = 7;
        int VALUE_EIGHT = 8;
    }

    /**
     * 监听聊天信息
     */
    private OnChatListener chatListener = new OnChatListener() {

        @Override
        public void onMute(boolean b) {

        }

        @Override
        public void onChatcensor(String type, String id) {

        }

        // Incoming public chat is added without forcing, so addChatMessage throttles it. Messages
        // with the gift id are skipped here, because gifts are shown by sendGift.
        @Override
        public void onChatWithPublic(final ChatMsg chatMsg) {
            //过滤礼物消息
            if (null == chatMsg || !chatMsg.getId().equals(GIFT_ID_KEY)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addChatMessage(chatMsg, false);
                    }
                });
            }
        }

        @Override
        public void onChatWithPerson(ChatMsg chatMsg) {

        }

        @Override
        public void onReconnection() {

        }

        @Override
        public void onPublish(boolean b) {

        }

        @Override
        public void onRoomMute(boolean b) {

        }
    };
}
