/*
 * Runs the account flows screen by screen against the StubServer. Each test taps controls on
 * Robolectric activities, follows the intent each screen starts through open, and checks toasts,
 * the stored auth key and the next screen. The static helpers are shared with
 * ForgotPasswordJobsTest. Tests that change a password or end sessions work on a newUser account,
 * while the seeded account is only logged into.
 */
package com.caldalia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.login.LoginActivity;
import com.caldalia.activity.login.LoginHintActivity;
import com.caldalia.activity.login.RegisterActivity;
import com.caldalia.activity.login.SettingPsWdActivity;
import com.caldalia.activity.mine.SettingActivity;
import com.caldalia.activity.mine.UserInfoActivity;
import com.caldalia.activity.mine.setting.ChangePsWdActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs of the start path: register, log in, forgotten password, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }

    private StubServer server;

    /**
     * A fresh server reference is taken before each test, so the tests can read codes and users
     * from it.
     */
    @Before
    public void pointAtServer() {
        server = Jobs.pointAtServer();
    }

    /**
     * Counts the accounts made in this JVM, so each newUser phone is distinct. It is static and
     * never reset, so both test classes draw from the same sequence.
     */
    private static int users;

    /** A fresh account of its own, so that no seeded account is changed for other tests. */
    static String newUser(StubServer server, String password) {
        // users=1 gives 13700000001; %04d keeps the number at 11 digits for up to 9999 accounts.
        String phone = String.format("1370000%04d", ++users);
        // Locks the store object so that this addition does not interleave with any other code
        // that locks the same store.
        synchronized (server.store()) {
            server.store().newUser(phone, password);
        }
        return phone;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails with a message when the last screen started nothing, and fails on the class name
        // when it started another screen. Only then is the activity built with that same intent,
        // so its extras reach the activity.
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Sends the SMS-code request with the button and waits for the server's answer (a toast). */
    static void requestCode(Activity a, int button) {
        // The count is taken before the tap so the wait ends on a new toast, not on one already
        // shown.
        int toasts = ShadowToast.shownToastCount();
        Jobs.tap(a.findViewById(button));
        Jobs.waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }

    /** Types the password on the set-password screen and waits until it opened the login. */
    static void setPassword(SettingPsWdActivity set, String password) {
        type(set, R.id.et_change_password, password);
        Jobs.tap(set.findViewById(R.id.btn_change_confirm));
        // Waits for the screen to finish before checking that it started LoginActivity.
        Jobs.waitFor(set::isFinishing);
        assertEquals(LoginActivity.class, Jobs.nextStarted(set));
    }

    @Test
    public void loginFromAClosedTabOpensThatTabAndTheProfileShowsTheUser() {
        LoginHintActivity hint = open(LoginHintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginHintActivity.class).putExtra("goToPageType", 2));
        Jobs.tap(hint.findViewById(R.id.btn_login_hint_login));
        LoginActivity login = open(LoginActivity.class, Jobs.nextIntent(hint));
        type(login, R.id.edit_user, "13800000002");
        type(login, R.id.edit_password, "exam2024");
        Jobs.tap(login.findViewById(R.id.cb_login_agreement));
        Jobs.tap(login.findViewById(R.id.btn_login_confirm));
        // The login reply comes back asynchronously, so the test waits for the screen to finish
        // before reading what it started.
        Jobs.waitFor(login::isFinishing);

        Intent toMain = Jobs.nextIntent(login);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(2, toMain.getIntExtra("fragmentType", -1));
        // The profile is built after the login, and must show the store's nickName and the phone
        // for that account.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals(server.store().userByMobile("13800000002").nickName,
                ((TextView) profile.findViewById(R.id.tv_info_name)).getText().toString());
        assertEquals("13800000002", ((TextView) profile.findViewById(R.id.tv_info_phone)).getText().toString());
    }

    @Test
    public void aWrongPasswordOrAnUntickedAgreementIsRefused() {
        LoginActivity login = Jobs.login("13800000002", "wrong999");
        assertEquals("用户名或密码错误", Jobs.toast());
        assertFalse(login.isFinishing());
        // An empty auth key means the refused login stored nothing.
        assertEquals("", AppPrefs.getAuthKeyOrEmpty());

        Jobs.tap(login.findViewById(R.id.cb_login_agreement));
        type(login, R.id.edit_password, "exam2024");
        Jobs.tap(login.findViewById(R.id.btn_login_confirm));
        assertEquals("请勾选相关协议", Jobs.toast());
    }

    @Test
    public void registerWithTheSmsCodeAndTheAgreementThenSetAPasswordThatLogsIn() {
        LoginHintActivity hint = Robolectric.buildActivity(LoginHintActivity.class).setup().get();
        Jobs.tap(hint.findViewById(R.id.btn_login_hint_register));
        RegisterActivity reg = open(RegisterActivity.class, Jobs.nextIntent(hint));
        type(reg, R.id.et_register_phone, "13900000011");
        requestCode(reg, R.id.btn_register_code);
        // The code is read from the server, so the test never depends on a message arriving.
        type(reg, R.id.et_register_code, server.smsCode("13900000011"));
        Jobs.tap(reg.findViewById(R.id.cb_login_agreement));
        Jobs.tap(reg.findViewById(R.id.btn_register_confirm));

        setPassword(open(SettingPsWdActivity.class, Jobs.nextIntent(reg)), "study88!");
        assertTrue(Jobs.login("13900000011", "study88!").isFinishing());
    }

    @Test
    public void aRegisteredPhoneGetsNoCodeAndAWrongCodeGoesNoFurther() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_register_phone, "13800000001");
        requestCode(reg, R.id.btn_register_code);
        assertEquals("该手机号已注册，请直接登录", Jobs.toast());

        type(reg, R.id.et_register_phone, "13900000012");
        requestCode(reg, R.id.btn_register_code);
        // Picks a code that surely differs from the one sent: 000000, or 111111 if 000000 happens
        // to be the real code.
        type(reg, R.id.et_register_code, "000000".equals(server.smsCode("13900000012")) ? "111111" : "000000");
        Jobs.tap(reg.findViewById(R.id.cb_login_agreement));
        Jobs.tap(reg.findViewById(R.id.btn_register_confirm));
        assertEquals("校验码错误", Jobs.toast());
        // No next intent: the wrong code kept the user on the register screen.
        assertEquals(null, Jobs.nextIntent(reg));
    }

    @Test
    public void logOutFromTheSettings() {
        Jobs.login("13800000002", "exam2024");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Jobs.tap(settings.findViewById(R.id.tv_setting_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The logout confirm dialog is the latest one shown; btn_pos confirms it.
        Jobs.tap(dialog.findViewById(R.id.btn_pos));
        assertEquals("", AppPrefs.getAuthKeyOrEmpty());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aWeakPasswordIsChangedFromTheLoginDialogWithAnSmsCodeThenTheNewOneLogsIn() {
        String phone = newUser(server, "123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_user, phone);
        type(login, R.id.edit_password, "123456");
        Jobs.tap(login.findViewById(R.id.cb_login_agreement));
        Jobs.tap(login.findViewById(R.id.btn_login_confirm));
        // The wait needs a dialog that is showing and has btn_pos. At that point the auth key is
        // still empty, so this login stored nothing.
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos) != null
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", AppPrefs.getAuthKeyOrEmpty());
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));

        ChangePsWdActivity change = open(ChangePsWdActivity.class, Jobs.nextIntent(login));
        requestCode(change, R.id.btn_change_pswd_code);
        type(change, R.id.et_change_pswd_code, server.smsCode(phone));
        type(change, R.id.et_change_pswd_password, "111111");
        int toasts = ShadowToast.shownToastCount();
        // The first new password is refused with a toast and the screen stays open. The second one
        // finishes the screen and then logs in.
        Jobs.tap(change.findViewById(R.id.btn_change_pswd_confirm));
        Jobs.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("请设置为英文，数字，符号两种及以上组合", Jobs.toast());
        type(change, R.id.et_change_pswd_password, "study2025");
        Jobs.tap(change.findViewById(R.id.btn_change_pswd_confirm));
        Jobs.waitFor(change::isFinishing);
        assertTrue(Jobs.login(phone, "study2025").isFinishing());
    }

    @Test
    public void aReplyOfCode100BringsTheLoginBack() {
        String phone = newUser(server, "pass2024");
        Jobs.login(phone, "pass2024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ends the account's session on the server after the client has logged in, so the client
        // still holds its key.
        server.endSessions(phone, null);
        Jobs.tap(((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(3));
        // Each check pops one started intent, so intents started earlier are dropped until
        // LoginActivity turns up. The cleared auth key is checked after that.
        Jobs.waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("", AppPrefs.getAuthKeyOrEmpty());
    }
}
