/*
 * Drives the settings screen and the class-teacher screen as a user would, under Robolectric, with
 * replies from the stub server. Each test logs in first. It then taps views and reads back
 * preferences, dialogs, toasts and the next started activity. The version test changes what the
 * shared server offers and puts the usual offer back in a finally block, so later tests see the
 * server unchanged.
 */
package com.caldalia.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.activity.ZYMyBanZhuRenActivity;
import com.caldalia.activity.ZYSettingActivity;
import com.caldalia.activity.login.LoginActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;
import com.caldalia.utils.NetworkUtils;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Old-version settings (toggles, cache, update check, log out) and my class teacher. */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsJobsTest {
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    @Test
    public void togglesAreKeptCacheClearsNoUpdateAndLogOutOpensLogin() {
        Jobs.login("13800000002", "exam2024");
        ZYSettingActivity set = Robolectric.buildActivity(ZYSettingActivity.class).setup().get();
        // The toggle is read before the tap so the test holds whichever way it was left: false
        // before means true after.
        boolean before = AppPrefs.getDownloadWifiValue();
        Jobs.tap(set.findViewById(R.id.download_togglebutton));
        assertEquals(!before, AppPrefs.getDownloadWifiValue());

        Jobs.tap(set.findViewById(R.id.clear_cache_layout));
        // Clearing asks first; only the dialog's positive button clears, so the toast is checked
        // after that tap.
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());

        Jobs.tap(set.findViewById(R.id.setting_update_app_layout));
        // The expected text comes from the app's resources rather than a literal, so it follows
        // the string the app shows.
        String latest = RuntimeEnvironment.getApplication().getString(R.string.setting_update_zuixin);
        // The update check answers asynchronously, hence the wait instead of a direct assert.
        Jobs.waitFor(() -> latest.equals(ShadowToast.getTextOfLatestToast()));

        Jobs.tap(set.findViewById(R.id.exitLogin_layout));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The log-out sheet's rows have no ids of their own: the window content's first child
        // holds them, and its second child is the log-out row.
        ViewGroup rows = (ViewGroup) sheet.findViewById(android.R.id.content);
        ViewGroup content = (ViewGroup) rows.getChildAt(0);
        assertEquals("退出登录", ((TextView) content.getChildAt(1)).getText().toString());
        Jobs.tap(content.getChildAt(1));
        // Logging out empties the stored auth key before the login screen is started.
        assertTrue(AppPrefs.getUserAuthkey().isEmpty());
        assertEquals(LoginActivity.class, Jobs.nextStarted(set));
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndRefusedWhenItsSignatureIsNotTheApps() {
        StubServer server = Jobs.pointAtServer();
        Jobs.login("13800000002", "exam2024");
        server.offerVersion(95, "9.5.0", false);
        try {
            ZYSettingActivity set = Robolectric.buildActivity(ZYSettingActivity.class).setup().get();
            Jobs.tap(set.findViewById(R.id.setting_update_app_layout));
            Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && "请升级APP至版本9.5.0".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString()));
            Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
            // The served package is no APK signed with the app's key: it is deleted, not installed.
            Jobs.waitFor(() -> "安装包校验失败，请重新下载".equals(ShadowToast.getTextOfLatestToast()));
            // After the failed check, nothing named zhongye.apk may be left in the download
            // directory.
            assertFalse(new File(NetworkUtils.getDownloadDir(), "zhongye.apk").exists());
        } finally {
            // The server is shared by all tests, so its usual offer is put back even when an
            // assert above fails.
            server.offerVersion(94, "3.4.0", false);
        }
    }

    @Test
    public void myClassTeacherOpenedFreshShowsAllSixFields() {
        Jobs.login("13800000001", "study2024");
        ZYMyBanZhuRenActivity t = Robolectric.buildActivity(ZYMyBanZhuRenActivity.class).setup().get();
        TextView name = t.findViewById(R.id.banzhuren_name_text);
        // The fields are filled from a reply, so the name is awaited first and the other five are
        // then read without waiting.
        Jobs.waitFor(() -> name.getText().length() > 0);
        // shown[i] pairs with ids[i], so both arrays must keep the same order and length.
        String[] shown = {"陈班主任", "13700000001", "100001", "chen_bzr", "坚持就是胜利", "5年公考辅导经验"};
        int[] ids = {R.id.banzhuren_name_text, R.id.banzhuren_bobile_text, R.id.banzhuren_qq_text,
                R.id.banzhuren_weixin_text, R.id.banzhuren_jiyu_text, R.id.banzhuren_jianjie_text};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) Jobs.shown(t.findViewById(ids[i]))).getText().toString());
        }
    }
}
