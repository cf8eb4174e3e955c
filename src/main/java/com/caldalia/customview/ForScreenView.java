/*
 * Drives a screen-casting overlay placed over a video player: it searches for receivers through
 * CastManager, lists them, connects to the tapped one, then casts the current URL and mirrors
 * remote progress on a seek bar. CastManager reports back through lelinkListener as numbered
 * events, and each branch swaps the visible panel with hideAll followed by showView calls, so one
 * state's views show at a time. The fields carry shared state: clarityIndex picks among playUrl,
 * highUrl and superUrl, playPosition holds the resume point, isPaused chooses between resume and a
 * fresh play, and isConnecting lets repeated search events mark a pending connection as failed.
 * Callers set the URLs and the player view, call startSearch to begin and reset to hide and stop.
 */
package com.caldalia.customview;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.caldalia.R;
import com.caldalia.adapter.PlayerScreenAdapter;
import com.caldalia.customview.cast.CastListener;
import com.caldalia.customview.cast.CastManager;
import com.caldalia.customview.nicedialog.NiceViewHolder;
import com.caldalia.utils.LogUtil;
import com.caldalia.zytv.danmaku.ijk.media.view.VideoPlayView;

import java.util.ArrayList;
import java.util.List;

public class ForScreenView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "ForScreenView";
    /**
     * These constants are 1-based, and onClick subtracts one from them to get a clarityIndex of 0,
     * 1 or 2.
     */
    private static final int CLARITY_NORMAL = 1;
    private static final int CLARITY_HIGH = 2;
    private static final int CLARITY_SUPER = 3;
    private static final int CLARITY_UNUSED = 4;

    /**
     * Counts search-success events since the last showConnecting; when it reaches searchLimit
     * while a connection is still pending, that connection is shown as failed.
     */
    private int searchCount;
    private int searchLimit = 6;
    /**
     * When true, the next search-success event refreshes the device list and clears this flag, so
     * later search events in the same round leave the list alone.
     */
    private boolean firstSearch = true;

    private TextView titleText;
    private TextView topChangeText;
    private RelativeLayout errorLayout;
    private LinearLayout loadingLayout;
    private LinearLayout threeLayout;
    private LinearLayout connectLayout;
    private LinearLayout clarityLayout;
    private RecyclerView deviceList;

    private TextView equipmentNameText;
    private TextView equipmentStateText;
    private TextView connectChangeText;
    private TextView clarityText;
    public TextView closeText;

    private TextView normalText;
    private TextView highText;
    private TextView superText;

    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView totalTimeText;

    private RelativeLayout bottomBox;

    public ImageView playPauseButton;
    public ImageView backButton;

    private NiceViewHolder viewHolder;
    private PlayerScreenAdapter adapter;
    /**
     * This is the same list object the adapter received; refreshDevices clears and refills it in
     * place, and row clicks index into it by adapter position.
     */
    private ArrayList<LelinkServiceInfo> deviceInfos;

    /**
     * Stays null until initLelink runs, and the constructor calls that only when both permissions
     * are already granted, so every use below checks for null first.
     */
    public CastManager lelinkManager;
    private boolean isConnecting = false;
    private boolean isPaused = false;
    public boolean isRunning = false;

    /**
     * 0 selects playUrl, 1 selects highUrl, and any other value selects superUrl, in castVideo,
     * showConnected and showClarityOptions alike.
     */
    private int clarityIndex = 0;
    private int selectedIndex;
    /**
     * playPosition and duration take the latest values from the progress event, narrowed from long
     * to int; castVideo seeks to playPosition after each fresh play.
     */
    private int playPosition;
    private int duration;

    private Context context;
    private View rootView;
    private VideoPlayView videoPlayView;
    private String playUrl;
    private String highUrl;
    private String superUrl;
    private boolean isLocal;

    private CastListener lelinkListener = new CastListener() {

        @Override
        public void onCastEvent(int eventType, Object msg) {

            // Each case either logs and changes state or switches panels; codes that have no case
            // are ignored.
            switch (eventType) {
                case 1:
                    LogUtil.logE(TAG, "搜索成功");
                    searchCount++;
                    LogUtil.logE(TAG, "搜索的次数" + searchCount);
                    // Example: with searchLimit 6, the sixth search event after showConnecting
                    // resets the counter to 0, and if no connect-success event has cleared
                    // isConnecting, the failure panel is shown.
                    if (searchCount >= searchLimit) {
                        searchCount = 0;
                        if (isConnecting) {
                            showConnectFailed();
                        }
                    }
                    if (firstSearch) {
                        firstSearch = false;
                        refreshDevices(1);
                    }
                    break;

                case 2:
                    Toast.makeText(context, "Auth错误", Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    LogUtil.logE(TAG, "搜索失败");
                    showError();
                    break;

                // The connected panel is shown before castVideo, which still returns with a toast
                // if getDevices is empty; msg is expected to be the device name as a String.
                case 10:
                    LogUtil.logE(TAG, "连接成功");
                    showConnected();
                    castVideo();
                    String playDeviceName = (String) msg;
                    Toast.makeText(context, playDeviceName, Toast.LENGTH_SHORT).show();
                    break;
                case 11:
                    LogUtil.logE(TAG, "连接断开");
                    Toast.makeText(context, "连接已断开", Toast.LENGTH_SHORT).show();
                    // Status 1 reloads the list from the manager's connected devices.
                    refreshDevices(1);
                    break;
                case 12:
                    LogUtil.logE(TAG, "连接失败");
                    // refreshDevices shows the device list first, and showConnectFailed then hides
                    // everything again, so the failure panel is what stays visible.
                    refreshDevices(0);
                    showConnectFailed();
                    break;
                case 20:
                    LogUtil.logE(TAG, "播放开始");
                    isPaused = false;
                    break;
                case 21:
                    LogUtil.logE(TAG, "播放暂停");
                    isPaused = true;
                    break;
                case 23:
                    LogUtil.logE(TAG, "播放结束");

                    isPaused = false;
                    break;
                case 25:
                    // msg must be a long[] holding total first and position second; setProgress
                    // fires onProgressChanged, which updates the current-time label.
                    long[] info = (long[]) msg;
                    long total = info[0];
                    long position = info[1];
                    seekBar.setMax((int) total);
                    seekBar.setProgress((int) position);

                    playPosition = (int) position;
                    duration = (int) total;
                    totalTimeText.setText(formatTime(duration));
                    break;
            }
        }

        @Override
        public void onCastMessage(String msg) {

        }
    };

    /**
     * Every progress change rewrites the current-time label, including changes pushed from the
     * receiver, but only releasing the thumb sends a seek to the receiver.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            currentTimeText.setText(formatTime(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int playTime = seekBar.getProgress();
            lelinkManager.seekTo(playTime);
        }
    };

    /**
     * Both short constructors chain to the three-argument one, so view setup and the permission
     * check run the same way for code-built and inflated views.
     */
    public ForScreenView(Context context) {
        this(context, null);
    }

    public ForScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout.
        rootView = View.inflate(context, R.layout.player_view_screen, this);
        viewHolder = NiceViewHolder.create(rootView);

        deviceInfos = new ArrayList<>();
        adapter = new PlayerScreenAdapter(deviceInfos);

        titleText = viewHolder.findViewById(R.id.tvTitle);
        topChangeText = viewHolder.findViewById(R.id.tvTopChange);
        errorLayout = viewHolder.findViewById(R.id.rlError);
        loadingLayout = viewHolder.findViewById(R.id.llLoading);
        equipmentNameText = viewHolder.findViewById(R.id.tvEquipmentName);
        threeLayout = viewHolder.findViewById(R.id.llThree);
        deviceList = viewHolder.findViewById(R.id.rvList);
        connectLayout = viewHolder.findViewById(R.id.llConnect);
        clarityText = viewHolder.findViewById(R.id.tvClarity);
        closeText = viewHolder.findViewById(R.id.tvCloseForScreen);
        equipmentStateText = viewHolder.findViewById(R.id.tvEquipmentState);
        connectChangeText = viewHolder.findViewById(R.id.tvConnectChange);

        bottomBox = viewHolder.findViewById(R.id.rlBottomBox);
        seekBar = viewHolder.findViewById(R.id.seekVideo);
        backButton = viewHolder.findViewById(R.id.iv_screen_back);
        playPauseButton = viewHolder.findViewById(R.id.ivPlayOrPause);

        clarityLayout = viewHolder.findViewById(R.id.llClarity);
        normalText = viewHolder.findViewById(R.id.tvNormal);
        highText = viewHolder.findViewById(R.id.tvHigh);
        superText = viewHolder.findViewById(R.id.tvSuper);

        currentTimeText = viewHolder.findViewById(R.id.tvCurrentTime);
        totalTimeText = viewHolder.findViewById(R.id.tvTotalTime);

        seekBar.setOnSeekBarChangeListener(seekListener);

        viewHolder.setOnClickListener(R.id.tvClarity, this);
        viewHolder.setOnClickListener(R.id.tvConnectChange, this);
        viewHolder.setOnClickListener(R.id.ivPlayOrPause, this);
        viewHolder.setOnClickListener(R.id.ivNextVideo, this);

        normalText.setOnClickListener(this);
        highText.setOnClickListener(this);
        superText.setOnClickListener(this);
        topChangeText.setOnClickListener(this);

        errorLayout.setOnClickListener(this);
        loadingLayout.setOnClickListener(this);
        threeLayout.setOnClickListener(this);

        deviceList.setLayoutManager(new LinearLayoutManager(context));
        deviceList.setAdapter(adapter);

        // Only taps on a row's name view count; the order is to record the index, show the
        // connecting panel, cast to that device and then connect to it.
        adapter.addChildClickViewIds(new int[]{R.id.tvForScreenName});
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                selectedIndex = position;
                showConnecting(deviceInfos.get(position).getName());
                castToSelected(false);
                connectDevice(deviceInfos.get(position));
            }
        });

        // 将GIF资源加载到imageview上
        ImageView loadingImage = viewHolder.findViewById(R.id.ivLoading);
        Glide.with(context)
                .asGif()
                .load(Integer.valueOf(R.drawable.gif_for_screen_loading))
                .into(loadingImage);

    }

    public ForScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();

        // The permission request casts context to Activity, so this view must be created with an
        // Activity context; request code 1 is used and lelinkManager stays null in that branch.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ) {

            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            initLelink();
        }
    }

    // 设置视频播放控件
    public void setVideoPlayView(VideoPlayView playView) {
        this.videoPlayView = playView;
    }

    // 传参：当前是否为本地视频
    public void setIsLocal(boolean local) {
        this.isLocal = local;
    }

    // 传参：主链接
    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    // 设置下一个视频
    public void setNextPlayUrl(String playUrl){
        // Resetting playPosition to 0 and clearing isPaused makes castVideo start the new URL from
        // the beginning instead of resuming; nothing is sent while isRunning is false.
        this.playUrl = playUrl;
        playPosition = 0;
        if (isRunning) {
            isPaused = false;
            castVideo();
        }
    }

    // 传参：高清和超清链接
    public void setAltUrls(String highUrl, String superUrl) {
        this.highUrl = highUrl;
        this.superUrl = superUrl;
    }

    public void initLelink() {
        lelinkManager = new CastManager(this.context);
        // The listener is attached before init so events raised during initialisation are not
        // missed.
        lelinkManager.setListener(lelinkListener);
        lelinkManager.init(this.context);
    }

    public void startSearch() {
        isRunning = true;
        showLoading();

        // Request code 3 asks for location access only when both location permissions are denied,
        // and the search below still runs in the same call.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {

            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 3);
        }
        
        if (lelinkManager != null) {
            // 搜索设备
            lelinkManager.search(0);
        } else {
            Toast.makeText(context, "权限不够", Toast.LENGTH_SHORT).show();
        }
    }

    public void castToSelected(boolean showToast) {
        // selectedIndex must be a valid index into deviceInfos; the toast appears only when
        // showToast is true.
        LelinkServiceInfo info = deviceInfos.get(selectedIndex);
        if ((lelinkManager != null && info != null)) {
            lelinkManager.cast(info);
        } else if (showToast) {
            Toast.makeText(context, "未初始化或未选择设备", Toast.LENGTH_SHORT).show();
        }
    }

    private void connectDevice(LelinkServiceInfo info) {
        if (lelinkManager != null) {
            lelinkManager.connect(info);
        } else {
            Toast.makeText(context, "未初始化或未选择设备", Toast.LENGTH_SHORT).show();
        }
    }

    private void castVideo() {
        if (lelinkManager != null) {
            List<LelinkServiceInfo> list = lelinkManager.getDevices();
            // An empty or null device list stops here, before any play or resume is sent.
            if (list == null || list.isEmpty()) {
                Toast.makeText(context, "请先连接设备", Toast.LENGTH_SHORT).show();
                return;
            }

            // A paused stream is resumed in place; otherwise the URL for the current clarity
            // starts fresh and is then sought to playPosition.
            if (isPaused) {
                isPaused = false;
                lelinkManager.resume();
            } else {
                if (clarityIndex == 0) {
                    lelinkManager.play(playUrl, 102);
                } else if (clarityIndex == 1) {
                    lelinkManager.play(highUrl, 102);
                } else {
                    lelinkManager.play(superUrl, 102);
                }

                // Seeking after play keeps the position across clarity changes: switching quality
                // at position 95 plays the new URL and seeks it to 95.
                lelinkManager.seekTo(playPosition);
                LogUtil.logE(TAG,"投屏播放的时候的ur:"+playUrl);
            }
        } else {
            Toast.makeText(context, "未初始化或未选择设备", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopCasting() {
        if (lelinkManager != null) {
            // Clearing firstSearch stops the next search-success event from refreshing the device
            // list.
            firstSearch = false;
            lelinkManager.stop();
        }
    }

    /**
     * Switches to the list panel first; status 1 replaces the list with the manager's connected
     * devices, and any other status empties it.
     */
    private void refreshDevices(int status) {
        showDeviceList();
        if (status == 1) {
            if (lelinkManager != null) {
                List<LelinkServiceInfo> devices = lelinkManager.getConnectedDevices();
                deviceInfos.clear();
                deviceInfos.addAll(devices);

            }

        } else {
            deviceInfos.clear();

        }

        adapter.setList(deviceInfos);
    }

    /**
     * Every show method except showConnecting clears isConnecting, so search events after a panel
     * change no longer count toward a connection failure.
     */
    private void showLoading() {
        isConnecting = false;
        hideAll();
        showView(loadingLayout);
    }

    private void showDeviceList() {
        isConnecting = false;
        hideAll();

        showView(deviceList);
        showView(titleText);
        showView(topChangeText);
    }

    private void showConnecting(String name) {
        // Starts the status-text pulse and resets searchCount, so the failure limit counts only
        // search events that arrive after this connection attempt began.
        setBlinking(false);
        isConnecting = true;
        searchCount = 0;
        hideAll();

        showView(connectLayout);
        equipmentNameText.setText(name);
        equipmentStateText.setText("连接中...");
        equipmentStateText.setTextColor(Color.parseColor("#0FD557"));
    }

    private void showConnected() {
        // Passing true ends the pulse started by showConnecting.
        setBlinking(true);
        isConnecting = false;
        hideAll();

        equipmentStateText.setText("连接成功");
        equipmentStateText.setTextColor(Color.parseColor("#0FD557"));
        showView(connectLayout);
        showView(threeLayout);
        showView(connectChangeText);
        showView(closeText);
        showView(bottomBox);
        showView(clarityText);
        // The label follows the same index mapping that castVideo uses to pick a URL.
        switch (clarityIndex) {
            case 0:
                clarityText.setText("标清");
                break;
            case 1:
                clarityText.setText("高清");
                break;
            default:
                clarityText.setText("超清");
                break;
        }
    }

    private void showError() {
        isConnecting = false;
        hideAll();

        showView(errorLayout);
    }

    /**
     * The device name set by showConnecting stays visible beside the failure status, and the
     * clarity and close controls stay hidden.
     */
    private void showConnectFailed() {
        setBlinking(true);
        isConnecting = false;
        hideAll();
        equipmentStateText.setText("连接失败");
        equipmentStateText.setTextColor(Color.parseColor("#D61E0F"));
        showView(threeLayout);
        showView(connectLayout);
        showView(connectChangeText);
        hideView(clarityText);
        hideView(closeText);
    }

    private void showClarityOptions() {
        hideAll();
        showView(clarityLayout);
        // The current clarity is drawn in the select colour and the other two in the unselected
        // colour.
        switch (clarityIndex) {
            case 0:
                normalText.setTextColor(getSelectColor());
                highText.setTextColor(getUnSelectColor());
                superText.setTextColor(getUnSelectColor());
                break;
            case 1:
                normalText.setTextColor(getUnSelectColor());
                highText.setTextColor(getSelectColor());
                superText.setTextColor(getUnSelectColor());
                break;
            default:
                normalText.setTextColor(getUnSelectColor());
                highText.setTextColor(getUnSelectColor());
                superText.setTextColor(getSelectColor());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The error panel and both change buttons restart discovery from the loading panel,
            // with firstSearch set so the first result fills the list.
            case R.id.rlError:
            case R.id.tvConnectChange:
            case R.id.tvTopChange:
                showLoading();
                firstSearch = true;
                startSearch();
                break;
            case R.id.tvClarity:
                showClarityOptions();
                break;
            case R.id.tvNormal:
                // The old index is kept to detect a real change: picking the current quality only
                // returns to the connected panel, while a new one clears isPaused so castVideo
                // plays the new URL at playPosition.
                int indexN = clarityIndex;
                clarityIndex = CLARITY_NORMAL - 1;
                if (indexN == clarityIndex) {
                    showConnected();
                } else {
                    showConnected();
                    isPaused = false;
                    castVideo();
                }
                break;
            case R.id.tvHigh:
                int indexH = clarityIndex;
                clarityIndex = CLARITY_HIGH - 1;
                if (indexH == clarityIndex) {
                    showConnected();
                } else {
                    showConnected();
                    isPaused = false;
                    castVideo();
                }
                break;
            case R.id.tvSuper:
                int indexS = clarityIndex;
                clarityIndex = CLARITY_SUPER - 1;
                if (indexS == clarityIndex) {
                    showConnected();
                } else {
                    showConnected();
                    isPaused = false;
                    castVideo();
                }
                break;
            case R.id.ivPlayOrPause:

                // isPaused changes only when the receiver reports a play or pause event, but the
                // icon switches at once.
                if (isPaused) {
                    lelinkManager.resume();
                    playPauseButton.setImageResource(R.drawable.ic_player_stop);

                } else {
                    lelinkManager.pause();
                    playPauseButton.setImageResource(R.drawable.ic_player_play);
                }

                break;

        }
    }

    /**
     * Hides every panel so each show method starts from a blank overlay and shows only its own
     * views.
     */
    private void hideAll() {
        hideView(titleText);
        hideView(topChangeText);
        hideView(errorLayout);
        hideView(loadingLayout);
        hideView(connectLayout);
        hideView(threeLayout);
        hideView(deviceList);
        hideView(bottomBox);
        hideView(connectChangeText);
        hideView(clarityText);
        hideView(closeText);
        hideView(clarityLayout);
    }

    /**
     * The null check tolerates views that the inflated layout does not contain.
     */
    private void showView(View view) {
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    public void reset() {
        // Clarity and position go back to 0 so the next session starts with the main URL from the
        // beginning; the URLs and the device list are left as they are.
        firstSearch = true;
        isRunning = false;
        setVisibility(GONE);
        playPauseButton.setImageResource(R.drawable.ic_player_stop);
        isConnecting = false;

        if (lelinkManager != null) {
            lelinkManager.stop();
        }

        clarityIndex =0;
        playPosition =0;
    }

    /**
     * Created lazily by the first setBlinking call and reused afterwards.
     */
    ValueAnimator animator;

    /**
     * false starts a pulse of 21 two-second cycles (one run plus 20 repeats, about 42 seconds) and
     * true ends it; the 0-to-0 values are never read, because only the animated fraction drives
     * the alpha.
     */
    private void setBlinking(boolean flag) {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 0);
            animator.addUpdateListener(animation -> updateAlpha(animation));
        }

        animator.setDuration(2000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setRepeatCount(20);
        if (flag) {
            animator.end();
        } else {
            animator.start();
        }

    }

    private void updateAlpha(ValueAnimator animation) {
        // The fraction rises from 0 to 1 on each cycle under the decelerate interpolator, so the
        // status text fades in quickly and then settles near full opacity.
        float value = animation.getAnimatedFraction();
        equipmentStateText.setAlpha(value);
    }

    private int getSelectColor() {
        return Color.parseColor("#FF9464");
    }

    private int getUnSelectColor() {
        return Color.parseColor("#FFFFFF");
    }

    /**
     * Treats the input as seconds: 3725 gives hour 1, minute 2, second 5 and returns "01:02:05",
     * while 125 has no hour part and returns "02:05".
     */
    private String formatTime(int totalSeconds) {
        int second = totalSeconds % 60;
        int minute = (totalSeconds / 60 ) % 60;
        int hour = totalSeconds / 3600;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }

}
