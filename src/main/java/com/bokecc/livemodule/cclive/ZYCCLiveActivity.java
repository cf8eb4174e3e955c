/*
 * Runs the live-room screen: a video area on top and, in portrait, a pager of pages below. The
 * document and QA pages appear only when LiveManager reports them; chat and intro pages are always
 * added. onCreate finds the views, then builds the pages and tabs, links the pager and tab group
 * both ways, and finally registers the room and stream listeners, in that order. Room callbacks
 * move the video and document views between the video container, the pager and the
 * VideoDocSwitcher popup as the screen turns or the stream starts. Landscape drops the document
 * page and portrait restores it. Most LiveManager callbacks are posted to the UI thread before
 * they touch views.
 */
package com.bokecc.livemodule.cclive;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bokecc.livemodule.R;
import com.bokecc.livemodule.popup.LiveControl;
import com.bokecc.livemodule.popup.VideoDocSwitcher;
import com.bokecc.livemodule.live.BarrageListener;
import com.bokecc.livemodule.live.LiveCallback;
import com.bokecc.livemodule.live.LiveManager;
import com.bokecc.livemodule.live.chat.LiveChatComponent;
import com.bokecc.livemodule.live.chat.barrage.BarrageLayout;
import com.bokecc.livemodule.live.doc.LiveDocComponent;
import com.bokecc.livemodule.live.function.FunctionHelper;
import com.bokecc.livemodule.live.intro.LiveIntroComponent;
import com.bokecc.livemodule.live.morefunction.MoreFunctionLinLayout;
import com.bokecc.livemodule.live.morefunction.rtc.RTCVideoLayout;
import com.bokecc.livemodule.live.qa.LiveQAComponent;
import com.bokecc.livemodule.live.room.LiveRoomLayout;
import com.bokecc.livemodule.live.video.LiveVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间
 */
public class ZYCCLiveActivity extends ZYCCLiveBaseActivity implements BarrageListener, LiveCallback {
    // 索引对应的页面id
    List<Integer> pageIds = new ArrayList<>();
    // tab按钮
    List<RadioButton> pageTabs = new ArrayList<>();
    RelativeLayout topLayout;   // 顶部容器
    RelativeLayout videoContainer;  // 视频容器
    BarrageLayout barrageLayout;    // 弹幕
    RelativeLayout msgLayout;   // 消息容器
    RadioGroup tabGroup;        // tab
    RadioButton introTab;       // 简介
    RadioButton qaTab;      // 问答
    RadioButton chatTab;       // 聊天
    RadioButton docTab;     // 文档
    ViewPager pager;
    LiveVideoView videoView;
    RTCVideoLayout rtcView;
    LiveRoomLayout roomLayout;
    LiveDocComponent docComponent;
    LiveChatComponent chatComponent;
    LiveQAComponent qaComponent;
    LiveIntroComponent introComponent;
    VideoDocSwitcher videoDocSwitcher;      // 文档与视频的切换组件
    FunctionHelper functionHelper;          // 功能按钮助手类
    MoreFunctionLinLayout moreFunctionLayout;   // 更多功能
    View rootView;
    /**
     * Handles requests from the room layout's controls: document/video swaps, exit, landscape and
     * being kicked out.
     */
    LiveRoomLayout.RoomStatusListener roomListener = new LiveRoomLayout.RoomStatusListener() {
        @Override
        public void onStatusChanged(int status) {

        }

        @Override
        public boolean onDocFullScreenChanged(final boolean isFullScreen) {
            // Recorded before the document check, even when the call returns false, so
            // showPortraitLayout knows which view the container was given last.
            docFullScreen = isFullScreen;

            LiveManager manager = LiveManager.getInstance();
            if (manager == null) {
                return false;
            }

            // Returns true only when a document exists and the swap has been handed to the UI
            // thread. With no manager or no document nothing moves and false is returned.
            if (manager.hasDocument()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // In portrait the document stays on its page; only the video goes back to
                        // the container.
                        if (isFullScreen && isPortrait()) {
                            videoDocSwitcher.reset();
                            videoContainer.removeAllViews();
                            videoContainer.addView(videoView);
                            return;
                        }
                        // A view can have only one parent, and addView throws for a child that
                        // still has one, so the document is detached from the pager or popup
                        // first.
                        if (docComponent.getParent() != null) {
                            ((ViewGroup)docComponent.getParent()).removeView(docComponent);
                        }

                        // True puts the video in the container and the document in the popup, with
                        // scrolling off. False swaps them, leaving the document in the container
                        // where it may scroll.
                        if (isFullScreen) {
                            videoContainer.removeAllViews();
                            videoDocSwitcher.reset();

                            videoDocSwitcher.attachView(docComponent);
                            videoContainer.addView(videoView);
                            docComponent.setDocScrollable(false);
                        } else {
                            videoContainer.removeAllViews();
                            videoDocSwitcher.reset();

                            videoDocSwitcher.attachView(videoView);
                            videoContainer.addView(docComponent);
                            docComponent.setDocScrollable(true);
                        }
                    }
                });

                return true;
            }

            return false;
        }

        @Override
        public void onExitRequested() {
            // In portrait this asks the user to confirm leaving; in landscape the same request
            // only turns the screen back to portrait.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isPortrait()) {
                        if (exitController != null) {
                            exitController.setExitListener(exitListener);
                            exitController.show(rootView);
                        }
                    } else {
                        showPortraitLayout();
                    }
                }
            });
        }

        @Override
        public void onLandscapeRequested() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    msgLayout.setVisibility(View.GONE);

                    // The document page is dropped a second later, and only if landscape is still
                    // the requested orientation, so returning to portrait within that second
                    // leaves the pager unchanged.
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoView.resume();
                            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                removeDocTab();
                            }
                        }
                    }, 1000);

                    // Shows the video/document switch button and stops the document scrolling
                    // while it is outside the pager.
                    if (LiveManager.getInstance().hasDocument()) {
                        roomLayout.setLiveVideoDocSwitchShow(true);
                        docComponent.setDocScrollable(false);
                    }
                }
            });

        }

        @Override
        public void onKickedOut() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ZYCCLiveActivity.this, "您已经被踢出直播间", Toast.LENGTH_SHORT).show();
                    // The screen closes straight after the toast; onDestroy then removes its
                    // listeners from LiveManager.
                    finish();
                }
            });
        }
    };
    /**
     * Changed only by the barrage pause and resume callbacks, so onResume restarts the barrage
     * only if it was not paused there.
     */
    boolean barrageVisible = true;
    /**
     * Last value passed to onDocFullScreenChanged; false until the first call.
     */
    private boolean docFullScreen;
    LiveControl.ExitListener exitListener = new LiveControl.ExitListener() {
        @Override
        public void onExitConfirmed() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Leaves the live session before closing the screen.
                    exitController.exitLive();
                    finish();
                }
            });
        }
    };
    /**
     * Shows the exit confirmation. It is created in initViews and is given exitListener each time
     * it is shown.
     */
    LiveControl exitController;
    /**
     * Views shown by the pager, in page order. The adapter reads this list directly, so every
     * change to it is followed by notifyDataSetChanged.
     */
    List<View> pages = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window flag is set before super.onCreate and setContentView so it applies to the
        // first layout; the action bar can be hidden only once super.onCreate has made it.
        // 保持屏幕长亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        hideActionBar();

        setContentView(R.layout.activity_cclive_play);

        // initViews must run first because setupPager and bindListeners use the views it finds.
        // The helper is created last; onResume uses it.
        initViews();
        setupPager();
        bindListeners();

        functionHelper = new FunctionHelper();
        functionHelper.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        functionHelper.resume(rootView);
        // Restarts the barrage only if it was not paused through onBarragePause.
        if (barrageVisible) {
            barrageLayout.start();
        }

        // Resuming the video and refreshing the more-function bar wait one second after the screen
        // returns.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoView.resume();
                moreFunctionLayout.refresh();
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();

        functionHelper.pause();
        // Player and barrage stop while the screen is hidden; onResume starts them again.
        videoView.pause();
        barrageLayout.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes everything this screen added to the shared LiveManager, so no further callbacks
        // reach it. The switcher popup is then closed and the player released.
        LiveManager.getInstance().removeLiveCallback(this);
        LiveManager.getInstance().removeBarrageListener(this);
        LiveManager.getInstance().removeRoomListener(docComponent);
        LiveManager.getInstance().removeRoomListener(chatComponent);
        LiveManager.getInstance().removeRoomListener(qaComponent);
        videoDocSwitcher.close();
        videoView.release();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves landscape, then lets the chat page consume the press, and only after
        // both asks the user to confirm exit.
        if (!isPortrait()) {
            showPortraitLayout();
            return;
        }

        if (chatComponent != null) {
            if (chatComponent.handleBackPressed())
                return;
        }

        if (exitController != null) {
            exitController.setExitListener(exitListener);
            exitController.show(rootView);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resetting the params to match the parent gives the barrage the new screen size before
        // adjust runs.
        barrageLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        barrageLayout.adjust();
    }

    private void initViews() {
        // The content view, used as the anchor for popups and for delayed posts.
        rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        topLayout = findViewById(R.id.rl_pc_live_top_layout);
        videoContainer = findViewById(R.id.rl_video_container);
        videoView = findViewById(R.id.live_video_view);
        roomLayout = findViewById(R.id.live_room_layout);
        barrageLayout = findViewById(R.id.live_barrage);
        msgLayout = findViewById(R.id.ll_pc_live_msg_layout);
        pager = findViewById(R.id.live_portrait_container_viewpager);
        tabGroup = findViewById(R.id.rg_infos_tag);
        introTab = findViewById((R.id.live_portrait_info_intro));
        qaTab = findViewById((R.id.live_portrait_info_qa));
        chatTab = findViewById((R.id.live_portrait_info_chat));
        docTab = findViewById(R.id.live_portrait_info_document);
        moreFunctionLayout = findViewById(R.id.more_function_layout);
        exitController = new LiveControl(this);
        videoDocSwitcher = new VideoDocSwitcher(this);
        rtcView = findViewById(R.id.live_rtc_view);

        // 注册回调
        LiveManager manager = LiveManager.getInstance();
        if (manager != null) {
            // Live-state and stream callbacks can arrive from here on.
            manager.addLiveCallback(this);
        }

        // The switch button stays hidden until landscape is requested.
        roomLayout.setLiveVideoDocSwitchShow(false);
        checkPermissions();
    }

    private void checkPermissions() {
        int cameraResult = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        int audioResult = ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO);
        // The dialog appears only when the camera or microphone permission is missing. Accepting
        // it requests those two plus storage, with code 100.
        if (cameraResult != PackageManager.PERMISSION_GRANTED || audioResult != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("直播发送消息和连麦需要获取相机、麦克风以及存储权限")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(ZYCCLiveActivity.this,
                                    new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        }
                    }).show();
        }
    }

    // 权限申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 100 is the request made in checkPermissions and is consumed here; every other code
        // goes to the base class.
        switch (requestCode) {
            case 100: {
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void bindListeners() {
        // Without the room layout no listener is set, including the stream callback.
        if (roomLayout == null) {
            return;
        }

        roomLayout.setLiveRoomStatusListener(roomListener);
        // When the stream starts, the fullscreen button is hidden and the video is moved into the
        // container with the document in the popup. Any switcher popup still showing is then
        // closed.
        videoView.setOnStreamCallback(new LiveVideoView.StreamCallback() {
            @Override
            public void onStreamStarted(boolean isAudioOnly) {
                // 直播开始后，视频占据屏幕
                if (roomLayout.getFullView() != null) {
                    // 直播间的全屏切换按钮
                    roomLayout.getFullView().setVisibility(View.GONE);
                }

                // 全屏切换为视频模式
                roomListener.onDocFullScreenChanged(true);

                if (videoDocSwitcher != null && videoDocSwitcher.isShowing()) {
                    videoDocSwitcher.close();
                }
            }

            @Override
            public void onStreamStopped() {
                // Shows again the button that was hidden at stream start.
                if (roomLayout.getFullView() != null) {
                    roomLayout.getFullView().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Undoes landscape: portrait orientation, message area shown, room layout reset, switcher
     * popup closed and its button hidden.
     */
    private void showPortraitLayout() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        msgLayout.setVisibility(View.VISIBLE);
        roomLayout.reset();

        if (videoDocSwitcher.isShowing()) {
            videoDocSwitcher.close();
        }

        roomLayout.setLiveVideoDocSwitchShow(false);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the video was last given the container, it is put back there. Otherwise the
                // switcher is reset, and the video returns to the container only while LiveManager
                // reports no active video.
                if (docFullScreen) {
                    videoContainer.removeAllViews();
                    videoDocSwitcher.reset();
                    videoContainer.addView(videoView);
                } else {
                    videoDocSwitcher.reset();

                    if (!LiveManager.getInstance().isVideoActive()) {
                        videoContainer.removeAllViews();
                        videoContainer.addView(videoView);
                    }
                }
            }
        });

        // Puts the document back at index 0, reversing removeDocTab. Example: pages [doc, qa]
        // become [qa] in landscape and [doc, qa] again here. A phone only turned kept its pages.
        if (LiveManager.getInstance().hasDocument() && !pages.contains(docComponent)) {
            pages.add(0, docComponent);
            pager.removeAllViews();
            // Notifying makes the pager ask the adapter again for getCount and getItemPosition
            // against the changed pages list.
            pager.getAdapter().notifyDataSetChanged();
            docComponent.setDocScrollable(true);
        }
    }

    // 直播状态变化回调
    @Override
    public void onLiveStateChanged(final boolean isPublish, final boolean isHasVideo, final String vid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoView != null) {
                    // The player gets only the publish flag; the RTC view gets it along with the
                    // vid.
                    videoView.setLiveState(isPublish);
                }

                if (rtcView != null) {
                    rtcView.onLiveStateChanged(isPublish, false, vid);
                }
            }
        });
    }

    @Override
    public void onStreamStopped() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rtcView != null) {
                    // Stops the call view before the player, both on the UI thread.
                    rtcView.stop();
                }

                if (videoView != null) {
                    videoView.stop();
                }
            }
        });
    }

    @Override
    public void onLiveError(final Exception ex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rtcView != null) {
                    // The RTC view receives the error itself; the player is only stopped.
                    rtcView.onLiveError(ex);
                }

                if (videoView != null) {
                    videoView.stop();
                }
            }
        });
    }

    @Override
    public void onBarrageResume() {
        // barrageVisible changes only when the layout exists, so the check in onResume follows
        // what was actually started or stopped.
        if (barrageLayout != null) {
            barrageLayout.start();
            barrageVisible = true;
        }
    }

    @Override
    public void onBarragePause() {
        if (barrageLayout != null) {
            barrageLayout.stop();
            barrageVisible = false;
        }
    }

    /**
     * Builds the pages, then links the pager and tab group. Choosing a page checks its tab, and
     * checking a tab jumps to the page at that tab id's index in pageIds.
     */
    private void setupPager() {
        setupComponents();
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getItemPosition(@NonNull Object object) {
                // An empty list returns POSITION_NONE, so the pager drops every page it holds.
                if (pages != null && pages.size() == 0) {
                    return POSITION_NONE;
                }
                View view = (View) object;
                // 当前显示的页面需要重新加载
                if (pager.getCurrentItem() == (Integer) view.getTag()) {
                    return POSITION_NONE;
                }
                return POSITION_UNCHANGED;
            }

            @Override
            public int getCount() {
                if (pages == null) {
                    return 0;
                }
                return pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = pages.get(position);
                // Tags the view with its index for getItemPosition.
                view.setTag(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // After a page is removed, the list can be shorter than the pager's old positions,
                // so out-of-range positions are skipped.
                if (pages.size() > position) {
                    container.removeView(pages.get(position));
                }
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // On every page change the tab at the same index is checked and the keyboard
                // closed.
                pageTabs.get(position).setChecked(true);
                hideKeyboard();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked tab id to its index in pageIds. This lands on the matching page
                // only while pageIds and pages share the same order.
                pager.setCurrentItem(pageIds.indexOf(checkedId), true);
            }
        });
        // Clicking the first tab checks it, and the listener above then selects page 0.
        if (pageTabs != null && pageTabs.size() > 0) {
            pageTabs.get(0).performClick();
        }
    }

    private void setupComponents() {
        LiveManager manager = LiveManager.getInstance();
        // Without a manager no page or tab is added and the barrage listener is not registered.
        if (manager == null) {
            return;
        }

        // The document is always page 0. QA is page 1 after a document, or page 0 without one.
        // Chat and intro follow.
        if (manager.hasDocument()) {
            addDocTab();
            if (manager.hasQa()) {
                addQaTab(1);
            }
        } else if (manager.hasQa()) {
            addQaTab(0);
        }
        addChatTab();
        addIntroTab();

        // The more-function bar is hidden when the manager asks for it.
        if (manager.isMoreFunctionHidden()) {
            moreFunctionLayout.setVisibility(View.GONE);
        }

        // 注册弹幕回调
        manager.addBarrageListener(this);
    }

    private void addIntroTab() {
        // Each add method keeps the tab id, the button and the page together. Intro is appended
        // last.
        pageIds.add(R.id.live_portrait_info_intro);
        pageTabs.add(introTab);
        introTab.setVisibility(View.VISIBLE);
        introComponent = new LiveIntroComponent(this);
        pages.add(introComponent);
    }

    private void addQaTab(int position) {
        // The id and button are appended while the page goes in at the given index. These agree
        // because the document, when present, was added just before at index 0.
        pageIds.add(R.id.live_portrait_info_qa);
        pageTabs.add(qaTab);
        qaTab.setVisibility(View.VISIBLE);
        qaComponent = new LiveQAComponent(this);
        pages.add(position, qaComponent);
    }

    private void addChatTab() {
        pageIds.add(R.id.live_portrait_info_chat);
        pageTabs.add(chatTab);
        chatTab.setVisibility(View.VISIBLE);
        chatComponent = new LiveChatComponent(this);
        pages.add(chatComponent);
        // Chat is also handed the barrage layout.
        chatComponent.setBarrageLayout(barrageLayout);
    }

    private void addDocTab() {
        // The page is inserted at index 0, and setupComponents calls this first, so its id and tab
        // are at index 0 as well.
        pageIds.add(R.id.live_portrait_info_document);
        pageTabs.add(docTab);
        docTab.setVisibility(View.VISIBLE);
        docComponent = new LiveDocComponent(this);
        pages.add(0, docComponent);
    }

    /**
     * Moves the document page into the switcher popup, creating the page if none exists and
     * detaching it from its current parent first.
     */
    private void attachDocView() {
        if (docComponent == null) {
            docComponent = new LiveDocComponent(this);
        }
        if (docComponent.getParent() != null) {
            ((ViewGroup)docComponent.getParent()).removeView(docComponent);
        }

        videoDocSwitcher.attachView(docComponent);
    }

    /**
     * Takes the document out of the pager and shows it in the switcher popup instead; used when
     * the screen turns to landscape.
     */
    private void removeDocTab() {
        LiveManager manager = LiveManager.getInstance();
        if (manager == null) {
            return;
        }
        if (manager.hasDocument()) {
            pager.removeAllViews();

            // Removes only page 0, and only if it is the document, so a second call cannot drop QA
            // or chat.
            if (pages.size() > 0 && pages.get(0) == docComponent) {
                pages.remove(0);
            }

            pager.getAdapter().notifyDataSetChanged();

            // 附加组件并显示
            attachDocView();
            // The popup is shown once; later calls only re-attach the document.
            if (!videoDocSwitcher.isShowing()) {
                videoDocSwitcher.showIn(rootView);
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The top layout's window token is used; the call hides the keyboard for the
            // activity's window.
            manager.hideSoftInputFromWindow(topLayout.getWindowToken(), 0);
        }
    }
}
