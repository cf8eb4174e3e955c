/*
 * Embeds an ijk-based video view in a RelativeLayout and drives it from overlay controls: top and
 * bottom bars, a lock button, a settings grid, a slide-in course list, a projection panel and tip
 * overlays. The constructor runs init, which inflates the layout and wires the player callbacks.
 * The host then calls playUrl or playUrlAt, which checks the network type and preferences before
 * resetting the player, setting the path, seeking and starting. Player callbacks feed
 * setPlayState, which swaps overlays, while uiHandler runs the progress refresh, auto-hide,
 * deferred gesture seeks and live retry on the main looper. Shared fields such as seekPosition,
 * currentUrl, controlsShown and prepared tie gestures, seek bar and menus together, and the host
 * calls onHostPause, onHostResume and release.
 */
package com.caldalia.zytv.danmaku.ijk.media.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.caldalia.R;
import com.caldalia.activity.m3u8PlayerDetailsActivity;
import com.caldalia.adapter.PlayerCenterAdapter;
import com.caldalia.adapter.PlayerCourseListAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.been.LessonInfo;
import com.caldalia.customview.ForScreenView;
import com.caldalia.customview.MyRecyclerView;
import com.caldalia.event.PlayerExitEvent;
import com.caldalia.utils.AnimationUtil;
import com.caldalia.utils.AnimationUtil.VisibilityState;
import com.caldalia.utils.AppShareUtils;
import com.caldalia.utils.LayoutUtil;
import com.caldalia.utils.NetworkTypeHelper;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.TimeUtils;
import com.caldalia.zytv.danmaku.ijk.media.IjkVideoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayView extends RelativeLayout implements OnRefreshLoadMoreListener {

    private Context context;
    /**
     * The hosting Activity, cast from the constructor's context. Finishing, orientation requests,
     * window brightness, receivers and resource strings all go through it.
     */
    private Activity activity;
    private View rootView;
    private IjkVideoView videoView;
    private int extraParamA = 0;
    private int extraParamB = 0;
    private GridLayoutManager gridLayoutManager;
    /**
     * Display width in pixels, read once in init. onScroll compares the touch-down x with half of
     * it to send vertical drags to volume (right half) or brightness (left half); with width 1080,
     * a drag starting at x 600 changes volume.
     */
    private int screenWidth;
    /**
     * Last value passed to setPlayState. onHostPause and onHostResume act only when it is
     * STATE_PLAYING, togglePlayPause restarts from zero when it is STATE_COMPLETED, and buffering
     * callbacks move it between STATE_PREPARING and STATE_PLAYING.
     */
    private int playState = STATE_IDLE;
    /**
     * Set by the prepared callback and cleared by showError and showRepeatView. Single and double
     * taps are ignored while it is false, and showControls slides the bars in only when it is
     * true.
     */
    private boolean prepared = false;
    /**
     * While false, the audio-rendering-start callback pauses at a resume position and shows the
     * center play button instead of playing on. A center-play tap, togglePlayPause, showControls
     * or onHostResume sets it.
     */
    private boolean userStarted = false;
    /**
     * When true and the network type is 2 or 4 with the play-wifi preference off, playUrlAt stops
     * and shows the not-wifi tip. The tip's continue button sets it false, so the retried load
     * plays anyway.
     */
    private boolean netControl = true;
    /**
     * URL most recently given to playUrl, playUrlAt or switchUrl. Live retry, the repeat button,
     * single-loop completion, definition changes and the audio-only toggle all reload it.
     */
    private String currentUrl;
    private String urlSuperClear;
    private String urlHigh;
    /**
     * Filled in by setPlayDefinition with the URL being left whenever that URL matches neither the
     * super-clear nor the high URL, so choosing index 2 later can return to it.
     */
    private String urlStandard;//标清
    private String urlOther;
    private String urlBackup;
    /**
     * Resume position in milliseconds, used by playUrl, switchUrl and onHostResume. It is
     * overwritten by setCurrentPosition, getCurrentPosition (-1 for live), onHostPause and the
     * definition and audio switches, and reset to 0 when an episode change or single-loop replay
     * starts from the top. isTrialOver also requires it to be 0.
     */
    private int seekPosition = 0;
    private float playSpeed;
    private double playMultiplier = 1.0;
    private boolean isLocal = false;
    private boolean isTrial = false;
    private boolean isLive = false;
    private boolean fullScreenOnly;
    private boolean landscape;
    private boolean controlsShown;
    private boolean controlsLocked = false;
    private boolean showCenterPlay = false;
    private boolean hideAllControls = false;
    private boolean autoHidePortrait = true;
    /**
     * Window brightness captured at the start of a brightness drag; -1 means not captured yet.
     * scheduleHideHud resets it at the end of each gesture, so the next drag starts from the
     * current window value.
     */
    private float brightness = -1.0F;
    /**
     * Stream volume captured on the first volume step of a drag, with -1 meaning none. Later steps
     * add to this base rather than to the live volume, so the change follows the total finger
     * movement.
     */
    private int volumeStart = -1;
    /**
     * Target of a pending horizontal-drag seek in milliseconds, -1 when none. adjustSeek only
     * computes it; MSG_SEEK_AFTER_TOUCH performs the seek and resets it, so the video jumps once
     * when the finger lifts.
     */
    private long seekTarget = -1L;
    private int maxVolume;

    /**
     * Delay before MSG_REPLAY reloads a live stream after an error. A value of 0 or less turns the
     * automatic retry off. Set through setDefaultRetryTime.
     */
    private long retryDelayMs = 5000L;

    private boolean netMonitorEnabled = true;
    private boolean gestureEnabled = true;
    /**
     * True once the ijk native libraries loaded in init. While it is false, playUrlAt skips
     * setting a path and init shows the not-supported tip.
     */
    private boolean libraryLoaded;

    /**
     * Milliseconds the bars stay up after showControls before MSG_HIDE_CONTROLS hides them.
     */
    private int controlTimeoutMs = 3000;
    /**
     * Completion behaviour, loaded from AppPrefs in init. 0 moves to the next playlist entry with
     * wrap-around and asks the host through setXuanJishu(6), 1 replays currentUrl from zero, and 2
     * marks the video completed and runs completionRunnable.
     */
    private int playModel = 0;//循环方式
    /**
     * Selected stream index as used by setPlayDefinition: 0 is super clear, 1 is high, and
     * anything else is the 标清 URL. It starts at 2.
     */
    private int definitionIndex = 2;//清晰度
    /**
     * Index into the speed table of setVideoSpeed (0.8x, 1.0x, 1.25x, 1.5x, 2.0x). It starts at 1,
     * which is 1.0x, and is mirrored into centerAdapter.
     */
    private int speedIndex = 1;//倍速
    /**
     * Selected auto-close option from setCloseVideoTime: 0 is off, 1 closes when this episode
     * ends, 2 closes after 30 minutes and 3 after 60 minutes.
     */
    private int closeTimeMode;
    /**
     * Wall-clock milliseconds recorded by onHostPause and reset to 0 by onHostResume.
     */
    private long pauseTimestamp;
    /**
     * Run when play model 2 finishes a video. It does nothing until setCompletionAction replaces
     * it.
     */
    private Runnable completionRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };
    private ImageView unlockIcon, lockIcon;
    //顶部
    private LinearLayout topBar;
    /**
     * Single shared ViewHelper. findView stores the found view and the calls after it act on that
     * view, so each chain must begin with findView or it will touch whatever view was looked up
     * last.
     */
    private ViewHelper helper;
    //底部
    private RelativeLayout bottomBar;//下边的布局
    /**
     * Non-null exactly while registered with the activity. registerNetReceiver and
     * unregisterNetReceiver use it as the guard, so repeated playUrlAt calls do not register
     * twice.
     */
    private NetChangeReceiver netReceiver;
    private SeekBar progressSeekBar;
    private TextView timeText, definitionText, speedText, subtitleText;
    private ImageView batteryIcon, screenButton;
    /**
     * Grid inside the settings layout, reused for the definition, speed, settings, auto-close and
     * play-model menus; pendingMode decides what a tapped position means.
     */
    private MyRecyclerView centerGrid;

    /**
     * Course entries shown in the slide-in list. onLessonsLoaded replaces the whole list, and
     * scheduleNextEpisode needs more than one entry before it offers the next episode.
     */
    private List<LessonInfo> lessons;
    private View fitView;
    private RelativeLayout settingLayout;//设置菜单
    private RelativeLayout closeControlLayout;//锁屏按钮
    private RelativeLayout yinPinLayout;//音频播放
    /**
     * Menu currently shown in centerGrid, one of the MODE_ constants, or -1 before any menu opens.
     * centerItemListener switches on it.
     */
    private int pendingMode = -1;
    /**
     * Host handler for episode changes. setXuanJishu sends it a message whose what is the request
     * code and whose arg1 is playlistIndex.
     */
    private Handler playlistHandler;//播放列表回调
    private boolean isDownload = false;

    /**
     * Set when the auto-next prompt shows the controls for 8 s. The next hideAllControls or
     * hideControls then calls setDetailState(false), which turns auto-next off and saves that.
     */
    private boolean pendingHide = false;
    /**
     * Playlist entry being played. It is advanced with wrap-around on list-loop completion, set by
     * course taps and setXuanJiSelectIndex, and sent as arg1 by setXuanJishu.
     */
    private int playlistIndex;

    private AudioManager audioManager;

    private LinearLayout courseLayout;
    private SmartRefreshLayout courseRefresh;
    private MyRecyclerView courseList;
    private PlayerCourseListAdapter courseAdapter;
    private PlayerCenterAdapter centerAdapter;

    private OnPlayErrorCallback errorCallback;
    private OnPlayInfoCallback infoCallback;
    private OnPreparedCallback preparedCallback;
    private PlayerControlListener controlListener;

    public ForScreenView forScreenView;//投屏相关属性

    //视频比例设置常量
    public static final String SCALE_FIT_PARENT = "fitParent";
    public static final String SCALE_FILL_PARENT = "fillParent";
    public static final String SCALE_WRAP_CONTENT = "wrapContent";
    public static final String SCALE_FIT_XY = "fitXY";
    public static final String SCALE_16_9 = "16:9";
    public static final String SCALE_4_3 = "4:3";

    /**
     * Menu identifiers stored in pendingMode and passed to
     * PlayerCenterAdapter.setModeAndSelection, which fills the grid for that menu.
     */
    public static final int MODE_DEFINITION = 6;
    public static final int MODE_SPEED = 7;
    public static final int MODE_SETTING = 8;
    public static final int MODE_CLOSE_TIME = 9;
    public static final int MODE_SHARE = 10;//分享
    public static final int MODE_SUBTITLE = 12;
    public static final int MODE_PLAY_MODEL = 14;

    //播放状态
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    private static final int STATE_COMPLETED = 4;//播放已完成

    /**
     * Message codes for uiHandler: progress tick, auto-hide, deferred gesture seek, hiding the
     * volume, brightness and seek boxes, and live-stream replay.
     */
    private static final int MSG_UPDATE_PROGRESS = 1;
    private static final int MSG_HIDE_CONTROLS = 2;
    private static final int MSG_SEEK_AFTER_TOUCH = 3;
    private static final int MSG_HIDE_HUD = 4;
    private static final int MSG_REPLAY = 5;
    /**
     * Timer for the 30- and 60-minute auto-close options. startCloseTimer replaces it and
     * setCloseVideoTime schedules its task.
     */
    private Timer closeTimer;
    /**
     * When true, the completion listener finishes the activity instead of following playModel.
     */
    private boolean closeOnFinish;//本集结束后关闭播放
    private TimerTask closeTask;
    private int playModelIndex = 0;
    private LinearLayout noWifiLayout;
    private TextView noWifiText;
    private boolean isYinPin = false;
    /**
     * Playlist set by setPlayList. Its entries are passed to setTitle and its size bounds the
     * wrap-around of playlistIndex on completion.
     */
    private ArrayList<String> urlList;
    /**
     * Whether the next-episode prompt may appear. It is read from AppPrefs.isFirstPlay in init and
     * saved as false by setDetailState(false).
     */
    private boolean autoNextEnabled;
    /**
     * One-second repeating timer started by scheduleNextEpisode on each playUrlAt; release cancels
     * it.
     */
    private Timer progressTimer;
    private TimerTask progressTask;
    public OnLoadMoreCallback loadMoreCallback;
    public OnRefreshCallback refreshCallback;
    /**
     * Handler created with the no-argument constructor, so it binds to the looper of the
     * constructing thread. It receives what=1 from progressTask's timer thread, then shows the
     * controls for 8 s with pendingHide set.
     */
    private Handler autoNextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showControls(8000);
                    pendingHide = true;
                    setDetailState(pendingHide);
                    break;
            }
        }
    };
    /**
     * When true, the seek bar seeks while dragging and mutes the music stream until release. When
     * false, the seek happens once in onStopTrackingTouch.
     */
    private boolean instantSeek;//拖动进度条时实时跳转
    /**
     * True during a seek-bar drag. updateProgress returns early while it is set, so the periodic
     * refresh does not move the thumb under the finger.
     */
    private boolean seeking;
    /**
     * Duration cached by updateProgress, used to convert seek-bar progress (0 to 1000) back to
     * milliseconds.
     */
    private long durationMs;
    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            helper.findView(R.id.view_jky_player_tip_control).hide();
            // Progress is in thousandths of the duration. For a 600000 ms video at progress 250,
            // 600000 * 250 / 1000 = 150000 ms, which formatTime shows as 02:30.
            double position = durationMs * progress;
            int newPosition = (int) (position * 1.0 / 1000.0);
            String time = formatTime(newPosition);
            if (instantSeek) {
                videoView.seekTo(newPosition);
            }
            helper.findView(R.id.app_video_currentTime).setText(time);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
            // A one-hour timeout keeps the bars up for the whole drag. Stopping the progress loop
            // keeps it from overwriting the thumb.
            showControls(3600000);
            uiHandler.removeMessages(MSG_UPDATE_PROGRESS);
            if (instantSeek) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            double position = durationMs * seekBar.getProgress();
            int newPosition = (int) (position * 1.0 / 1000.0);
            // A computed 0, from the thumb at the start or no duration cached yet, is replaced by
            // 200 ms.
            if (newPosition <= 0) {
                newPosition = 200;
            }
            if (!instantSeek) {
                videoView.seekTo(newPosition);
            }
            showControls(controlTimeoutMs);
            uiHandler.removeMessages(MSG_UPDATE_PROGRESS);
            // The stream is unmuted whatever instantSeek is. The progress loop restarts one second
            // later, giving the player time to reach the new position.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            seeking = false;
            uiHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000L);
        }
    };
    /**
     * Main-looper handler behind the auto-hide, progress and gesture timing; release clears all of
     * its messages.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    updateProgress();
                    // The tick reschedules itself every second only while the controls are visible
                    // and no drag is in progress. Otherwise the loop stops until showControls or a
                    // drag end sends MSG_UPDATE_PROGRESS again.
                    if (!seeking && controlsShown) {
                        msg = obtainMessage(MSG_UPDATE_PROGRESS);
                        sendMessageDelayed(msg, 1000);
                        updatePlayButton();
                    }
                    break;
                case MSG_HIDE_CONTROLS:
                    hideControls(false);
                    break;
                case MSG_SEEK_AFTER_TOUCH:
                    // Applies the target left by adjustSeek; live streams do not seek here.
                    if (!isLive && seekTarget >= 0) {
                        videoView.seekTo((int) seekTarget);
                        seekTarget = -1;
                    }
                    break;
                case MSG_HIDE_HUD:
                    helper.findView(R.id.app_video_volume_box).hide();
                    helper.findView(R.id.app_video_brightness_box).hide();
                    helper.findView(R.id.app_video_fastForward_box).hide();
                    break;
                // Sent by setPlayState after a live-stream error; reloads currentUrl at the saved
                // position.
                case MSG_REPLAY:
                    playUrl(currentUrl);
                    break;
            }
        }
    };
    /**
     * Sensor listener built in init. Once the device is turned to match the layout, it hands
     * orientation back to the sensor and disables itself.
     */
    private OrientationEventListener orientationListener;
    // ------------------------------------------------------------------------
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            centerGrid.setLayoutParams(params);
            videoView.getCurrentPosition();

            switch (view.getId()) {
                case R.id.tv_player_bottom_definition://清晰度
                    // The menu is filled before it is shown. The first argument is the column
                    // count and the last preselects the current value.
                    pendingMode = MODE_DEFINITION;
                    refreshCenterGrid(1, pendingMode, definitionIndex);
                    break;
                case R.id.tv_player_bottom_speed://倍速
                    pendingMode = MODE_SPEED;
                    refreshCenterGrid(3, pendingMode, speedIndex);
                    break;
                case R.id.view_jky_player_center_play:
                    userStarted = true;
                    togglePlayPause();
                    showControls(controlTimeoutMs);
                    break;
                case R.id.close_control_layout://控制锁按钮
                    // The flag flips before toggleLock, so the icons and bars follow the new
                    // state.
                    controlsLocked = !controlsLocked;
                    toggleLock();
                    break;
                case R.id.iv_player_screen:
                    // Starting projection shows the panel, hides the bars, begins the device
                    // search and pauses local playback.
                    forScreenView.setVisibility(View.VISIBLE);
                    hideAllControls();
                    forScreenView.startSearch();
                    videoView.pause();
                    break;
                case R.id.iv_screen_back://关闭投屏弹窗
                    forScreenView.reset();
                    // Closing the panel goes through togglePlayPause, which starts the video when
                    // it is not playing.
                    togglePlayPause();
                    break;
                case R.id.tvCloseForScreen://关闭投屏
                    forScreenView.reset();
                    if (forScreenView.lelinkManager != null) {
                        forScreenView.lelinkManager.disconnect();
                    }
                    togglePlayPause();
                    break;
                case R.id.video_shipin_view://切回视频播放
                    // Passing true hides the audio-only layout and reloads the stream as video.
                    setYinPinPlay(true);
                    break;
                case R.id.video_setting_view://设置
                    pendingMode = MODE_SETTING;
                    refreshCenterGrid(4, pendingMode, 0);
                    break;
                case R.id.video_setting_layout://隐藏设置菜单
                    showControls(controlTimeoutMs);
                    hideSettingLayout();
                    break;
                case R.id.view_jky_player_tv_continue:
                    helper.findView(R.id.view_jky_player_tip_control).hide();
                    // Clearing netControl lets the next load play on the current network.
                    // showNoWifiPrompt then either retries or shows the no-wifi layout.
                    netControl = false;
                    showNoWifiPrompt();
                    break;
            }

            if (view.getId() == R.id.view_jky_player_fullscreen) {
                toggleOrientation();
            } else if (view.getId() == R.id.app_video_play) {
                togglePlayPause();
                showControls(controlTimeoutMs);
            } else if (view.getId() == R.id.app_video_finish) {//退出播放
                // With fullScreenOnly or the landscape flag set, exit posts PlayerExitEvent on the
                // EventBus and finishes the activity. Otherwise it only requests portrait.
                if (fullScreenOnly || landscape) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new PlayerExitEvent());
                    activity.finish();
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else if (view.getId() == R.id.view_jky_player_tip_back) {
                activity.finish();
            } else if (view.getId() == R.id.view_jky_player_repeat_back) {
                activity.finish();
            } else if (view.getId() == R.id.view_jky_player_repeat_img) {
                helper.findView(R.id.view_jky_player_repeat_control).hide();
                // Replays the current URL from position 0.
                playUrlAt(currentUrl, 0);
            }
        }
    };
    /**
     * Interprets a tapped grid position according to pendingMode. In the settings menu, positions
     * 0, 1 and 3 refill the same grid with the auto-close, speed and play-model menus and update
     * pendingMode, while position 2 switches to audio-only playback.
     */
    private PlayerCenterAdapter.OnItemSelectListener centerItemListener = new PlayerCenterAdapter.OnItemSelectListener() {
        @Override
        public void onItemSelected(int position) {
            hideSettingLayout();
            showControls(controlTimeoutMs);
            switch (pendingMode) {
                case MODE_PLAY_MODEL://循环方式
                    setPlayModel(position);
                    break;
                case MODE_DEFINITION://清晰度
                    setPlayDefinition(position);
                    break;
                case MODE_SPEED://倍速
                    setVideoSpeed(position);
                    break;
                case MODE_SETTING://设置菜单
                    if (position == 0) {
                        pendingMode = MODE_CLOSE_TIME;
                        refreshCenterGrid(2, pendingMode, closeTimeMode);
                    } else if (position == 1) {
                        pendingMode = MODE_SPEED;
                        refreshCenterGrid(3, pendingMode, speedIndex);
                    } else if (position == 2) {
                        setYinPinPlay(false);
                    } else if (position == 3) {
                        pendingMode = MODE_PLAY_MODEL;
                        refreshCenterGrid(3, pendingMode, playModel);
                    }
                    break;
                case MODE_CLOSE_TIME://关闭时间
                    setCloseVideoTime(position);
                    break;
                case MODE_SHARE://分享
                    // Positions 0, 1 and 2 pick the first three share targets, and any other
                    // position picks the fourth.
                    new AppShareUtils(activity).shareAppTo(position == 0 ? SHARE_MEDIA.QQ
                            : position == 1 ? SHARE_MEDIA.QZONE : position == 2 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
            }
        }
    };
    /**
     * Same string as Intent.ACTION_BATTERY_CHANGED, a sticky broadcast that getElectTime reads
     * without keeping a receiver.
     */
    private static final String ACTION_BATTERY_CHANGED = "android.intent.action.BATTERY_CHANGED";
    /**
     * Width in dp of the course drawer, also the distance its translation animations use.
     */
    private int courseWidthDp = 260;

    /**
     * Called when audio rendering starts; the value 2 is handed to IjkVideoView.setRender
     * unchanged.
     */
    public void setRenderType() {
        videoView.setRender(2);
    }

    public void setNetController(boolean netControl) {
        this.netControl = netControl;
    }

    public void setCurrentPosition(int currentPosition) {
        seekPosition = currentPosition;
    }

    /**
     * Clamps position into the list: with 5 entries, 7 becomes 4 and -2 becomes 0. The list must
     * not be empty, since the clamp would then give -1 to get. A null list leaves the current list
     * and index unchanged.
     */
    public void setPlayList(ArrayList<String> urlList, int position) {
        if (urlList != null) {
            this.urlList = urlList;
            if (position < 0)
                position = 0;
            if (position >= urlList.size())
                position = urlList.size() - 1;

            setTitle(urlList.get(position));
            playlistIndex = position;
        }
    }

    /**
     * The index is stored unchecked and must be valid for urlList when a list is set.
     */
    public void setXuanJiSelectIndex(int path) {
        playlistIndex = path;
        if (urlList != null)
            setTitle(urlList.get(path));
    }

    public void setmIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public void hideForScreen() {
        forScreenView.initLelink();
    }

    /***
     * 弹出设置菜单
     * @param spanCount 每行所占的个数
     * @param mode    如MODE_SPEED
     * @param position   当前选中的位置下标
     */
    private void refreshCenterGrid(int spanCount, int mode, int position) {
        // Does nothing when no adapter exists. showSettingLayout also hides the bars.
        if (centerAdapter != null) {
            if (gridLayoutManager != null)
                gridLayoutManager.setSpanCount(spanCount);
            centerAdapter.setModeAndSelection(mode, position, isDownload);
            showSettingLayout();
        }
    }

    public void setDefaultRetryTime(long defaultRetryTime) {
        this.retryDelayMs = defaultRetryTime;
    }

    /**
     * 设置播放标题
     */
    public VideoPlayView setTitle(CharSequence title) {
        helper.findView(R.id.app_video_title).setText(title);
        return this;
    }

    /**
     * Blocked once a trial passes ten minutes. A completed video restarts from 0, a playing one
     * pauses and records STATE_PAUSE, and otherwise playback starts and the center button hides.
     * The play icon is refreshed at the end in every case.
     */
    private void togglePlayPause() {
        if (isTrialOver()) {
            return;
        }
        if (playState == STATE_COMPLETED) {//播放已完成
            if (showCenterPlay) {
                helper.findView(R.id.view_jky_player_center_control).show();
            }
            videoView.seekTo(0);
            videoView.start();
        } else if (videoView.isPlaying()) {
            setPlayState(STATE_PAUSE);
            videoView.pause();
            userStarted = true;
        } else {
            videoView.start();
            userStarted = true;
            helper.findView(R.id.view_jky_player_center_control).setVisibility(View.GONE);
        }
        updatePlayButton();
    }

    /**
     * True only for a trial lesson with no resume position that has reached 10 * 60000 ms, which
     * is ten minutes.
     */
    private boolean isTrialOver() {
        return isTrial && seekPosition == 0 && videoView.getCurrentPosition() >= 10 * 60000;
    }

    /**
     * The center control follows showCenterPlay. The bottom button shows the stop icon while
     * playing and the play icon otherwise.
     */
    private void updatePlayButton() {
        helper.findView(R.id.view_jky_player_center_control).setVisibility(showCenterPlay ? View.VISIBLE : View.GONE);
        if (videoView.isPlaying()) {
            helper.findView(R.id.app_video_play).setImageRes(R.drawable.ic_player_stop);
        } else {
            helper.findView(R.id.app_video_play).setImageRes(R.drawable.ic_player_play);
        }
    }

    /**
     * A timeout of 0 leaves the controls up until something else hides them, as onHostPause uses.
     * With hideAllControls set the bars stay hidden, and while locked only the lock button appears
     * so it can be tapped to unlock. The bars slide in only on the hidden-to-shown change after
     * prepared. Each call refreshes battery, time, play icon and progress, and restarts the
     * auto-hide countdown.
     */
    private void showControls(int timeout) {
        if (hideAllControls) {
            showBottomBar(false);
            setShowCenterPlay(false);
            showTopBar(false);
            return;
        }
        if (!userStarted) {
            userStarted = true;
        }
        getElectTime();
        if (!controlsLocked) {
            if (showCenterPlay) {
                helper.findView(R.id.view_jky_player_center_control).show();
            }
            if (!controlsShown && prepared) {
                if (!autoHidePortrait && landscape) {
                    showTopBar(false);
                } else {
                    showTopBar(true);
                }
                showBottomBar(true);
            }
        }
        if (!controlsShown && prepared) {
            showCloseButton(true);
            controlsShown = true;
        }

        updatePlayButton();
        uiHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);

        // Removing the old message first makes the timeout count from this call.
        uiHandler.removeMessages(MSG_HIDE_CONTROLS);
        if (timeout != 0) {
            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_HIDE_CONTROLS), timeout);
        }
    }

    /**
     * Hiding clears autoNextEnabled and pendingHide and saves false through AppPrefs.setFirstPlay,
     * so the next-episode prompt stays off on later plays.
     */
    private void setDetailState(boolean show) {
        VisibilityState state;
        if (show) {
            state = VisibilityState.STATE_SHOW;
        } else {
            autoNextEnabled = false;
            pendingHide = false;
            AppPrefs.setFirstPlay(autoNextEnabled);
            state = VisibilityState.STATE_HIDDEN;
        }
    }

    /**
     * Ignored while projection is running. Fades the lock and unlock icons over 300 ms, hides the
     * bars while locked and shows them again when unlocked.
     */
    private void toggleLock() {
        if (!forScreenView.isRunning) {
            if (controlsLocked) {
                AnimationUtil.animateViewVisibility(lockIcon, VisibilityState.STATE_SHOW, 300);
                AnimationUtil.animateViewVisibility(unlockIcon, VisibilityState.STATE_HIDDEN, 300);
            } else {
                AnimationUtil.animateViewVisibility(unlockIcon, VisibilityState.STATE_SHOW, 300);
                AnimationUtil.animateViewVisibility(lockIcon, VisibilityState.STATE_HIDDEN, 300);
            }
            showTopBar(!controlsLocked);
            showBottomBar(!controlsLocked);
        }
    }

    /**
     * Fades the settings layout in over 500 ms and hides the bars; skipped during projection.
     */
    private void showSettingLayout() {
        if (!forScreenView.isRunning) {
            AnimationUtil.animateViewGroupVisibility(settingLayout, VisibilityState.STATE_SHOW, 500);
            hideAllControls();
        }
    }

    private void hideSettingLayout() {
        if (!forScreenView.isRunning)
            AnimationUtil.animateViewGroupVisibility(settingLayout, VisibilityState.STATE_HIDDEN, 500);
    }

    /**
     * Highlights the entry and scrolls it near the top. Then it fades the drawer in, animates its
     * translationX to minus the drawer width and hides the bars.
     */
    private void scrollToCourse(int selectedPosition) {
        courseAdapter.setSelectedPosition(selectedPosition);
        LinearLayoutManager layoutManager = (LinearLayoutManager) courseList.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(selectedPosition, 1);
        AnimationUtil.animateViewGroupVisibility(courseLayout, VisibilityState.STATE_SHOW, 500);
        ObjectAnimator translate = ObjectAnimator.ofFloat(courseRefresh, "translationX", -TimeUtils.dpToPx(context, courseWidthDp));
        translate.setDuration(500);
        translate.start();
        hideAllControls();
    }

    /**
     * Fades the drawer out while animating its translationX to plus the drawer width.
     */
    private void hideCourseList() {
        AnimationUtil.animateViewGroupVisibility(courseLayout, VisibilityState.STATE_HIDDEN, 500);
        ObjectAnimator translate = ObjectAnimator.ofFloat(courseRefresh, "translationX", +TimeUtils.dpToPx(context, courseWidthDp));
        translate.setDuration(500);
        translate.start();
    }

    /**
     * Slides the top bar over 500 ms. Hiding animates only when the bar is visible, so repeated
     * hide calls do not replay the animation. No effect during projection.
     */
    private void showTopBar(boolean show) {
        if (!forScreenView.isRunning) {
            if (show) {
                AnimationUtil.slideViewGroup(topBar, VisibilityState.STATE_SHOW, 500, true);
            } else {
                if (topBar.getVisibility() == View.VISIBLE) {
                    AnimationUtil.slideViewGroup(topBar, VisibilityState.STATE_HIDDEN, 500, true);
                }
            }
        }
    }

    /**
     * Same rule as showTopBar, applied to the bottom bar with the opposite slide-direction flag.
     */
    private void showBottomBar(boolean show) {
        if (!forScreenView.isRunning) {
            if (show) {
                AnimationUtil.slideViewGroup(bottomBar, VisibilityState.STATE_SHOW, 500, false);
            } else {
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    AnimationUtil.slideViewGroup(bottomBar, VisibilityState.STATE_HIDDEN, 500, false);
                }
            }
        }
    }

    /**
     * Cancels and replaces any earlier timer and creates a task that finishes the activity; the
     * caller schedules it. The task runs on the Timer's own thread.
     */
    private void startCloseTimer() {
        if (closeTimer != null) {
            closeTimer.cancel();
            closeTask.cancel();
            closeTimer = null;
            closeTask = null;
        }
        closeTimer = new Timer();
        closeTask = new TimerTask() {
            @Override
            public void run() {
                activity.finish();
            }
        };
    }

    /**
     * Restarted by each playUrlAt. Every second the timer thread checks the whole seconds
     * remaining: a 300000 ms video at 289500 ms gives 10500 / 1000 = 10. With auto-next on and
     * more than one lesson, the prompt message then goes to autoNextHandler. Integer division
     * limits the window to 10000–10999 ms left.
     */
    public void scheduleNextEpisode() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTask.cancel();
            progressTimer = null;
            progressTask = null;
        }
        progressTimer = new Timer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                long duration = videoView.getDuration();
                long currentPosition = videoView.getCurrentPosition();
                if ((duration - currentPosition) / 1000 == 10 && lessons.size() > 1 && autoNextEnabled) {
                    Message message = new Message();
                    message.what = 1;
                    autoNextHandler.sendMessage(message);
                }
            }
        };
        progressTimer.schedule(progressTask, 0, 1000);
    }

    /**
     * A repeated choice is ignored. A new one is saved to AppPrefs, so later players start with
     * it.
     */
    private void setPlayModel(int playModel) {
        if (playModel == this.playModel) {
            return;
        }
        this.playModel = playModel;
        AppPrefs.setPlayMode(playModel);
    }

    /**
     * Index 0 is super clear, 1 is high, and anything else the 标清 stream: the last currentUrl
     * that was neither of those two. An empty URL only
     * shows a toast and keeps the current index. Otherwise the position is saved so the new stream
     * resumes at the same spot.
     */
    private void setPlayDefinition(int definition) {
        if (definition == definitionIndex)
            return;
        String text = null;
        String url = null;
        // Remembers the stream being left as the 标清 URL when it is neither of the other two.
        if (!currentUrl.equals(urlSuperClear) && !currentUrl.equals(urlHigh)) {
            urlStandard = currentUrl;
        }
        if (definition == 0) {
            url = urlSuperClear;
            text = "超清";
        } else if (definition == 1) {
            url = urlHigh;
            text = "高清";
        } else {
            url = urlStandard;
            text = "标清";
        }
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "此视频暂无" + text, Toast.LENGTH_SHORT).show();
        } else {
            //记录当前播放位置
            seekPosition = videoView.getCurrentPosition();
            playUrlAt(url, seekPosition);
            definitionText.setText(text);
            definitionIndex = definition;
        }
    }

    /**
     * Maps 0–4 to 0.8x, 1.0x, 1.25x, 1.5x and 2.0x and applies the speed through
     * IjkVideoView.setSpeed. Any other index leaves the label empty and playSpeed unchanged but
     * still stores the index. Choosing the current index is ignored.
     */
    private void setVideoSpeed(int speed) {
        if (speed == speedIndex)
            return;
        String speedStr = "";
        switch (speed) {
            case 0:
                speedStr = "0.8x";
                playSpeed = (float) 0.8;
                break;
            case 1:
                speedStr = "1.0x";
                playSpeed = 1.0f;
                break;
            case 2:
                speedStr = "1.25x";
                playSpeed = (float) 1.25;
                break;
            case 3:
                speedStr = "1.5x";
                playSpeed = (float) 1.5;
                break;
            case 4:
                speedStr = "2.0x";
                playSpeed = (float) 2.0;
                break;
        }
        speedText.setText(speedStr);
        videoView.setSpeed(playSpeed);
        speedIndex = speed;
        centerAdapter.setSpeedIndex(speedIndex);
    }

    /**
     * 选集
     */
    public void setXuanJishu(int msgIndex) {
        // The host handler decides what the code means. The completion listener and the course
        // list send 6 after updating playlistIndex and zeroing seekPosition.
        if (playlistHandler == null)
            return;
        Message msg = new Message();
        msg.what = msgIndex;
        msg.arg1 = playlistIndex;
        playlistHandler.sendMessage(msg);
    }

    /**
     * A repeated choice is ignored. Option 1 sets closeOnFinish. Options 2 and 3 restart the close
     * timer with 30 * 60 * 1000 = 1800000 ms or 3600000 ms. Options 0 and 1 cancel any running
     * timer.
     */
    private void setCloseVideoTime(int closeVideoTime) {
        if (closeVideoTime == closeTimeMode)
            return;
        closeTimeMode = closeVideoTime;
        closeOnFinish = false;
        long time = 0;
        switch (closeVideoTime) {
            case 1://在本集结束后关闭播放
                closeOnFinish = true;
                break;
            case 2://30分钟后关闭播放
                time = 30 * 60 * 1000;
                break;
            case 3://60分钟后关闭播放
                time = 60 * 60 * 1000;
                break;
        }
        if (closeVideoTime != 0 && closeVideoTime != 1) {
            startCloseTimer();
            closeTimer.schedule(closeTask, time);
        } else if (closeTimer != null) {
            closeTimer.cancel();
            closeTimer = null;
        }
    }

    /**
     * true returns to video and false switches to audio-only; isYinPin stores the mode entered.
     * The current URL is reloaded at the current position so the player picks up the new mode.
     */
    private void setYinPinPlay(boolean isYinPin) {
        if (!isYinPin) {//音频播放
            AnimationUtil.animateViewGroupVisibility(yinPinLayout, VisibilityState.STATE_SHOW, 500);
        } else {
            AnimationUtil.animateViewGroupVisibility(yinPinLayout, VisibilityState.STATE_HIDDEN, 500);
            showControls(controlTimeoutMs);
        }
        this.isYinPin = !isYinPin;
        videoView.setYinPinPlayer(!isYinPin);
        seekPosition = videoView.getCurrentPosition();
        playUrlAt(currentUrl, seekPosition);
    }

    /**
     * Runs when a touch ends. It clears the captured volume and brightness, performs a pending
     * drag seek at once, and hides the volume, brightness and seek boxes 500 ms later.
     */
    private void scheduleHideHud() {
        volumeStart = -1;
        brightness = -1;
        if (seekTarget >= 0) {
            uiHandler.removeMessages(MSG_SEEK_AFTER_TOUCH);
            uiHandler.sendEmptyMessage(MSG_SEEK_AFTER_TOUCH);
        }
        uiHandler.removeMessages(MSG_HIDE_HUD);
        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_HUD, 500);
    }

    /**
     * Stores the state and updates the overlays. Completion of a non-live video stops the progress
     * loop, hides the bars and shows the repeat overlay. An error shows the retry tip and, for
     * live streams with a positive delay, schedules MSG_REPLAY. Buffering shows the loading view
     * and playing hides the bars. STATE_PAUSE only stores the value.
     */
    private void setPlayState(int state) {
        playState = state;
        if (!isLive && state == STATE_COMPLETED) {
            uiHandler.removeMessages(MSG_UPDATE_PROGRESS);
            hideAllControls();
            if (showCenterPlay) {
                helper.findView(R.id.view_jky_player_center_control).show();
            }
            showRepeatView();
        } else if (state == STATE_ERROR) {
            uiHandler.removeMessages(MSG_UPDATE_PROGRESS);
            hideAllControls();
            if (isLive) {
                showError(activity.getResources().getString(R.string.small_problem), "重试");
                if (retryDelayMs > 0) {
                    uiHandler.sendEmptyMessageDelayed(MSG_REPLAY, retryDelayMs);
                }
            } else {
                showError(activity.getResources().getString(R.string.small_problem), "重试");
            }
        } else if (state == STATE_PREPARING) {
            hideAllControls();
            helper.findView(R.id.app_video_loading).show();
        } else if (state == STATE_PLAYING) {
            hideAllControls();
        }
    }

    /**
     * Hides the bars and lock button and marks the controls hidden without removing the progress
     * message; the progress loop stops on its next tick because controlsShown is false.
     */
    private void hideAllControls() {
        showBottomBar(false);
        showTopBar(false);
        showCloseButton(false);
        if (pendingHide) {
            setDetailState(false);
        }

        controlsShown = false;
    }

    /**
     * Fades the lock-button container over 500 ms; skipped during projection.
     */
    private void showCloseButton(boolean show) {
        VisibilityState visiable = show ? VisibilityState.STATE_SHOW : VisibilityState.STATE_HIDDEN;
        if (!forScreenView.isRunning)
            AnimationUtil.animateViewGroupVisibility(closeControlLayout, visiable, 500);
    }

    /**
     * Shows the controls with no timeout while the host is paused. For on-demand video it also
     * saves the position for onHostResume.
     */
    public void onHostPause() {
        pauseTimestamp = System.currentTimeMillis();
        showControls(0);
        if (playState == STATE_PLAYING) {
            videoView.pause();
            if (!isLive) {
                seekPosition = videoView.getCurrentPosition();
            }
        }
    }


    /**
     * Does nothing unless the last state was STATE_PLAYING. Live streams restart from 0, and
     * on-demand video seeks back to the saved position when it is above 0.
     */
    public void onHostResume() {
        pauseTimestamp = 0L;
        if (playState == STATE_PLAYING) {
            if (isLive) {
                videoView.seekTo(0);
            } else if (seekPosition > 0) {
                videoView.seekTo(seekPosition);
            }
            videoView.start();
            userStarted = true;
            helper.findView(R.id.view_jky_player_center_control).setVisibility(View.GONE);
        }
    }

    /**
     * Portrait hides the seek box and the battery and time row, and makes the title invisible so
     * its space stays. Other orientations show the title and the battery and time row.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            helper.findView(R.id.app_video_fastForward_box).hide();
            helper.findView(R.id.app_video_title).makeInvisible();
            helper.findView(R.id.ll_video_top_battery_time).hide();
        } else {
            helper.findView(R.id.app_video_title).show();
            helper.findView(R.id.ll_video_top_battery_time).show();
        }

        landscape = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        centerAdapter.setSmallText(landscape);
        onLayoutChanged(landscape);
    }

    /**
     * Posted to uiHandler, so the layout change runs after the configuration pass; skipped when
     * fullScreenOnly is set. true applies LayoutUtil's top-bar layout and false stretches this
     * view to match its parent.
     */
    private void onLayoutChanged(final boolean isLandscape) {
        if (videoView != null && !fullScreenOnly) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isLandscape) {
                        new LayoutUtil(activity).applyTopBarRelative(VideoPlayView.this);
                        requestLayout();
                    } else {
                        ViewGroup.LayoutParams params = getLayoutParams();
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        setLayoutParams(params);
                    }
                    updateFullScreenIcon();
                }
            });
        }
    }

    /**
     * Host teardown. It unregisters the network receiver, stops the orientation listener and drops
     * every pending uiHandler message, so no replay or progress tick runs afterwards. Then it
     * stops playback and cancels both timers.
     */
    public void release() {
        unregisterNetReceiver();
        orientationListener.disable();
        uiHandler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();

        if (closeTimer != null) {
            closeTimer.cancel();
        }

        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    /**
     * Shows the tip overlay with the given message and button label. Clearing prepared makes taps
     * ignored until the next prepared callback; the button's click listener was set in init.
     */
    private void showError(String tip, String text) {
        helper.findView(R.id.view_jky_player_tip_control).show();
        helper.findView(R.id.view_jky_player_tip_text).setText(tip);
        helper.findView(R.id.view_jky_player_tv_continue).setText(text);
        helper.findView(R.id.view_jky_player_tip_back).setOnClick(clickListener);
        prepared = false;
    }

    /**
     * Shows the repeat overlay after completion and clears prepared, as showError does.
     */
    private void showRepeatView() {
        helper.findView(R.id.view_jky_player_repeat_control).show();
        helper.findView(R.id.view_jky_player_repeat_back).setOnClick(clickListener);
        helper.findView(R.id.view_jky_player_repeat_img).setOnClick(clickListener);
        prepared = false;
    }

    /**
     * 设置超清和高清的播放地址
     */
    public void setDefinitionUrls(String superClearUrl, String highUrl, String otherUrl, String backupUrl) {
        // Stores the super-clear and high URLs for setPlayDefinition and passes them to the
        // projection panel.
        this.urlSuperClear = superClearUrl;
        this.urlHigh = highUrl;
        forScreenView.setAltUrls(highUrl, superClearUrl);
    }

    /**
     * Resumes at seekPosition, so calling setCurrentPosition before this sets the start point.
     */
    public void playUrl(String url) {
        currentUrl = url;
        playUrlAt(url, seekPosition);
    }

    /**
     * Entry point for loading a stream. The network type picks the path: play normally, or show
     * the no-network tip for types 1 and 0 unless local. On types 2 and 4 with the play-wifi
     * preference off and not local, it shows the not-wifi tip while netControl is set and
     * otherwise plays anyway. Each play path resets the player before setting the path. The
     * next-episode timer restarts afterwards, and download mode also requests landscape.
     */
    public void playUrlAt(String url, int position) {
        currentUrl = url;
        seekPosition = position;
        // Registers or unregisters the connectivity receiver on each load, according to
        // setNetMonitor.
        if (!netMonitorEnabled) {
            unregisterNetReceiver();
        } else {
            registerNetReceiver();
        }
        if (videoView != null) {
            resetPlayer();
        }
        if ((NetworkTypeHelper.getNetworkType(activity) != 2 && NetworkTypeHelper.getNetworkType(activity) != 4)
                || AppPrefs.getPlayWifiValue() || isLocal) {
            if ((NetworkTypeHelper.getNetworkType(activity) != 1 && NetworkTypeHelper.getNetworkType(activity) != 0) || isLocal) {
                if (libraryLoaded) {
                    if (isLocal || isTrial) {
                        // Local and trial videos hide the definition button.
                        definitionText.setVisibility(View.GONE);
                    }
                    helper.findView(R.id.app_video_loading).show();
                    videoView.setVideoPath(url);
                    // Live streams start from 0. Other videos seek to the requested position and
                    // show the controls.
                    if (isLive) {
                        videoView.seekTo(0);
                    } else {
                        seekAndShow(position, true);
                    }
                    videoView.start();
                }
            } else {
                setPlayState(STATE_PAUSE);
                videoView.pause();
                updatePlayButton();
                helper.findView(R.id.app_video_loading).hide();
                showError(activity.getResources().getString(R.string.player_not_Network), "重试");
            }
        } else if (netControl) {
            if (videoView != null) {
                releaseVideo();
            }
            setPlayState(STATE_PAUSE);
            videoView.pause();
            updatePlayButton();
            helper.findView(R.id.app_video_loading).hide();
            showError(activity.getResources().getString(R.string.player_not_wifi), "继续播放");
        } else {
            if (videoView != null) {
                resetPlayer();
            }
            if (libraryLoaded) {
                if (isLocal) {
                    definitionText.setVisibility(View.GONE);
                } else {
                    definitionText.setVisibility(View.VISIBLE);
                }
                videoView.setVideoPath(url);
                if (isLive) {
                    videoView.seekTo(0);
                } else {
                    seekAndShow(position, true);
                }
                videoView.start();
            }
        }
        scheduleNextEpisode();
        if (isDownload) {
            toggleOrientation();
        }
    }

    /**
     * With the play-wifi preference on and network type 4, shows the no-wifi layout, whose tap
     * reloads. Otherwise it reloads now and, on mobile data with the preference off, shows a
     * reminder for 3.5 s. The click listener is attached again on each call.
     */
    private void showNoWifiPrompt() {
        if (AppPrefs.getPlayWifiValue() && NetworkTypeHelper.getNetworkType(context) == 4) {
            noWifiLayout.setVisibility(View.VISIBLE);
        } else {
            playUrlAt(currentUrl, seekPosition);
            if (NetworkUtils.isMobileConnected(context) && !AppPrefs.getPlayWifiValue()) {
                noWifiText.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideNoWifi(noWifiText);
                    }
                }, 3500L);
            }
        }
        noWifiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noWifiLayout.setVisibility(View.GONE);
                playUrlAt(currentUrl, seekPosition);
            }
        });
    }

    /**
     * Releases the ijk player, passing true through to IjkVideoView.release.
     */
    public void releaseVideo() {
        videoView.release(true);
    }

    /**
     * Refreshes seekPosition from the player only while playing; otherwise the last saved position
     * is used.
     */
    public void switchUrl(String url) {
        currentUrl = url;
        if (videoView.isPlaying()) {
            getCurrentPosition();
        }
        playUrlAt(url, seekPosition);
    }

    /**
     * Converts milliseconds to mm:ss, or to hh:mm:ss from one hour up. 65000 ms gives 01:05, and
     * 3725000 ms is 3725 s, giving 01:02:05. Minutes wrap at 60 because the hours take the rest.
     */
    private String formatTime(long time) {
        int totalSeconds = (int) (time / 1000L);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Works out the natural orientation from rotation and display size, then maps the rotation to
     * an ActivityInfo constant. A phone at ROTATION_90 reporting 1920x1080 has width > height, so
     * it is natural portrait and returns LANDSCAPE. A tablet at ROTATION_0 reporting 1920x1200
     * falls to the natural-landscape branch and also returns LANDSCAPE.
     */
    private int getScreenOrientation() {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {
            //设备自然方向为竖屏
            switch (rotation) {
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_180:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                case Surface.ROTATION_270:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                default:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        } else {
            //设备自然方向为横屏
            switch (rotation) {
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                case Surface.ROTATION_180:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                case Surface.ROTATION_270:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                default:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
    }

    // ------------------------------------------------------------------------
    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here.
     * init runs at once, before any setter.
     */
    public VideoPlayView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        activity = (Activity) this.context;
        init();
    }

    /**
     * Order matters: the native libraries load first so libraryLoaded is known, the ViewHelper is
     * created before any findView, and the layout is inflated into this view before listeners are
     * attached. It ends with the controls hidden and, if loading failed, the not-supported tip.
     */
    public void init() {
        playModel = AppPrefs.getPlayMode();
        autoNextEnabled = AppPrefs.isFirstPlay();
        try {
            // Any Throwable, such as a missing native library, is logged and leaves libraryLoaded
            // false instead of breaking construction.
            IjkMediaPlayer.loadLibrariesOnce(null);
            libraryLoaded = true;
        } catch (Throwable e) {
            Log.e("GiraffePlayer", "loadLibraries error", e);
        }

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        helper = new ViewHelper(activity);
        rootView = View.inflate(context, R.layout.view_video_item, this);
        topBar = rootView.findViewById(R.id.app_video_top_box);
        bottomBar = rootView.findViewById(R.id.app_video_bottom_box);
        settingLayout = rootView.findViewById(R.id.video_setting_layout);
        closeControlLayout = rootView.findViewById(R.id.close_control_layout);
        yinPinLayout = rootView.findViewById(R.id.video_yinpin_layout);
        unlockIcon = rootView.findViewById(R.id.unclose_control_view);
        lockIcon = rootView.findViewById(R.id.close_control_view);
        batteryIcon = rootView.findViewById(R.id.iv_video_top_battery);
        timeText = rootView.findViewById(R.id.tv_video_top_time);
        forScreenView = rootView.findViewById(R.id.forScreenView);
        noWifiLayout = rootView.findViewById(R.id.llNoWifi);
        noWifiText = rootView.findViewById(R.id.tvNoWifiRemind);

        settingLayout.setOnClickListener(clickListener);
        closeControlLayout.setOnClickListener(clickListener);
        forScreenView.backButton.setOnClickListener(clickListener);
        forScreenView.closeText.setOnClickListener(clickListener);
        forScreenView.setVideoPlayView(this);

        videoView = rootView.findViewById(R.id.main_video);
        // When an episode ends, auto-close-after-episode takes priority; otherwise playModel picks
        // list loop, single loop or stop.
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (closeOnFinish) {
                    activity.finish();
                } else {
                    switch (playModel) {
                        case 0://列表循环
                            playlistIndex = playlistIndex + 1;
                            // Without a urlList the index just increments and the host handler
                            // resolves it.
                            if (urlList != null && playlistIndex > urlList.size() - 1) {
                                playlistIndex = 0;
                            }
                            seekPosition = 0;
                            setXuanJishu(6);
                            break;
                        case 1://单集循环
                            seekPosition = 0;
                            playUrlAt(currentUrl, seekPosition);
                            break;
                        case 2://播放完成后停止
                            setPlayState(STATE_COMPLETED);
                            completionRunnable.run();
                            break;
                    }
                }
            }
        });
        // Each error goes through setPlayState(STATE_ERROR) before the host callback; returning
        // true marks it handled.
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                setPlayState(STATE_ERROR);
                if (errorCallback != null)
                    errorCallback.onError(what, extra);
                return true;
            }
        });
        // Buffering start shows loading. Buffering end and the first video frame count as playing
        // and hide the bars.
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        setPlayState(STATE_PREPARING);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        setPlayState(STATE_PLAYING);
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        setPlayState(STATE_PLAYING);
                        break;
                    case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                        setRenderType();
                        try {
                            //用户未手动开始且有续播位置时先暂停
                            if (!userStarted && seekPosition > 0) {
                                // Sleeps 100 ms on the callback's thread before pausing, so
                                // playback runs briefly at the resume position. The center buttons
                                // then let the user continue.
                                Thread.sleep(100);
                                videoView.pause();
                                helper.findView(R.id.view_jky_player_center_control).setVisibility(View.VISIBLE);
                                helper.findView(R.id.view_jky_player_center_play).setVisibility(View.VISIBLE);
                            } else {
                                helper.findView(R.id.view_jky_player_center_control).setVisibility(View.GONE);
                                helper.findView(R.id.view_jky_player_center_play).setVisibility(View.GONE);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                if (infoCallback != null) {
                    infoCallback.onInfo(what, extra);
                }
                return false;
            }
        });
        // After 500 ms the controls are hidden and then shown, because showControls slides the
        // bars in only when controlsShown is false. The host callback runs right away.
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                prepared = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideControls(false);
                        showControls(controlTimeoutMs);
                    }
                }, 500);

                if (preparedCallback != null) {
                    preparedCallback.onPrepared();
                }
            }
        });


        // Starts with four columns; refreshCenterGrid changes the count for each menu.
        centerGrid = rootView.findViewById(R.id.video_center_gridview);
        gridLayoutManager = new GridLayoutManager(context, 4);
        centerGrid.setLayoutManager(gridLayoutManager);
        centerAdapter = new PlayerCenterAdapter(activity);
        centerAdapter.setSpeedIndex(speedIndex);
        centerAdapter.setOnItemSelectListener(centerItemListener);
        centerGrid.setAdapter(centerAdapter);
        centerGrid.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the grid closes the settings and restores the controls. Returning
                // false lets the grid still receive the touch, so item selection still fires.
                if (v.getId() != 0) {
                    hideSettingLayout();
                    showControls(controlTimeoutMs);
                }
                return false;
            }
        });

        courseLayout = rootView.findViewById(R.id.ll_video_course);
        courseRefresh = rootView.findViewById(R.id.srl_video_course);
        // -1 is MATCH_PARENT height. The width equals the distance the drawer animations
        // translate.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(TimeUtils.dpToPx(context, courseWidthDp), -1);
        courseRefresh.setLayoutParams(params);
        courseRefresh.setPrimaryColorsId(R.color.transparent, R.color.color_orange);
        courseRefresh.setDisableContentWhenRefresh(false);
        courseRefresh.setDisableContentWhenLoading(false);
        courseRefresh.setEnableOverScrollDrag(false);
        courseRefresh.setOnRefreshLoadMoreListener(this);
        courseList = rootView.findViewById(R.id.rlv_video_course_list);

        lessons = new ArrayList<>();
        courseAdapter = new PlayerCourseListAdapter(R.layout.player_item_course, 1, lessons);
        courseList.setLayoutManager(new LinearLayoutManager(context));
        courseList.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new PlayerCourseListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showControls(controlTimeoutMs);
                hideCourseList();
                if (playlistHandler != null && playlistIndex != position) {
                    playlistIndex = position;
                    seekPosition = 0;
                    setXuanJishu(6);
                }
            }
        });

        // Static listener on the details activity through which lesson pages arrive. It ends the
        // refresh or load-more animation, re-enables load-more when more pages exist, and swaps in
        // the new list and selection.
        m3u8PlayerDetailsActivity.setLessonsListener(new m3u8PlayerDetailsActivity.OnLessonsLoadedListener() {
            @Override
            public void onLessonsLoaded(List<LessonInfo> lessons, int selectedPosition, boolean hasMore) {
                if (courseRefresh.isRefreshing()) {
                    courseRefresh.finishRefresh(0);
                }
                if (courseRefresh.isLoading()) {
                    courseRefresh.finishLoadMore(0);
                    if (hasMore) {
                        courseRefresh.setEnableLoadMore(true);
                    }
                }
                VideoPlayView.this.lessons = lessons;
                courseAdapter.setList(lessons);
                courseAdapter.setSelectedPosition(selectedPosition);
            }
        });


        progressSeekBar = rootView.findViewById(R.id.app_video_seekBar);
        // Seek-bar range of 0–1000, so progress is in thousandths of the duration.
        progressSeekBar.setMax(1000);
        progressSeekBar.setOnSeekBarChangeListener(seekListener);
        definitionText = rootView.findViewById(R.id.tv_player_bottom_definition);
        speedText = rootView.findViewById(R.id.tv_player_bottom_speed);
        screenButton = rootView.findViewById(R.id.iv_player_screen);

        definitionText.setOnClickListener(clickListener);
        speedText.setOnClickListener(clickListener);
        screenButton.setOnClickListener(clickListener);

        helper.findView(R.id.video_setting_view).setOnClick(clickListener);
        helper.findView(R.id.app_video_xuanji).setOnClick(clickListener);
        helper.findView(R.id.app_video_play).setOnClick(clickListener);
        helper.findView(R.id.video_shipin_view).setOnClick(clickListener);
        helper.findView(R.id.view_jky_player_fullscreen).setOnClick(clickListener);
        helper.findView(R.id.app_video_finish).setOnClick(clickListener);
        helper.findView(R.id.view_jky_player_center_play).setOnClick(clickListener);
        helper.findView(R.id.view_jky_player_tv_continue).setOnClick(clickListener);

        //audio
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final GestureDetector gestureDetector = new GestureDetector(activity, new PlayerGestureListener());
        View playLayout = rootView.findViewById(R.id.player_layout);
        playLayout.setClickable(true);
        // Projection swallows all touches. Otherwise the gesture detector handles taps and drags,
        // and ACTION_UP is checked after it, ending the HUD and applying any pending seek.
        playLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果是投屏操作直接返回
                if (forScreenView.isRunning) {
                    return true;
                }
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }

                // 处理手势结束
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        scheduleHideHud();
                        break;
                }
                return false;
            }
        });

        // Sensor degrees of 0–30, 330 and up, and 150–210 count as upright; 90–120 and 240–300
        // count as sideways. The gaps are ignored, so small tilts do nothing. When a reading
        // disagrees with the landscape flag, orientation goes back to the sensor and the listener
        // disables itself.
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                //竖屏 0-30,330-360,150-210
                if ((orientation >= 0 && orientation <= 30) || (orientation >= 330)
                        || (orientation >= 150 && orientation <= 210)) {
                    if (landscape) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationListener.disable();
                    }
                } else if ((orientation >= 90 && orientation <= 120) || (orientation >= 240 && orientation <= 300)) {
                    if (!landscape) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationListener.disable();
                    }
                }
            }
        };

        if (fullScreenOnly) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        landscape = getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Controls start hidden; the prepared callback brings them up.
        hideAllControls();

        if (!libraryLoaded) {
            showError(activity.getResources().getString(R.string.not_support), "重试");
        }
    }

    /**
     * Turns taps and drags on the player area into control toggling, seeking, and volume and
     * brightness changes. Direction and screen side are fixed by the first scroll event of each
     * touch, since onDown resets firstScroll.
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean firstScroll;
        private boolean rightSideStart;
        private boolean horizontalScroll;

        /**
         * Ignored before preparation; otherwise toggles the controls.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (!prepared) {
                return false;
            }
            if (controlsShown) {
                hideControls(false);
            } else {
                showControls(controlTimeoutMs);
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            firstScroll = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Gestures are allowed when gestureEnabled is set or the landscape flag is false, and
            // not while locked.
            if ((gestureEnabled || !landscape) && !controlsLocked) {
                float oldX = e1.getX();
                float y_changed = e1.getY() - e2.getY();
                float x_changed = oldX - e2.getX();
                if (firstScroll) {
                    // Choosing the direction once keeps a diagonal drag from switching between
                    // seeking and volume mid-gesture.
                    horizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                    rightSideStart = oldX > screenWidth * 0.5f;//屏幕右侧
                    firstScroll = false;
                }
                // 处理手势滑动事件
                if (horizontalScroll) {
                    if (!isLive) {
                        // e1 is the down event, so the change is the total since touch-down, as a
                        // fraction of the view width. The sign makes dragging right a forward
                        // seek.
                        adjustSeek(-x_changed / videoView.getWidth());
                    }
                } else {
                    // Dragging up gives a positive fraction of the view height, raising volume or
                    // brightness.
                    float percent = y_changed / videoView.getHeight();
                    if (rightSideStart) {
                        adjustVolume(percent);
                    } else {
                        adjustBrightness(percent);
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }


        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            // Toggles the player directly rather than through togglePlayPause.
            if (!prepared) {
                return false;
            }
            if (controlsLocked) {
                return false;
            } else {
                if (videoView != null) {
                    if (videoView.isPlaying())
                        videoView.pause();
                    else
                        videoView.start();
                }
                return true;
            }
        }
    }

    /**
     * delta is the total drag as a fraction of the view height, added to the volume captured at
     * gesture start. With max 15, start 5 and delta 0.4, 0.4 * 15 = 6 gives 11, clamped to 0..15
     * and shown as 73%. Zero shows "off" with the muted icon. The flag 0 sets the volume without
     * showing the system volume UI.
     */
    private void adjustVolume(float delta) {
        if (volumeStart == -1) {
            volumeStart = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volumeStart < 0)
                volumeStart = 0;
        }
        hideControls(true);
        int index = (int) (delta * maxVolume) + volumeStart;
        if (index > maxVolume) {
            index = maxVolume;
        } else if (index < 0) {
            index = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        double percent = 1.0 * index / maxVolume;
        int numberStatus = (int) (percent * 100);
        String status = numberStatus + "%";
        if (numberStatus == 0) {
            status = "off";
        }
        helper.findView(R.id.app_video_volume_icon).setImageRes(numberStatus == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
        helper.findView(R.id.app_video_brightness_box).hide();
        helper.findView(R.id.app_video_volume_box).show();

        helper.findView(R.id.app_video_volume_box).show();
        helper.findView(R.id.app_video_volume).setText(status).show();
    }

    /**
     * Only previews the jump; scheduleHideHud performs it when the finger lifts. The largest step
     * is 100 s or the time left, whichever is smaller, scaled by delta. At 60000 of 120000 ms with
     * delta 0.5, the step is 30000, shown as "+30s", "01:30/" and "02:00". At 20000 of 120000 ms
     * with delta -0.8, the step of -80000 would pass zero, so the target becomes 0 and "-20s"
     * shows.
     */
    private void adjustSeek(float delta) {
        long position = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        long deltaMax = Math.min(100 * 1000, duration - position);
        long deltaMs = (long) (deltaMax * delta);

        seekTarget = deltaMs + position;
        if (seekTarget > duration) {
            seekTarget = duration;
        } else if (seekTarget <= 0) {
            seekTarget = 0;
            deltaMs = -position; //this is how much it actually changed.
        }

        // The cast applies to deltaMs before the division, so the seconds truncate toward zero and
        // a change under one second shows nothing.
        int showDelta = (int) deltaMs / 1000;
        if (showDelta != 0) {
            helper.findView(R.id.app_video_fastForward_box).show();
            String text = showDelta > 0 ? ("+" + showDelta) : "" + showDelta;
            helper.findView(R.id.app_video_fastForward).setText(text + "s");
            helper.findView(R.id.app_video_fastForward_target).setText(formatTime(seekTarget) + "/");
            helper.findView(R.id.app_video_fastForward_all).setText(formatTime(duration));
        }
    }

    /**
     * percent is added to the brightness captured at gesture start. A window value at or below 0,
     * which includes following the system setting, starts from 0.5. The result is clamped to
     * 0.01–1.0 and applied to this window only. From 0.5 with percent 0.3, the window gets 0.8,
     * shown as 80%.
     */
    private void adjustBrightness(float percent) {
        if (brightness < 0) {
            brightness = activity.getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f) {
                brightness = 0.50f;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;
            }
        }
        Log.d(this.getClass().getSimpleName(), "brightness:" + brightness + ",percent:" + percent);
        helper.findView(R.id.app_video_brightness_box).show();
        WindowManager.LayoutParams lpa = activity.getWindow().getAttributes();
        lpa.screenBrightness = brightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        helper.findView(R.id.app_video_brightness).setText(((int) (lpa.screenBrightness * 100)) + "%");
        activity.getWindow().setAttributes(lpa);
    }

    /**
     * Returns 0 without changes while dragging. Otherwise it sets progress and buffering in
     * thousandths: 45000 of 180000 ms gives 250, and 40% buffered gives 400. It also caches the
     * duration for the seek bar and hides the loading view once playing.
     */
    private long updateProgress() {//更新进度条
        if (seeking) {
            return 0;
        }
        long currentPosition = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        if (progressSeekBar != null) {
            if (duration > 0) {
                long pos = 1000L * currentPosition / duration;
                progressSeekBar.setProgress((int) pos);
            }
            int percent = videoView.getBufferPercentage();
            progressSeekBar.setSecondaryProgress(percent * 10);
        }
        durationMs = duration;
        helper.findView(R.id.app_video_currentTime).setText(formatTime(currentPosition));
        helper.findView(R.id.app_video_endTime).setText(formatTime(durationMs));

        if (isPlaying()) {
            helper.findView(R.id.app_video_loading).hide();
        }

        return currentPosition;
    }

    /**
     * Like hideAllControls, but it also stops the progress loop. Called by the auto-hide message,
     * taps, volume drags and the prepared callback.
     */
    public void hideControls(boolean immediate) {//隐藏控制布局
        uiHandler.removeMessages(MSG_UPDATE_PROGRESS);
        showBottomBar(false);
        showTopBar(false);
        showCloseButton(false);
        if (pendingHide) {
            setDetailState(false);
        }

        controlsShown = false;
    }

    /**
     * The fullscreen button hides only for exact LANDSCAPE; the onScreenChanged hook runs
     * afterwards.
     */
    private void updateFullScreenIcon() {//切换全屏图标
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            helper.findView(R.id.view_jky_player_fullscreen).hide();
        } else {
            helper.findView(R.id.view_jky_player_fullscreen).show();
        }
        onScreenChanged();
    }

    /**
     * true locks the activity to landscape; false hands orientation back to the sensor.
     */
    public void setFullScreenOnly(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
        setFullScreenInternal(fullScreenOnly);
        if (fullScreenOnly) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        updateFullScreenIcon();
    }

    private void setFullScreenInternal(boolean fullScreen) {
    }

    private void setFullScreen(boolean fullScreen) {
    }

    /**
     * Maps the scale constants to ratio indices 0–5 for IjkVideoView.setAspectRatio. An unknown
     * string leaves the ratio as it was.
     */
    public void setScaleType(String scaleType) {
        //视频播放窗口的比例
        if (SCALE_FIT_PARENT.equals(scaleType)) {
            videoView.setAspectRatio(0);
        } else if (SCALE_FILL_PARENT.equals(scaleType)) {
            videoView.setAspectRatio(1);
        } else if (SCALE_WRAP_CONTENT.equals(scaleType)) {
            videoView.setAspectRatio(2);
        } else if (SCALE_FIT_XY.equals(scaleType)) {
            videoView.setAspectRatio(3);
        } else if (SCALE_16_9.equals(scaleType)) {
            videoView.setAspectRatio(4);
        } else if (SCALE_4_3.equals(scaleType)) {
            videoView.setAspectRatio(5);
        }
    }

    public void setShowNavIcon(boolean showNavIcon) {
        helper.findView(R.id.app_video_finish).setVisibility(showNavIcon ? View.VISIBLE : View.GONE);
    }

    public void startPlayback() {
        videoView.start();
    }

    public void pausePlayback() {
        videoView.pause();
    }

    // ------------------------------------------------------------------------
    // Smart Refresh Layout 监听
    // ------------------------------------------------------------------------

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-down on the course drawer reports state 1 to loadMoreCallback. Finishing the
        // animation happens in onLessonsLoaded.
        if (loadMoreCallback != null) {
            loadMoreCallback.onRefreshState(1);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A pull-up on the course drawer reports state 1 to refreshCallback.
        if (refreshCallback != null) {
            refreshCallback.onLoadMoreState(1);
        }
    }

    public boolean isPlayerLoaded() {
        return libraryLoaded;
    }

    public interface OnLoadMoreCallback {
        void onRefreshState(int state);
    }

    public interface OnRefreshCallback {
        void onLoadMoreState(int state);
    }

    /**
     * For back-key handling: in exact LANDSCAPE without fullScreenOnly it requests portrait and
     * returns true to mark the key consumed; otherwise it returns false.
     */
    public boolean exitFullScreenIfNeeded() {
        if (!fullScreenOnly) {
            int orientation = getScreenOrientation();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
        }
        return false;
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * Stops only when playing, while stopPlayback below stops whatever the state.
     */
    public void stopIfPlaying() {
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
    }

    public void stopPlayback() {
        videoView.stopPlayback();
    }


    /**
     * Resets the ijk player, passing true through, and moves back to 0. playUrlAt calls it before
     * setting a new path.
     */
    public void resetPlayer() {
        videoView.reset(true);
        videoView.seekTo(0);
    }


    public void setScreenVisibility(boolean screenVisibility) {
        screenButton.setVisibility(screenVisibility ? View.VISIBLE : View.GONE);
    }


    /**
     * Removes every child of this view's parent, this view included. Then it makes the view with
     * screenId, found through the grandparent, visible.
     */
    public void detachAndShow(int screenId) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeAllViews();
            View view = (View) parent.getParent();
            if (view != null) {
                view = view.findViewById(screenId);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Seeks to the position in milliseconds and optionally shows the controls with the normal
     * timeout.
     */
    public VideoPlayView seekAndShow(int position, boolean showControl) {
        videoView.seekTo(position);
        if (showControl) {
            showControls(controlTimeoutMs);
        }
        return this;
    }

    /**
     * Ignored for live streams and for deltas outside -1..1. Otherwise it follows the drag path:
     * adjustSeek sets the target and preview, the bottom bar and progress refresh, and
     * scheduleHideHud seeks at once and hides the box after 500 ms.
     */
    public VideoPlayView seekByPercent(float delta) {
        if (isLive || delta > 1.0f || delta < -1.0f) {
            return this;
        }
        adjustSeek(delta);
        showBottomBar(true);
        uiHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        scheduleHideHud();
        return this;
    }

    public boolean getIsYinPin() {
        return isYinPin;
    }

    /**
     * 返回当前播放位置
     */
    public int getCurrentPosition() {
        // Also overwrites seekPosition, which later loads resume from; live streams give -1.
        if (isLive) {
            seekPosition = -1;
        } else {
            seekPosition = videoView.getCurrentPosition();
        }
        return seekPosition;
    }

    /**
     * 返回播放倍数
     */
    public double getPlayBeishu() {
        return playMultiplier;
    }

    /**
     * 返回总时间
     */
    public int getDuration() {
        return videoView.getDuration();
    }

    /**
     * 切换为横屏播放
     */
    public VideoPlayView setLandscapeFullScreen(boolean landscapeFullScreen) {
        // false leaves the orientation as it is.
        if (landscapeFullScreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            updateFullScreenIcon();
        }
        return this;
    }

    /**
     * Download mode requests landscape. Otherwise it flips between LANDSCAPE and PORTRAIT; reverse
     * landscape counts as not landscape, so it requests landscape. Going to portrait hides the top
     * bar when autoHidePortrait is set.
     */
    public void toggleOrientation() {
        if (isDownload) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            showTopBar(true);
        } else {
            if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (autoHidePortrait) {
                    showTopBar(false);
                }
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                showTopBar(true);
            }
            updateFullScreenIcon();
        }
    }


    /**
     * 获取电量和时间
     */
    private void getElectTime() {
        // Registering a null receiver returns the last sticky battery intent without keeping a
        // registration.
        IntentFilter intentFilter = new IntentFilter(ACTION_BATTERY_CHANGED);
        //注册空接收者以获取粘性广播ACTION_BATTERY_CHANGED的意图，从中读取电池信息
        Intent intent = activity.registerReceiver(null, intentFilter);
        //level为电池电量
        int level = intent.getIntExtra("level", 0);
        // While charging, the charging icon replaces the level icon. The clock below uses the
        // HH:mm pattern in the default locale.
        int status = intent.getIntExtra("status", 0);
        if (status != BatteryManager.BATTERY_STATUS_CHARGING) {
            setBatteryImg(level);
        } else {
            batteryIcon.setImageResource(R.drawable.ic_battry_charging);
        }

        String currentTime = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));
        timeText.setText(currentTime);

    }

    /**
     * 设置电量图标
     */
    private void setBatteryImg(int level) {
        // Picks the first band the level falls into: 45 gives battery_50 and 10 gives battery_5.
        // Above 100 the icon is left unchanged.
        if (level <= 10) {
            batteryIcon.setImageResource(R.drawable.ic_battery_5);
        } else if (level <= 20) {
            batteryIcon.setImageResource(R.drawable.ic_battery_10);
        } else if (level <= 40) {
            batteryIcon.setImageResource(R.drawable.ic_battery_40);
        } else if (level <= 50) {
            batteryIcon.setImageResource(R.drawable.ic_battery_50);
        } else if (level <= 60) {
            batteryIcon.setImageResource(R.drawable.ic_battery_60);
        } else if (level <= 80) {
            batteryIcon.setImageResource(R.drawable.ic_battery_80);
        } else if (level <= 100) {
            batteryIcon.setImageResource(R.drawable.ic_battery_100);
        }
    }

    // ------------------------ set listener  -------------------

    /**
     * 错误提示监听
     */
    public VideoPlayView setErrorListener(OnPlayErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    /**
     * 结束播放监听
     */
    public VideoPlayView setCompletionAction(Runnable completionAction) {
        // Run by the completion listener when play model 2 ends a video.
        this.completionRunnable = completionAction;
        return this;
    }

    /**
     * 播放信息
     */
    public VideoPlayView setInfoListener(OnPlayInfoCallback infoCallback) {
        this.infoCallback = infoCallback;
        return this;
    }

    //准备播放监听
    public VideoPlayView setPreparedListener(OnPreparedCallback preparedCallback) {
        this.preparedCallback = preparedCallback;
        return this;
    }

    /**
     * 设置总监听器
     */
    public VideoPlayView setViewStateListener(PlayerControlListener viewStateListener) {
        this.controlListener = viewStateListener;
        return this;
    }

    /**
     * 是否是直播
     */
    public VideoPlayView setLive(boolean isLive) {
        // Live mode turns off drag seeking and resume positions, restarts from 0 on load and
        // resume, and retries after errors.
        this.isLive = isLive;
        return this;
    }


    /**
     * 重新加载播放器
     */
    public VideoPlayView reloadPlayer() {
        if (videoView != null) {
            videoView.reload();
        }
        return this;
    }

    /**
     * Listens for the connectivity-change broadcast on the activity. It must be balanced by
     * unregisterNetReceiver, which release and playUrlAt call.
     */
    private void registerNetReceiver() {
        if (netReceiver == null) {
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            netReceiver = new NetChangeReceiver();
            activity.registerReceiver(netReceiver, filter);
        }
    }

    private void unregisterNetReceiver() {
        if (netReceiver != null) {
            activity.unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    /**
     * Local playback skips the network checks in playUrlAt and hides the definition button; the
     * projection panel is told as well.
     */
    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
        forScreenView.setIsLocal(isLocal);
    }

    /**
     * Enables the ten-minute cap in isTrialOver and hides the definition button on load.
     */
    public void setIsShiTing(boolean isTrial) {
        this.isTrial = isTrial;
    }


    /**
     * 设置中央播放按钮隐藏或显示
     */
    public VideoPlayView setShowCenterPlay(boolean showCenterPlay) {
        this.showCenterPlay = showCenterPlay;
        return this;
    }

    /**
     * 设置竖屏时顶部栏的显示方式
     */
    public VideoPlayView setAutoHidePortrait(boolean autoHidePortrait) {
        this.autoHidePortrait = autoHidePortrait;
        return this;
    }


    /**
     * 隐藏所有控制栏
     */
    public VideoPlayView setHideAllControls(boolean hideAllControls) {
        // Makes showControls keep the bars and center button hidden.
        this.hideAllControls = hideAllControls;
        return this;
    }

    /**
     * 是否开启网络监听
     */
    public VideoPlayView setNetMonitor(boolean monitor) {
        // Read at the next playUrlAt, which registers or unregisters the receiver accordingly.
        netMonitorEnabled = monitor;
        return this;
    }

    /**
     * 竖屏时是否开启手势控制（快进，音量，亮度）
     */
    public VideoPlayView setGestureEnabled(boolean enabled) {
        // onScroll accepts gestures when this is true or the landscape flag is false.
        gestureEnabled = enabled;
        return this;
    }

    public VideoPlayView setExtraParams(int extraParamA, int extraParamB) {
        this.extraParamA = extraParamA;
        this.extraParamB = extraParamB;
        return this;
    }

    /**
     * 返回播放状态
     */
    public int getVideoStatus() {
        return videoView.getCurrentState();
    }

    /**
     * 找到播放活动中对应的View
     */
    public View findChildView(int exitViewId) {
        // Searches the whole activity, not just this view.
        return this.activity.findViewById(exitViewId);
    }

    public void setHandler(Handler xuanjishu) {
        this.playlistHandler = xuanjishu;
    }

    /**
     * 得到当前播放集数
     */
    public int getNowPosition() {
        return playlistIndex;
    }

    public void hideNoWifi(View llNoWifi) {
        noWifiText.setVisibility(GONE);
    }

    public interface PlayerControlListener {

        void onVideoStart();//视频播放

        void onVideoPause();//视频暂停

        void onVideoStop();//视频停止

        void onVideoFinish();//视频播放完毕
    }

    public interface OnPlayErrorCallback {
        void onError(int what, int extra);
    }

    public interface OnPlayInfoCallback {
        void onInfo(int what, int extra);
    }

    public interface OnPreparedCallback {
        void onPrepared();
    }

    /**
     * Empty hook, run after each fullscreen icon update.
     */
    public void onScreenChanged() {

    }

    /**
     * Reacts to connectivity broadcasts. For local files it only saves, through
     * AppPrefs.setPlayTimeValue, whether the network type is other than 1 and 0. Otherwise type 3
     * is ignored, types 1 and 0 pause with the no-network tip, and types 2 and 4 with the
     * play-wifi preference off pause with the not-wifi tip.
     */
    public class NetChangeReceiver extends BroadcastReceiver {//网络变化监听
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isLocal) {
                if (NetworkTypeHelper.getNetworkType(activity) != 1 && NetworkTypeHelper.getNetworkType(activity) != 0) {
                    AppPrefs.setPlayTimeValue(true);
                } else {
                    AppPrefs.setPlayTimeValue(false);
                }
                return;
            }

            if (NetworkTypeHelper.getNetworkType(activity) != 3) {
                if ((NetworkTypeHelper.getNetworkType(activity) != 2 && NetworkTypeHelper.getNetworkType(activity) != 4)
                        || AppPrefs.getPlayWifiValue()) {
                    if (NetworkTypeHelper.getNetworkType(activity) == 1 || NetworkTypeHelper.getNetworkType(activity) == 0) {//无网络
                        setPlayState(STATE_PAUSE);
                        videoView.pause();
                        updatePlayButton();
                        helper.findView(R.id.app_video_loading).hide();
                        showError(activity.getResources().getString(R.string.player_not_Network), "重试");
                    }
                } else {
                    setPlayState(STATE_PAUSE);
                    videoView.pause();
                    updatePlayButton();
                    helper.findView(R.id.app_video_loading).hide();
                    showError(activity.getResources().getString(R.string.player_not_wifi), "继续播放");
                }
            }
        }
    }

    /**
     * Fluent lookup helper over rootView. findView stores the view, and the setters skip a missing
     * view or one of the wrong type instead of throwing.
     */
    class ViewHelper {
        private final Activity activity;
        private View currentView;

        public ViewHelper(Activity activity) {
            this.activity = activity;
        }

        /**
         * Searches rootView, so it finds only views inflated by init.
         */
        public ViewHelper findView(int viewId) {
            currentView = rootView.findViewById(viewId);
            return this;
        }

        public ViewHelper setImageRes(int resId) {
            if (currentView instanceof ImageView) {
                ((ImageView) currentView).setImageResource(resId);
            }
            return this;
        }

        public ViewHelper show() {
            if (currentView != null)
                currentView.setVisibility(View.VISIBLE);
            return this;
        }

        public ViewHelper hide() {
            if (currentView != null)
                currentView.setVisibility(View.GONE);
            return this;
        }

        public ViewHelper makeInvisible() {
            if (currentView != null)
                currentView.setVisibility(View.INVISIBLE);
            return this;
        }

        public ViewHelper setOnClick(View.OnClickListener clickListener) {
            if (currentView != null)
                currentView.setOnClickListener(clickListener);
            return this;
        }

        public ViewHelper setText(CharSequence text) {
            if (currentView == null)
                return this;
            if (currentView instanceof TextView) {
                ((TextView) currentView).setText(text);
            }
            return this;
        }

        public ViewHelper setVisibility(int visibility) {
            if (currentView != null)
                currentView.setVisibility(visibility);
            return this;
        }
    }
}
