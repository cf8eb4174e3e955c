/*
 * Reads the room address and credentials from the launching intent and logs into either a live
 * room or a replay. It registers with both LiveManager and ReplayManager, because either may
 * report a result. On success it opens the matching screen and closes itself. Messages from the
 * managers appear as toasts, and both listeners are removed in onDestroy.
 */
package com.bokecc.livemodule.cclive;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bokecc.livemodule.R;
import com.bokecc.livemodule.popup.LiveLoginHelper;
import com.bokecc.livemodule.live.LiveManager;
import com.bokecc.livemodule.login.LoginListener;
import com.bokecc.livemodule.login.LoginType;
import com.bokecc.livemodule.replay.ReplayManager;

/**
 * 登录
 */
public class ZYCCLiveLoginActivity extends ZYCCLiveBaseActivity implements LoginListener {
    private ImageView closeButton;
    LiveLoginHelper loginHelper;
    View rootView;

    private String zhiboUrl;
    private String userName;
    private String password;
    private String tableId;
    private String title;

    private LoginPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        setContentView(R.layout.activity_cclive_login);

        initViews();
        registerListeners();

        // Missing extras give an empty bundle, so every field falls back to an empty string.
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        zhiboUrl = bundle.getString("ZhiBoUrl", "");
        password = bundle.getString("psw", "");
        userName = bundle.getString("UserName", "");
        tableId = bundle.getString("TableId", "");
        title = bundle.getString("title", "");
        String isReplay = bundle.getString("isHuiFang", "");

        presenter = new LoginPresenter();
        // With no address a toast is shown and no login starts; the screen stays open until it is
        // closed.
        if (TextUtils.isEmpty(zhiboUrl)) {
            showToast("直播数据异常，请联系班主任");
            return;
        }

        // Only the exact string "1" selects replay; anything else, including empty, logs into the
        // live room. Both paths parse the room id from the same address.
        if (TextUtils.equals(isReplay, "1")) {
            // 回放登录
            String roomId = presenter.parseRoomId(zhiboUrl);
            presenter.loginReplay(roomId, userName, password);
        } else {
            // 直播登录
            String roomId = presenter.parseRoomId(zhiboUrl);
            presenter.login(roomId, userName, password);
        }
    }

    private void initViews() {
        rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        loginHelper = new LiveLoginHelper(this);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against finishing twice from repeated taps.
                if (isFinishing()) {
                    return;
                }
                finish();
            }
        });
    }

    private void registerListeners() {
        LiveManager.getInstance().addLoginListener(this);
        // Both managers get this listener because the login may go through either one.
        ReplayManager.getInstance().addLoginListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveManager.getInstance().removeLoginListener(this);
        ReplayManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLoginCancelled() {
    }

    @Override
    public void onLoginResult(final LoginType type) {
        // A result that arrives while the screen is closing is ignored.
        if (isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Live opens ZYCCLiveActivity and replay opens ZYCCReplayLiveActivity; any other
                // type leaves this screen open.
                if (type == LoginType.LIVE) {
                    showToast("直播间登录成功");
                    openActivity(ZYCCLiveActivity.class);
                    finish();
                } else if (type == LoginType.REPLAY) {
                    showToast("回放登录成功");
                    openActivity(ZYCCReplayLiveActivity.class);
                    finish();
                }
            }
        });
    }

    @Override
    public void onLoginMessage(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // showToast already moves itself to the main thread when needed.
                showToast(msg);
            }
        });
    }

    private void cancelPendingLogin() {
        // Cancels only when the helper reports a login in progress.
        if (loginHelper != null && loginHelper.isLoginInProgress()) {
            loginHelper.cancelLogin();
        }
    }
}
