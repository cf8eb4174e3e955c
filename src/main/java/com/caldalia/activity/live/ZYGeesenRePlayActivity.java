/*
 * Plays a recorded session in full screen through the Gensee VOD SDK, with a shared document view.
 * The flow starts in initView: requestVodInfo asks VodSite for the replay, onVodObject receives
 * the play URL, startPlayer builds a VODPlayer, and onInit reports the duration, which triggers a
 * seek to the saved resume position. Player callbacks can arrive off the UI thread, so most of
 * them post a MessageCodes message to the handler, which does the UI work. Drags on the player
 * area are turned into seek, volume or brightness changes. The playback position is saved per
 * replay number in onPause.
 */
package com.caldalia.activity.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gensee.common.ServiceType;
import com.gensee.doc.OnDocViewEventListener;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.PlaySpeed;
import com.gensee.media.VODPlayer;
import com.gensee.pdu.IGSDocView;
import com.gensee.utils.GenseeLog;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseActivity;
import com.caldalia.customview.nicedialog.BaseNiceDialog;
import com.caldalia.customview.nicedialog.NiceDialog;
import com.caldalia.customview.nicedialog.NiceViewHolder;
import com.caldalia.customview.nicedialog.ViewConvertListener;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.ToastUtils;

import java.util.List;

/**
 * Acts as its own listener for the seek bar, the document view, the player and the VOD site, so
 * every SDK callback lands here and shares the fields below.
 */
public class ZYGeesenRePlayActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, OnDocViewEventListener, VODPlayer.OnVodPlayListener, VodSite.OnVodListener {
    private static final String TAG = "ZYGeesenRePlayActivity";
    private static final String DURATION_KEY = "DURATION";
    /**
     * Set true in onInit. onResume resumes the player only after this is set.
     */
    private boolean ready;
    /**
     * Last known playback position in milliseconds. It is seeded from preferences, updated by
     * onPosition and by applied gesture seeks, and saved again in onPause.
     */
    private int position = 0;
    /**
     * True while the user drags the seek bar. It stops MSG_POSITION from moving the bar under the
     * finger and is cleared when a MSG_SEEK or an unblocked MSG_POSITION is handled.
     */
    private boolean seeking = false;
    /**
     * 0 means playing and 1 means paused. It is driven only by the MSG_PAUSE and MSG_RESUME
     * callbacks and decides what the pause/resume button does.
     */
    private int playState = 0;
    /**
     * The stream volume at the start of the current vertical drag, or -1 before the first volume
     * step. It is reset in onGestureEnd so the next drag re-reads the volume.
     */
    private int startVolume = -1;
    /**
     * The window brightness at the start of the current drag, or -1 before the first brightness
     * step. It is reset in onGestureEnd.
     */
    private float startBrightness = -1f;
    private int percentScale = 100;
    /**
     * Pending gesture seek target in milliseconds, or -1 when none is pending. adjustSeek sets it
     * and MSG_APPLY_SEEK consumes it.
     */
    private int seekTarget = -1;
    /**
     * Replay length in milliseconds, as reported by onInit. adjustSeek uses it as the upper bound.
     */
    private int duration;
    /**
     * Whether the top and bottom control bars are shown. A single tap toggles it and
     * MSG_HIDE_CONTROLS clears it.
     */
    private boolean controlsVisible;
    private AudioManager audioManager;
    private int maxVolume;//最大声音
    /**
     * Message codes for the handler. The player callbacks post codes 1 to 10, and the gesture and
     * timer paths post 12 to 14.
     */
    interface MessageCodes {
        int MSG_INIT = 1;
        int MSG_STOP = 2;
        int MSG_POSITION = 3;
        int MSG_VIDEO_SIZE = 4;
        int MSG_PAGE_SIZE = 5;
        int MSG_SEEK = 6;
        int MSG_AUDIO_LEVEL = 7;
        int MSG_ERROR = 8;
        int MSG_PAUSE = 9;
        int MSG_RESUME = 10;
        int MSG_RESERVED_11 = 11;
        int MSG_HIDE_CONTROLS = 12;
        int MSG_APPLY_SEEK = 13;
        int MSG_HIDE_OVERLAY = 14;
        int MSG_RESERVED_15 = 15;
    }
    @BindView(R.id.app_video_finish)
    ImageView appVideoFinish;
    @BindView(R.id.app_video_title)
    TextView appVideoTitle;
    @BindView(R.id.view_jky_player_tip_back)
    ImageView viewJkyPlayerTipBack;
    @BindView(R.id.view_jky_player_tip_text)
    TextView viewJkyPlayerTipText;
    @BindView(R.id.view_jky_player_tip_control)
    RelativeLayout viewJkyPlayerTipControl;
    @BindView(R.id.view_jky_player_repeat_control)
    RelativeLayout viewJkyPlayerRepeatControl;
    @BindView(R.id.view_jky_player_tv_continue)
    TextView viewJkyPlayerTvContinue;
    @BindView(R.id.view_jky_player_repeat_back)
    ImageView viewJkyPlayerRepeatBack;
    @BindView(R.id.gsvideoview)
    GSVideoView mGSVideoView;

    @BindView(R.id.playGlDocView)
    GSDocViewGx mGlDocView;

    @BindView(R.id.palynowtime)
    TextView mNowTimeTextview; //正在播放的时间

    @BindView(R.id.palyalltime)
    TextView mAllTimeTextView;//视频全部时间

    @BindView(R.id.seekbarpalyviedo)
    SeekBar mSeekBarPlayViedo;//控制视频进度条

    @BindView(R.id.pauseresumeplay)
    ImageButton mPauseScreenplay;//暂停/恢复播放

    @BindView(R.id.view_jky_player_center_play)
    ImageView viewJkyPlayerCenterPlay;

    @BindView(R.id.app_video_loading)
    ProgressBar appVideoLoading;

    @BindView(R.id.lin_live_replay)
    LinearLayout liveLayout;//接收手势的父控件

    @BindView(R.id.view_jky_player_center_control)
    LinearLayout viewJkyPlayerCenterControl;

    @BindView(R.id.view_jky_player_top_right)
    LinearLayout viewJkyPlayerTopRight;

    @BindView(R.id.app_live_bottom_box_layout)
    LinearLayout videoBottomBox;

    @BindView(R.id.app_live_top_box_layout)
    LinearLayout videoTopBox;

    @BindView(R.id.llTips)
    LinearLayout llTips; // 温馨提示

    @BindView(R.id.app_video_fastForward_box)
    LinearLayout appVideoFastForwardBox;

    @BindView(R.id.app_video_fastForward)
    TextView appVideoFastForward;

    @BindView(R.id.app_video_fastForward_target)
    TextView appVideoFastForwardTarget;

    @BindView(R.id.app_video_fastForward_all)
    TextView appVideoFastForwardAll;

    @BindView(R.id.app_video_volume_box)
    LinearLayout videoVolumeBox;

    @BindView(R.id.app_video_brightness_box)
    LinearLayout videoBrightnessBox;

    @BindView(R.id.app_video_brightness)
    TextView videoBrightness;

    @BindView(R.id.app_video_volume)
    TextView videoVolume;

    @BindView(R.id.app_video_volume_icon)
    ImageView videoVolumeIcon;

    @BindView(R.id.close_control_view)
    ImageView closeControlView;

    @BindView(R.id.unclose_control_view)
    ImageView uncloseControlView;

    @BindView(R.id.close_control_layout)
    RelativeLayout closeControlLayout;

    private Context context;
    private VODPlayer player;
    private VodSite vodSite;

    private String playUrl;
    private String title;
    private String vodPassword;
    private String domain;
    private String number;
    private String serviceType;
    private String userName;


    private CustomProgressDialog loadingHelper;

    //播放视频时更新播放时间和现实进度
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The duration arrives in the message data in milliseconds. The seek bar works in
                // milliseconds, while the label is formatted from seconds. Once the duration is
                // known, playback jumps to the resume position.
                case MessageCodes.MSG_INIT:
                    Bundle date = msg.getData();
                    int duration = date.getInt(DURATION_KEY);
                    mSeekBarPlayViedo.setMax(duration);
                    int time = duration / 1000;
                    GenseeLog.i(TAG, "MSG_ON_INIT duration = " + time);
                    mAllTimeTextView.setText(formatTime(time));
                    // position was already reset to 0 in onInit if it lay within the last second,
                    // so a finished replay restarts from the beginning.
                    player.seekTo(position);
                    mPauseScreenplay.setImageResource(R.drawable.ic_player_stop);
                    break;
                // When playback ends, the seek bar is emptied, the default frame is drawn, and the
                // replay panel appears. That panel holds the replay and back buttons.
                case MessageCodes.MSG_STOP:
                    mSeekBarPlayViedo.setMax(0);
                    mGSVideoView.renderDefault();
                    viewJkyPlayerRepeatControl.setVisibility(View.VISIBLE);
                    break;
                case MessageCodes.MSG_PAUSE:
                    playState = 1;
                    mPauseScreenplay.setImageResource(R.drawable.ic_player_play);
                    break;
                case MessageCodes.MSG_RESUME:
                    playState = 0;
                    mPauseScreenplay.setImageResource(R.drawable.ic_player_stop);
                    break;
                case MessageCodes.MSG_VIDEO_SIZE:
                    break;
                // Falls through into MSG_SEEK on purpose, so a position tick updates the bar and
                // the time label the same way a completed seek does. For example, obj 125000 gives
                // progress 125000 and the label "00:02:05".
                case MessageCodes.MSG_POSITION:
                    // 拖动进度条时不更新进度，否则与 seek 的处理相同
                    if (seeking) {
                        return;
                    }
                case MessageCodes.MSG_SEEK:
                    // A finished seek ends any seek-bar drag, so position ticks resume updating
                    // the bar.
                    seeking = false;
                    int seek = (Integer) msg.obj;
                    mSeekBarPlayViedo.setProgress(seek);
                    int time2 = seek / 1000;
                    mNowTimeTextview.setText(formatTime(time2));
                    break;
                case MessageCodes.MSG_PAGE_SIZE:
                    break;

                // obj carries the player's error code. Codes 1 to 5 show toasts for play, pause,
                // resume, stop and seek failures. Any other code is ignored.
                case MessageCodes.MSG_ERROR:
                    switch ((Integer)msg.obj) {
                        case 1:
                            ToastUtils.show(getApplicationContext(), "播放失败");
                            break;
                        case 2:
                            ToastUtils.show(getApplicationContext(), "暂停失败");
                            break;
                        case 3:
                            ToastUtils.show(getApplicationContext(), "恢复失败");
                            break;
                        case 4:
                            ToastUtils.show(getApplicationContext(), "停止失败");
                            break;
                        case 5:
                            ToastUtils.show(getApplicationContext(), "进度变化失败");
                            break;
                        default:
                            break;
                    }
                    break;
                // Posted 3 seconds after init and after each tap that shows the controls. It hides
                // the control bars and any leftover gesture overlays.
                case MessageCodes.MSG_HIDE_CONTROLS:
                    videoBottomBox.setVisibility(View.GONE);
                    videoTopBox.setVisibility(View.GONE);
                    videoBrightnessBox.setVisibility(View.GONE);
                    appVideoFastForwardBox.setVisibility(View.GONE);
                    controlsVisible = false;
                    break;
                // Runs when a drag gesture ends. Storing the target in position lets the next drag
                // and the next saved resume point start from the new place. Resetting seekTarget
                // to -1 marks that no seek is pending.
                case MessageCodes.MSG_APPLY_SEEK:
                    if (seekTarget >= 0) {
                        if (player != null) {
                            position = seekTarget;
                            player.seekTo(seekTarget);
                            mGSVideoView.renderDefault();
                        }
                        seekTarget = -1;
                    }
                    break;
                // Posted 500 ms after a gesture ends, so the volume, brightness or seek readout
                // stays briefly visible before it disappears.
                case MessageCodes.MSG_HIDE_OVERLAY:
                    videoVolumeBox.setVisibility(View.GONE);
                    videoTopBox.setVisibility(View.GONE);
                    videoBrightnessBox.setVisibility(View.GONE);
                    appVideoFastForwardBox.setVisibility(View.GONE);
                    break;
                case MessageCodes.MSG_AUDIO_LEVEL:
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public int getLayoutId() {
        // Keeps the screen on for the whole replay. requestWindowFeature only takes effect before
        // the content view is set, so this must run before the returned layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_geesen_replay_layout;
    }

    @Override
    public void initView() {
        // Resume point of this replay number, read from this activity's preferences; 0 when no
        // value is stored.
        position = getPreferences(Context.MODE_PRIVATE).getInt(
                "lastPos" + getIntent().getStringExtra("Num"), 0);
        mGlDocView.setBackgroundColor(0xffffffff);
        mSeekBarPlayViedo.setOnSeekBarChangeListener(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        context = this;
        vodPassword = getIntent().getStringExtra("Code");
        domain = getIntent().getStringExtra("Domain");
        number = getIntent().getStringExtra("Num");
        serviceType = getIntent().getStringExtra("ServiceType");
        userName = getIntent().getStringExtra("UserName");
        // The user name falls back first to the stored app user name and, failing that, to
        // "vodguest" in requestVodInfo.
        if (TextUtils.isEmpty(userName)) {
            if (!TextUtils.isEmpty(AppPrefs.getUserName())) {
                userName = AppPrefs.getUserName();
            }
        }

        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            appVideoTitle.setText(title);
        }
        loadingHelper = new CustomProgressDialog(this);
        GestureDetector mGestureDetector = new GestureDetector(this, new PlayerGestureListener()); //手势监听器
        liveLayout.setClickable(true);
        liveLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Events the detector handles end here. Otherwise an ACTION_UP (value 1 after
                // masking) ends the drag, which resets the gesture start values and applies any
                // pending seek.
                if (mGestureDetector.onTouchEvent(motionEvent)) {
                    return true;
                } else {
                    if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == 1) {
                        onGestureEnd();
                    }
                }
                return false;
            }
        });
        // Only this call starts loading. Everything after it is driven by VodSite and VODPlayer
        // callbacks.
        requestVodInfo();
    }

    public void requestVodInfo() {
        InitParam initParam = new InitParam();
        initParam.setDomain(domain);
        initParam.setNumber(number);
        if (TextUtils.isEmpty(userName)) {
            userName = "vodguest";
        }
        initParam.setNickName(userName);
        initParam.setVodPwd(vodPassword);
        // Any value other than "webcast", including null, is treated as a training service.
        if (TextUtils.equals(serviceType, "webcast")) {
            initParam.setServiceType(ServiceType.WEBCAST);
        } else {
            initParam.setServiceType(ServiceType.TRAINING);
        }
        // The loading dialog stays up until onInit, onError or onVodErr hides it.
        showLoading(true);
        vodSite = new VodSite(this);
        vodSite.setVodListener(this);
        // Resolves the replay asynchronously. Success arrives in onVodObject with the play URL,
        // and failure arrives in onVodErr with an error code.
        vodSite.getVodObject(initParam);
    }

    /**
     * Shows the tips text from resources in a dialog that cannot be dismissed by touching outside
     * it. It closes only through its close icon.
     */
    private void showRemindDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.live_play_dialog)
                .setConvertListener(new ViewConvertListener() {//设置相关控件
                    @Override
                    protected void convertView(NiceViewHolder holder, BaseNiceDialog dialog) {
                        TextView textView = (TextView) holder.getView(R.id.tvContent);
                        try {
                            String text = getString(R.string.play_live_remind_dialog);
                            SpannableStringBuilder builder = new SpannableStringBuilder(text);
                            ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#F85959"));
                            // Colours a fixed range of characters, offsets 91 to 101 of the
                            // resource string. If the string is shorter, setSpan throws, the catch
                            // skips setText, and the view keeps its layout text.
                            builder.setSpan(orangeSpan, 91, 101, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.setText(builder);
                        } catch (Exception e) {
                        }
                        holder.setOnClickListener(R.id.ivLivePlayClose, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                })
                .setMargin(48)
                .setOutCancel(false)
                .show(getSupportFragmentManager());

    }

    /**
     * Needs playUrl from onVodObject. The null check on player means repeated calls create at most
     * one player. The placeholder bitmap is drawn until the first video frame.
     */
    private void startPlayer() {
        if (playUrl == null) {
            Toast.makeText(this, "路径不对", Toast.LENGTH_SHORT).show();
            return;
        }
        if (player == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.video_bg);
            mGSVideoView.renderDrawble(bitmap,true);
            player = new VODPlayer();
            player.setGSVideoView(mGSVideoView);
            player.setGSDocViewGx(mGlDocView);
            // The activity is passed as the play listener, so onInit, onPosition and the other
            // OnVodPlayListener callbacks come back here.
            player.play(playUrl, this, "", false);
        }
    }

    private void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }


    /**
     * Takes whole seconds and always prints hours. For example, 3725 gives "01:02:05".
     */
    private String formatTime(int time) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        hour = time / 3600;
        minute = time % 3600 / 60;
        second = time % 60;
        StringBuilder builder = new StringBuilder();
        builder.append(String.format("%02d", hour)).append(":")
                .append(String.format("%02d", + minute)).append(":")
                .append(String.format("%02d", second));
        return builder.toString();
    }


    /**
     * Can be called from SDK callbacks as well as from the UI thread, so the dialog is always
     * touched on the UI thread.
     */
    private void showLoading(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(show){
                    loadingHelper.reshow();    // 显示
                }else {
                    loadingHelper.hide();      // 隐藏
                }
            }
        });
    }

    @OnClick({R.id.app_video_finish, R.id.view_jky_player_repeat_img, R.id.pauseresumeplay, R.id.view_jky_player_repeat_back, R.id.tvTips, R.id.ivTipsClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.app_video_finish:
            case R.id.view_jky_player_repeat_back:
                onBackPressed();
                break;
            case R.id.view_jky_player_repeat_img: //点击重新播放
                viewJkyPlayerRepeatControl.setVisibility(View.GONE);
                // Restarts the same URL on the existing player at normal speed and rebinds both
                // views. Reaching this path needs a player that MSG_STOP has already stopped.
                player.setSpeed(PlaySpeed.SPEED_NORMAL, null);
                player.setGSVideoView(mGSVideoView);
                player.setGSDocViewGx(mGlDocView);
                player.play(playUrl,this,"", false);
                break;
            case R.id.pauseresumeplay: //暂停回放
                if (player != null) {
                    // The action follows the state last reported by the player, not the button
                    // image. The button image changes only when the matching MSG_PAUSE or
                    // MSG_RESUME arrives.
                    if (playState == 0) {
                        player.pause();
                    } else if (playState == 1) {
                        player.resume();
                    }
                }
                break;
            case R.id.tvTips:
                showRemindDialog();
                break;
            case R.id.ivTipsClose:
                llTips.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The player is released before the activity finishes. Because releasePlayer nulls the
        // field, the later call from onDestroy does nothing.
        releasePlayer();
        super.onBackPressed();
    }

    /**
     * Stops, then releases. Setting player to null makes later calls no-ops and lets startPlayer
     * build a fresh player.
     */
    private void releasePlayer() {
        stopPlayer();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Blocks position ticks from moving the bar until the player confirms the seek through
        // onSeek.
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            int pos = seekBar.getProgress();
            GenseeLog.d(TAG, "onStopTrackingTouch pos = " + pos);
            // Progress is in milliseconds because MSG_INIT set the bar's maximum to the duration.
            // The player's onSeek callback later clears seeking.
            player.seekTo(pos);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before onInit there is nothing to resume, so resuming waits for ready.
        if (player != null && ready) {
            player.resume();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
        // Saves the last known position under the same per-number key that initView reads. This
        // happens on every pause, including before the activity is destroyed.
        getPreferences(Context.MODE_PRIVATE).edit().putInt("lastPos" + number, position).apply();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed hides and seeks so they do not run against a released player.
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
    }

    //文档视图事件监听
    @Override
    public boolean onSingleClicked(IGSDocView igsDocView) {
        return false;
    }

    @Override
    public boolean onDoubleClicked(IGSDocView igsDocView) {
        return false;
    }

    //播放进度通知 View 层更新UI
    @Override
    public void onInit(int result, boolean hasMedia, int duration, List<DocInfo> docInfos) {
        // A saved position within the last second counts as finished. For example, with a duration
        // of 60000 and a saved position of 59500, 59500 >= 59000, so playback restarts at 0.
        if (position >= duration - 1000) {
            position = 0;
        }
        this.duration = duration;
        this.ready = true;
        Message msg = new Message();
        msg.what = MessageCodes.MSG_INIT;
        msg.obj = docInfos;
        Bundle date = new Bundle();
        date.putInt(DURATION_KEY, duration);
        msg.setData(date);
        handler.sendMessage(msg);
        // The controls start visible and hide after 3 seconds unless a tap restarts that timer.
        showLoading(false);
        handler.removeMessages(MessageCodes.MSG_HIDE_CONTROLS);
        handler.sendMessageDelayed(handler.obtainMessage(MessageCodes.MSG_HIDE_CONTROLS), 3000);
    }

    @Override
    public void onPlayStop() {
        // The remaining player callbacks only forward their values to the handler, which updates
        // views on its own thread.
        handler.sendMessage(handler.obtainMessage(MessageCodes.MSG_STOP, 0));
    }

    @Override
    public void onPlayPause() {
        handler.sendMessage(handler.obtainMessage(MessageCodes.MSG_PAUSE, 0));
    }

    @Override
    public void onPlayResume() {
        handler.sendMessage(handler.obtainMessage(MessageCodes.MSG_RESUME, 0));
    }

    @Override
    public void onPosition(int i) {
        // position is updated here, on the callback thread, so onPause and adjustSeek see the
        // latest tick even before the handler runs.
        position = i;
        handler.sendMessage(handler.obtainMessage(MessageCodes.MSG_POSITION, i));
    }

    @Override
    public void onVideoSize(int i, int i1, int i2) {
        handler.sendMessage(handler.obtainMessage(MessageCodes.MSG_VIDEO_SIZE, 0));
    }

    @Override
    public void onPageSize(int i, int i1, int i2) {
        handler.sendMessage(handler.obtainMessage(MessageCodes.MSG_PAGE_SIZE, i));
    }

    @Override
    public void onSeek(int i) {
        handler.sendMessage(handler.obtainMessage(MessageCodes.MSG_SEEK, i));
    }

    @Override
    public void onAudioLevel(int i) {
        handler.sendMessage(handler.obtainMessage(MessageCodes.MSG_AUDIO_LEVEL, i));
    }

    @Override
    public void onCaching(final boolean isCaching) {
        // Shows the spinner while the player buffers and hides it when buffering ends. The null
        // check guards against a view that was never bound.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(appVideoLoading != null){
                    if(isCaching) {
                        appVideoLoading.setVisibility(View.VISIBLE);
                    }else{
                        appVideoLoading.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onError(int i) {
        // Shows the error toast through the handler and also hides the loading dialog, so a failed
        // start does not leave the dialog up.
        handler.sendMessage(handler.obtainMessage(MessageCodes.MSG_ERROR, i));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingHelper.hide();
            }
        });
    }

    @Override
    public void onDocInfo(List<DocInfo> list) {
    }

    @Override
    public void onChat(List<ChatMsg> list) {

    }

    @Override
    public void onChatHistory(String s, List<ChatMsg> list, int i, boolean b) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public boolean onEndHDirection(IGSDocView igsDocView, int i, int i1) {
        return false;
    }

    @Override
    public void onQaHistory(String s, List<QAMsg> list, int i, boolean b) {

    }

    @Override
    public void onChatCensor(String s, String s1) {

    }


    /**
     * Turns drags on the player area into seek, volume or brightness changes and taps into control
     * toggling. The axis and side are fixed on the first scroll of each touch.
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Reset on each touch-down, so the kind of drag is decided once per touch and does not
         * switch midway.
         */
        private boolean firstScroll;//每次触摸屏幕后，第一次scroll的标志
        private boolean isHorizontalScroll;//是否为水平滑动
        private boolean isRightSide;// 触摸区域，true为右侧，false为左侧

        @Override
        public boolean onDown(MotionEvent e) {
            //每次按下的时候更新判断条件
            firstScroll = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            //具体思路： e1为按住不动时候滑动的第一个点的距离；  e2为后来指向的距离
            // X轴距离差
            float distanceXValue = e1.getX() - e2.getX();
            // Y轴距离差
            float distanceYValue = e1.getY() - e2.getY();
            //设置当前滑动为 seek(快进/快退) 还是 设置声音亮度
            if (firstScroll) {
                //如果X轴的滑动距离不小于Y轴，判定为seek操作，否则为音量/亮度调节
                isHorizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                //x轴坐标大于屏幕的二分之一，手势作用于右侧音量
                isRightSide = e1.getX() > context.getResources().getDisplayMetrics().widthPixels * 0.5f;
                firstScroll = false;
            }

            // 控制时间进度
            if (isHorizontalScroll) {
                // The sign is flipped so a rightward drag gives a positive fraction of the video
                // width. For example, dragging 270 px right on a 1080 px view gives 0.25.
                adjustSeek(-distanceXValue / mGSVideoView.getWidth());
            } else {
                // An upward drag (e1.y greater than e2.y) gives a positive fraction, which raises
                // volume or brightness.
                float percent = distanceYValue / mGSVideoView.getHeight();
                if (isRightSide) {
                    adjustVolume(percent);
                } else {
                    adjustBrightness(percent);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Hiding needs no timer. Showing restarts the 3 second auto-hide so the bars stay up
            // for a full interval after each tap.
            if (controlsVisible) {
                videoBottomBox.setVisibility(View.GONE);
                videoTopBox.setVisibility(View.GONE);
                controlsVisible = false;
            } else {
                videoBottomBox.setVisibility(View.VISIBLE);
                videoTopBox.setVisibility(View.VISIBLE);
                controlsVisible = true;
                handler.removeMessages(MessageCodes.MSG_HIDE_CONTROLS);
                handler.sendMessageDelayed(handler.obtainMessage(MessageCodes.MSG_HIDE_CONTROLS), 3000);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Consumes double taps so they do nothing, and the down/up pair is not treated as two
            // separate actions.
            return true;
        }
    }

   // 手势结束
    private void onGestureEnd() {
        // Clearing the start values makes the next drag read the current volume and brightness
        // again.
        startVolume = -1;
        startBrightness = -1f;
        if (seekTarget >= 0) {
            handler.removeMessages(MessageCodes.MSG_APPLY_SEEK);
            // Any earlier pending apply is removed, so exactly one seek to the final target runs.
            handler.sendEmptyMessage(MessageCodes.MSG_APPLY_SEEK);
        }
        handler.removeMessages(MessageCodes.MSG_HIDE_OVERLAY);
        handler.sendEmptyMessageDelayed(MessageCodes.MSG_HIDE_OVERLAY, 500);
    }


    // 屏幕右侧上下滑动声音控制手势
    private void adjustVolume(float percent) {
        // The current volume is read only once per drag, so every step is an offset from the same
        // start.
        if (startVolume == -1) {
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (startVolume < 0) {
                startVolume = 0;
            }
        }
        // A full-height drag moves the whole volume range. For example, with maxVolume 15, a start
        // of 5 and a percent of 0.2, (int)3.0 + 5 gives 8, which is clamped to the range 0..15.
        int index = (int) (percent * maxVolume) + startVolume;
        if (index > maxVolume) {
            index = maxVolume;
        } else if (index < 0) {
            index = 0;
        }

        // 变更声音
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        //变更进度条
        double valueOf = Double.valueOf(index) * 1.0 / Double.valueOf(maxVolume) * 100;
        int i = (int) valueOf;
        String text = i + "%";
        if (i == 0) {
            text = "off";
        }
        //显示
        videoVolumeIcon.setImageResource(i == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
        // Only one readout is visible at a time, so the other boxes are hidden.
        videoBrightnessBox.setVisibility(View.GONE);
        appVideoFastForwardBox.setVisibility(View.GONE);
        videoVolumeBox.setVisibility(View.VISIBLE);
        videoVolume.setVisibility(View.VISIBLE);
        videoVolume.setText(text);

    }

    //调整亮度
    private void adjustBrightness(float percent) {
        if (startBrightness < 0) {
            // A negative or zero value means the window follows the system brightness. The drag
            // then starts from a midpoint of 0.5.
            startBrightness = getWindow().getAttributes().screenBrightness;
            if (startBrightness <= 0.00f) {
                startBrightness = 0.50f;
            } else if (startBrightness < 0.01f) {
                startBrightness = 0.01f;
            }
        }
        Log.d(this.getClass().getSimpleName(), "brightness:" + startBrightness + ",percent:" + percent);
        videoBrightnessBox.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // The fraction is added directly, so a full-height drag spans the whole range. For
        // example, 0.5 plus 0.3 gives 0.8, shown as "80%". The result is clamped to 0.01..1.0,
        // which keeps the screen from going fully dark.
        lpa.screenBrightness = startBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        videoBrightness.setText(((int) (lpa.screenBrightness * 100)) + "%");

        // This changes only this window's brightness, not the system setting.
        getWindow().setAttributes(lpa);
    }

    //视频快进/快退的手势//左右调整功能(正在播放的时间)
    private void adjustSeek(float percent) {
        // The preview is computed from the current playback position and the duration, both in
        // milliseconds. Only seekTarget changes here. The real seek waits for onGestureEnd.
        long pos = position;
        long durationMs = duration;

        // The seek range is at most 100 seconds and never more than the time remaining. For
        // example, with position 30000, duration 600000 and a percent of 0.25, the unit is 100000,
        // the delta is 25000 and the target is 55000.
        long unit = Math.min(100000L, durationMs - pos);
        long deltaMax = (long) (unit * percent);
        seekTarget = (int) (pos + deltaMax);
        if (seekTarget > durationMs) {
            seekTarget = (int) durationMs;
        } else if (seekTarget < 0) {
            // When going back past the start, the target is clamped to 0 and the shown delta
            // becomes the whole way back. For example, at position 5000 with a percent of -0.5,
            // the raw target is -45000, so the target is 0 and "-5s" is shown.
            seekTarget = 0;
            deltaMax = -pos;
        }
        // Whole seconds are shown. Moves under one second change seekTarget but leave the readout
        // hidden or unchanged.
        int delta = (int) deltaMax / 1000;
        if (delta != 0) {
            appVideoFastForwardBox.setVisibility(View.VISIBLE);
            String text = delta > 0 ? ("+" + delta) : "" + delta;
            appVideoFastForward.setText(text + "s");
            // Casting to long selects the millisecond overload below, not the seconds overload
            // above. In the example above, this prints "00:55/" and "10:00".
            appVideoFastForwardTarget.setText(formatTime((long) seekTarget) + "/");
            appVideoFastForwardAll.setText(formatTime(durationMs));
        }

    }

    /**
     * Takes milliseconds and omits the hour field when it is zero. For example, 65000 gives
     * "01:05" and 3725000 gives "01:02:05".
     */
    private String formatTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String
                .format("%02d:%02d", minutes, seconds);
    }

    @Override
    public void onVodErr(final int error) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Runs on the UI thread because VodSite reports errors from its own callback. An
                // unmapped code returns an empty string, so no toast is shown.
                loadingHelper.hide();
                String errmsg = getVodErrorMessage(error);
                if (!"".equals(errmsg)) {
                    ToastUtils.show(ZYGeesenRePlayActivity.this, errmsg);
                }
            }
        });
    }

    @Override
    public void onVodObject(String s) {
        // The URL from VodSite is stored and playback starts at once. From here on, the player's
        // callbacks drive the screen.
        playUrl = s;
        startPlayer();
    }

    @Override
    public void onVodDetail(VodObject vodObject) {

        if (null != vodObject) {
            vodObject.getDuration();
            vodObject.getEndTime();
            vodObject.getStartTime();
            vodObject.getStorage();
        }
    }

    /**
     * Maps VodSite error codes to user-facing messages: negative codes for site, network and
     * parameter problems, and 14 to 18 for replay, password and account problems. Any code not
     * listed returns an empty string.
     */
    private String getVodErrorMessage(int error) {
        String errmsg = "";
        switch (error) {
            case -100:
                errmsg = "domain 不正确";
                break;
            case -101:
                errmsg = "超时";
                break;
            case -103:
                errmsg = "站点不可用";
                break;
            case -104:
                errmsg = "无网络请检查网络连接";
                break;
            case -105:
                errmsg = "数据过期";
                break;
            case -106:
                errmsg = "请检查填写的serviceType";
                break;
            case -107:
                errmsg = "请检查参数";
                break;
            case 14:
                errmsg = "调用getVodObject失败";
                break;
            case 15:
                errmsg = "点播编号不存在或点播不存在";
                break;
            case 16:
                errmsg = "点播密码错误";
                break;
            case 17:
                errmsg = "登录帐号或登录密码错误";
                break;
            case -201:
                errmsg = "请先调用getVodObject";
                break;
            case 18:
                errmsg = "不支持移动设备";
                break;
            default:
                break;
        }
        return errmsg;
    }

}
