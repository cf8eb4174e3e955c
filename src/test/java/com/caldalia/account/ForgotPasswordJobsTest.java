/*
 * Follows the forgotten-password path end to end against the StubServer: the link on the login
 * screen, the phone and SMS-code screen, the set-password screen, and then two logins. The helpers
 * come from LoginJobsTest. Jobs.settle after the test waits for any reply still in flight.
 */
package com.caldalia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caldalia.R;
import com.caldalia.activity.login.ForgetPsWdActivity;
import com.caldalia.activity.login.LoginActivity;
import com.caldalia.activity.login.SettingPsWdActivity;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.caldalia.account.LoginJobsTest.newUser;
import static com.caldalia.account.LoginJobsTest.open;
import static com.caldalia.account.LoginJobsTest.requestCode;
import static com.caldalia.account.LoginJobsTest.setPassword;
import static com.caldalia.account.LoginJobsTest.type;

/** The forgotten password: an SMS code, a new password; the new one logs in, the old no longer. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordJobsTest {
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    @Test
    public void forgotPasswordSetsANewOneThatLogsInWhileTheOldNoLongerDoes() {
        StubServer server = Jobs.pointAtServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.tap(login.findViewById(R.id.tv_login_to_forget));
        ForgetPsWdActivity forget = open(ForgetPsWdActivity.class, Jobs.nextIntent(login));
        // A fresh account is made here with a known old password. Its SMS code is later read
        // straight from the server.
        String phone = newUser(server, "oldpass66");
        type(forget, R.id.et_forget_phone, phone);
        requestCode(forget, R.id.btn_forget_code);
        type(forget, R.id.et_forget_code, server.smsCode(phone));
        // Confirming a correct code must start SettingPsWdActivity; open fails otherwise.
        Jobs.tap(forget.findViewById(R.id.btn_forget_confirm));

        setPassword(open(SettingPsWdActivity.class, Jobs.nextIntent(forget)), "newpass77");
        // The old password leaves the login screen open with a failure toast. The new password
        // makes the login screen finish.
        assertFalse(Jobs.login(phone, "oldpass66").isFinishing());
        assertEquals("用户名或密码错误", Jobs.toast());
        assertTrue(Jobs.login(phone, "newpass77").isFinishing());
    }

}
