/*
 * Base activity for the live screens: it hides the title or action bar, starts activities by
 * class, shows toasts from any thread, and reports whether the screen is portrait.
 */
package com.bokecc.livemodule.cclive;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class ZYCCLiveBaseActivity extends AppCompatActivity {
    public void enterFullscreen() {
        // requestWindowFeature must be called before setContentView, so this belongs early in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        hideActionBar();
    }

    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void openActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    public void showToast(final String msg) {
        // Off the main thread the toast is posted to the main looper; on the main thread it is
        // shown at once.
        if (!isOnMainThread()) {
            new Handler(Looper.getMainLooper()).post(
                    new Runnable() {
                        public void run() {
                            showToastNow(msg);
                        }
                    });
            return;
        }
        showToastNow(msg);
    }

    private void showToastNow(final String msg) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // 当前是否为竖屏（非横屏）
    public boolean isPortrait() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return getApplicationContext().getResources().getConfiguration().orientation !=
                Configuration.ORIENTATION_LANDSCAPE;
    }
}
