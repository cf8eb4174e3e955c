/*
 * Shows a full-screen live stream that keeps the screen on, lays out the video, RTC, room controls
 * and barrage, and registers itself with the LiveManager singleton for stream callbacks.
 * Room-layout events and LiveManager callbacks are posted to the UI thread before they touch any
 * view. Exit requests and the back key follow one rule: in landscape the screen goes back to
 * portrait and the room layout resets, while in portrait a confirmation popup is shown, and
 * confirming it finishes the activity. The barrageEnabled flag keeps the barrage on/off choice
 * across pause and resume.
 */
package com.bokecc.livemodule.cclive;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bokecc.livemodule.R;
import com.bokecc.livemodule.popup.LiveControl;
import com.bokecc.livemodule.live.BarrageListener;
import com.bokecc.livemodule.live.LiveCallback;
import com.bokecc.livemodule.live.LiveManager;
import com.bokecc.livemodule.live.chat.barrage.BarrageLayout;
import com.bokecc.livemodule.live.function.FunctionHelper;
import com.bokecc.livemodule.live.morefunction.rtc.RTCVideoLayout;
import com.bokecc.livemodule.live.room.LiveRoomLayout;
import com.bokecc.livemodule.live.video.LiveVideoFullView;

public class ZYCCFullLiveActivity extends ZYCCLiveBaseActivity implements
        BarrageListener, LiveCallback {
    // 全屏View
    View contentView;
    // 顶部布局
    RelativeLayout topLayout;
    // 视频布局
    RelativeLayout videoContainer;
    // 直播View
    LiveVideoFullView videoView;
    // 连麦View
    RTCVideoLayout rtcLayout;
    // 房间Layout
    LiveRoomLayout roomLayout;
    // 弹幕
    BarrageLayout barrageLayout;
    // 功能帮助类
    FunctionHelper functionHelper;
    // 退出提示
    LiveControl chatControl;
    // 弹幕可见性
    boolean barrageEnabled = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The keep-screen-on flag is added to the window before super.onCreate and before the
        // layout is set, so the screen stays awake while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        hideActionBar();
        setContentView(R.layout.activity_cclive_full_play);
        // initViews must run before bindRoomListener, because the listener is attached to
        // roomLayout, which initViews looks up; bindRoomListener returns without doing anything if
        // roomLayout is null.
        initViews();
        bindRoomListener();
        // functionHelper is created only here, and onResume and onPause call it without a null
        // check, so this step must stay in onCreate.
        functionHelper = new FunctionHelper();
        functionHelper.init(this);
    }


    private void initViews() {
        // The content root is the anchor for the exit popup and for FunctionHelper, and its
        // handler runs the delayed video refreshes.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        topLayout = (RelativeLayout) findViewById(R.id.rl_pc_live_top_layout);
        videoContainer = (RelativeLayout) findViewById(R.id.rl_video_container);
        videoView = (LiveVideoFullView) findViewById(R.id.live_video_view);
        roomLayout = (LiveRoomLayout) findViewById(R.id.live_room_layout);
        barrageLayout = (BarrageLayout) findViewById(R.id.live_barrage);
        chatControl = new LiveControl(this);
        rtcLayout = (RTCVideoLayout) findViewById(R.id.live_rtc_view);
        LiveManager manager = LiveManager.getInstance();
        if (manager != null) {
            // Registers this activity for live state, stream-stop and error callbacks; onDestroy
            // unregisters it again.
            manager.addLiveCallback(this);
        }
        roomLayout.setLiveVideoDocSwitchShow(false);
        checkPermissions();
    }

    private void checkPermissions() {
        // The request is made when either the camera or the microphone permission is missing;
        // storage write is asked for in the same request but is not checked here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "申请权限", Toast.LENGTH_SHORT).show();
            // Request code 100 is the value onRequestPermissionsResult compares against to
            // recognise this request.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 100) {
            int cameraPermission = grantResults == null || grantResults.length == 0 ? 0 : grantResults[0];

        } else {
            // Results for any other request code go to the base class unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onBarrageResume() {
        if (barrageLayout != null) {
            barrageLayout.start();
            // The flag changes only when barrageLayout exists, and onResume reads it to decide
            // whether to restart the barrage.
            barrageEnabled = true;
        }
    }

    @Override
    public void onBarragePause() {
        if (barrageLayout != null) {
            barrageLayout.stop();
            barrageEnabled = false;
        }
    }

    /**
     * 绑定状态监听
     */
    private void bindRoomListener() {
        if (roomLayout == null) {
            return;
        }
        roomLayout.setLiveRoomStatusListener(roomStatusListener);
    }

    /**
     * 房间状态监听
     */
    LiveRoomLayout.RoomStatusListener roomStatusListener = new LiveRoomLayout.RoomStatusListener() {
        @Override
        public void onExitRequested() {
            // 退出：竖屏时显示退出提示，否则退出全屏
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 退出房间->显示退出提示
                    if (isPortrait()) {
                        if (chatControl != null) {
                            chatControl.setExitListener(exitListener);
                            chatControl.show(contentView);
                        }
                    } else {
                        exitFullScreen();
                    }
                }
            });

        }

        @Override
        public void onStatusChanged(int loginType) {

        }

        @Override
        public boolean onDocFullScreenChanged(boolean isSend) {
            return false;
        }

        @Override
        public void onKickedOut() {
            // 直播间被踢出
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ZYCCFullLiveActivity.this, "您已经被踢出直播间", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }

        @Override
        public void onLandscapeRequested() {
            // 全屏展示
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After switching to landscape, videoView.refresh runs 1000 ms later on
                    // contentView's handler, which gives the new orientation time to take effect
                    // before the video redraws.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    // 延迟刷新，真正表现出全屏状态
                    contentView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoView.refresh();
                        }
                    }, 1000);
                }
            });
        }
    };

    /**
     * 退出全屏
     */
    private void exitFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // reset runs after the portrait request so the room controls return to their portrait
        // state together with the screen.
        roomLayout.reset();
    }

    /**
     * 退出监听
     */
    LiveControl.ExitListener exitListener = new LiveControl.ExitListener() {
        @Override
        public void onExitConfirmed() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The popup is dismissed first, then the activity closes.
                    chatControl.dismiss();
                    finish();
                }
            });
        }
    };

    /**
     * 直播状态
     */
    @Override
    public void onLiveStateChanged(boolean live, boolean replay, String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoView != null) {
                    // The video view receives only the live flag; the RTC layout receives the live
                    // flag and the title, with false as its second argument.
                    videoView.updateLiveStatus(live);
                }
                if (rtcLayout != null) {
                    rtcLayout.onLiveStateChanged(live, false, title);
                }
            }
        });
    }

    /**
     * rtc 模式重置
     */
    @Override
    public void onStreamStopped() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rtcLayout != null) {
                    // A stopped stream and a live error (below) end in the same way: the RTC view
                    // is told, and the video view leaves RTC mode.
                    rtcLayout.stop();
                }
                if (videoView != null) {
                    videoView.exitRtc();
                }
            }
        });
    }

    /**
     * 直播出现异常
     */
    @Override
    public void onLiveError(Exception e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rtcLayout != null) {
                    rtcLayout.onLiveError(e);
                }
                if (videoView != null) {
                    videoView.exitRtc();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        functionHelper.resume(contentView);
        // onPause always stops the barrage but leaves barrageEnabled unchanged, so here the
        // barrage restarts only if the user had it on before the pause.
        if (barrageEnabled) {
            barrageLayout.start();
        }
        // The 1000 ms delay matches the landscape switch, so the video redraws after the resumed
        // layout has settled.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoView.refresh();
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        functionHelper.pause();
        // The helper, the video and the barrage are all paused together, and onResume reverses
        // each of them.
        videoView.pause();
        barrageLayout.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops the LiveManager singleton from calling into this activity
        // after it is destroyed; the video view is then released.
        LiveManager.getInstance().removeLiveCallback(this);
        videoView.destroy();
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same rule as onExitRequested: in landscape it leaves full
        // screen, and in portrait it asks for confirmation before finishing.
        if (!isPortrait()) {
            exitFullScreen();
        } else {
            if (chatControl != null) {
                chatControl.setExitListener(exitListener);
                chatControl.show(contentView);
            }
        }
    }
}
