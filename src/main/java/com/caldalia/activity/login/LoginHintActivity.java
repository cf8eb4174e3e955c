/*
 * Landing screen that offers login, registration or browsing without an account. It passes its
 * goToPageType extra on to LoginActivity, so after login the user reaches the screen the caller
 * asked for. The Back key needs two presses within two seconds: the first shows a toast and sets a
 * flag that a delayed runnable clears again, and the second sends the user to the home screen and
 * kills the process.
 */
package com.caldalia.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.base.BaseActivity;

public class LoginHintActivity extends BaseActivity {

    @BindView(R.id.btn_login_hint_login)
    Button btnHintLogin;//登录

    @BindView(R.id.btn_login_hint_register)
    Button btnHintRegister;//注册

    @BindView(R.id.tv_login_hint_look)
    TextView tvHintLook;//随便看看

    int pageType = 0;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarView(R.id.public_bar_status) //指定一个view当作statusBar，并自动设置高度
                .transparentStatusBar()
                .statusBarColor(R.color.transparent)//可以修改状态栏颜色
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_hint;
    }

    @Override
    public void initView() {
        // Stored only so it can be passed on with the login button. Registration and browsing do
        // not receive it.
        pageType = getIntent().getIntExtra("goToPageType", pageType);
    }

    @Override
    public void initData() {
        // The activity itself is the listener, so the taps arrive in the onClick override below.
        btnHintLogin.setOnClickListener(this);
        btnHintRegister.setOnClickListener(this);
        tvHintLook.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login_hint_login:
                startActivity(new Intent(this, LoginActivity.class)
                        .putExtra("goToPageType", pageType));
                break;
            case R.id.btn_login_hint_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_login_hint_look:
                // Opens MainActivity with no extras, so the user browses without logging in.
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Set by the first Back press and cleared two seconds later by resetBackPressedTask. The
     * second press only exits while it is true.
     */
    private boolean backPressed = false;
    Handler handler = new Handler();

    private Runnable resetBackPressedTask = new Runnable() {
        @Override
        public void run() {
            backPressed = false;
        }
    };

    /**
     * Example: a press at 0 s shows the toast, and a press at 1.5 s exits. A press at 2.5 s
     * instead finds the flag already cleared and shows the toast again.
     */
    public void handleBackPress() {
        if (!backPressed) {
            backPressed = true;
            showToast("再按一次返回键退出示例应用");
            handler.postDelayed(resetBackPressedTask, 2000);
        } else {
            // 应用退出
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Opening the HOME category brings the launcher to the front before the process ends.
            intent.addCategory(Intent.CATEGORY_HOME);
            // 从栈顶清除已有的Activity
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Umeng is told first so it can save its analytics data before the process is killed.
            MobclickAgent.onKillProcess(this);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
