package com.caldalia.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.ZYUpdateMineInformationActivity;
import com.caldalia.activity.ZYUpdatePasswordActivity;
import com.caldalia.activity.ZYUpdateUserMobileActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Old-version profile screens: change the password, the bound mobile, the real name and sex. */
@RunWith(RobolectricTestRunner.class)
public class OldProfileJobsTest {

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A fresh account of its own, logged in. */
    static StubServer loggedIn(String mobile, String password) {
        StubServer server = Jobs.pointAtServer();
        server.store().newUser(mobile, password);
        Jobs.login(mobile, password);
        assertTrue(AppPrefs.getUserAuthkey().length() > 0);
        return server;
    }

    @Test
    public void changeThePasswordAfterAMismatchAndAWrongOldOneAreRefused() {
        StubServer server = loggedIn("13900000041", "first2024");
        ZYUpdatePasswordActivity pwd = Robolectric.buildActivity(ZYUpdatePasswordActivity.class).setup().get();
        type(pwd, R.id.update_oldpassword_text, "first2024");
        type(pwd, R.id.update_newpsd_text, "second2024");
        type(pwd, R.id.update_confirmpsd_text, "second2025");
        pwd.findViewById(R.id.update_password_button).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        type(pwd, R.id.update_oldpassword_text, "notmine1");
        type(pwd, R.id.update_confirmpsd_text, "second2024");
        pwd.findViewById(R.id.update_password_button).performClick();
        Jobs.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(pwd, R.id.update_oldpassword_text, "first2024");
        pwd.findViewById(R.id.update_password_button).performClick();
        Jobs.waitFor(() -> AppPrefs.getUserAuthkey().isEmpty());
        assertEquals("密码修改成功,请重新登陆", ShadowToast.getTextOfLatestToast());
        assertEquals("second2024", server.store().userByMobile("13900000041").password);
    }

    @Test
    public void changeTheMobileWithTheSmsCodeSentToTheNewOne() {
        StubServer server = loggedIn("13900000042", "mobile2024");
        ZYUpdateUserMobileActivity mob = Robolectric.buildActivity(ZYUpdateUserMobileActivity.class,
                new Intent().putExtra("mobile", "13900000042")).setup().get();
        type(mob, R.id.user_new_mobile, "13900000043");
        mob.findViewById(R.id.mobile_send_yanzhenma_but).performClick();
        Jobs.waitFor(() -> server.smsCode("13900000043") != null);
        type(mob, R.id.update_user_mobile_yanzhenma, server.smsCode("13900000043"));
        mob.findViewById(R.id.update_user_mobile_button).performClick();
        Jobs.waitFor(() -> AppPrefs.getUserAuthkey().isEmpty());
        assertEquals("手机号修改成功，请用新手机号重新登陆", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.store().userByMobile("13900000043"));
    }

    @Test
    public void saveTheRealNameAndSexThenTheMineTabOpens() {
        StubServer server = loggedIn("13900000044", "info2024");
        ZYUpdateMineInformationActivity info = Robolectric.buildActivity(ZYUpdateMineInformationActivity.class,
                new Intent().putExtra("userName", "").putExtra("sex", "女")).setup().get();
        type(info, R.id.update_mine_name_text, "王小明");
        info.findViewById(R.id.update_information_but).performClick();
        Jobs.waitFor(() -> info.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, Jobs.nextStarted(info));
        assertEquals("王小明", server.store().userByMobile("13900000044").realName);
        assertEquals("女", server.store().userByMobile("13900000044").sex);
        Jobs.waitFor(() -> true);
    }
}
