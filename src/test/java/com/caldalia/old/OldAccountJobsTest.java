/*
 * Robolectric tests for the old account screens: login, the interest course picker, registration
 * and password reset by SMS, all run against the server Jobs.pointAtServer starts. Text is entered
 * through type, taps go through Jobs.tap, and asynchronous replies are awaited before the test
 * checks toasts, started activities, AppPrefs or the server's store. A hand-off between two
 * activities is done by building the next activity from the intent the first one started, then
 * feeding its result back with receiveResult. Jobs.settle runs after each test so late replies
 * stay in their own test.
 */
package com.caldalia.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.activity.ZYGanXinQuCourseActivity;
import com.caldalia.activity.ZYLoginActivity;
import com.caldalia.activity.ZYOrderManagerActivity;
import com.caldalia.activity.ZYRegisterActivity;
import com.caldalia.activity.ZYZhaoHuiMiMaSuccessActivity;
import com.caldalia.activity.ZYZhaoHuiPasswordActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;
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
import org.robolectric.shadows.ShadowToast;

/** Old-version account screens: log in (an expired class's downloads deleted), register with an interest course, reset the password by SMS. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountJobsTest {
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /**
     * The cast means the id must name an EditText, or a ClassCastException ends the test.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The list's row as laid out on the screen, where a user taps it. */
    static android.view.View row(ListView list, int i) {
        // Jobs.shown lays the list out so that its row views exist; getChildAt counts only the
        // rows laid out, starting from the first visible one.
        Jobs.shown(list);
        return list.getChildAt(i);
    }

    @Test
    public void loginRemembersTheNameAndGoesWhereGoToPageTypeSays() {
        Jobs.pointAtServer();
        // The login screen is opened with goToPageType 6, and the check after a successful login
        // expects ZYOrderManagerActivity as the next screen.
        ZYLoginActivity login = Robolectric.buildActivity(ZYLoginActivity.class,
                new Intent().putExtra("goToPageType", 6)).setup().get();
        type(login, R.id.edit_user, "13800000002");
        type(login, R.id.edit_password, "wrong1");
        Jobs.tap(login.findViewById(R.id.login_button));
        // The wrong password must give the error toast and must not finish the screen.
        Jobs.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edit_password, "exam2024");
        Jobs.tap(login.findViewById(R.id.login_button));
        Jobs.waitFor(() -> login.isFinishing());
        assertEquals(ZYOrderManagerActivity.class, Jobs.nextStarted(login));
        // A successful login leaves a non-empty auth key in the prefs.
        assertTrue(AppPrefs.getUserAuthkey().length() > 0);

        // A fresh login screen fills in the user name from the last successful login.
        ZYLoginActivity again = Robolectric.buildActivity(ZYLoginActivity.class).setup().get();
        assertEquals("13800000002", ((EditText) again.findViewById(R.id.edit_user)).getText().toString());
    }

    @Test
    public void loginDeletesTheDownloadedLessonsOfAnExpiredClass() throws Exception {
        StubServer server = Jobs.pointAtServer();
        Context app = RuntimeEnvironment.getApplication();
        // Both lessons of the account's expired class 省考全程班 (504), downloaded before, and one of a class still open.
        AppPrefs.setUserGroupId(String.valueOf(server.store().userByMobile("13800000001").groupId));
        // Each pair is a lesson's server id and its class id: lessons 5021 and 5022 belong to
        // class 504, and lesson 5001 belongs to class 501.
        for (int[] lesson : new int[][]{{5021, 504}, {5022, 504}, {5001, 501}}) {
            File dir = new File(NetworkUtils.getDownloadDir(), String.valueOf(lesson[0]));
            dir.mkdirs();
            File playlist = new File(dir, "output.m3u8");
            java.nio.file.Files.write(playlist.toPath(), "#EXTM3U".getBytes("UTF-8"));
            CourseEntity row = new CourseEntity();
            row.serverId = lesson[0];
            row.classId = lesson[1];
            // Status 4 is the value the course download test waits for once a download has
            // finished, so these rows look fully downloaded.
            row.downloadStatus = 4;
            row.localPath = playlist.getPath();
            row.insert(app);
        }
        ZYLoginActivity login = Robolectric.buildActivity(ZYLoginActivity.class).setup().get();
        type(login, R.id.edit_user, "13800000001");
        type(login, R.id.edit_password, "study2024");
        Jobs.tap(login.findViewById(R.id.login_button));
        // By the time the screen finishes, the login's cleanup has run, so the checks below see
        // its result.
        Jobs.waitFor(login::isFinishing);
        // Both lessons of class 504 lose their database row and their folder, while lesson 5001 of
        // class 501 keeps both.
        for (int lesson : new int[]{5021, 5022}) {
            assertNull(LocalDao.getDownload(app, lesson));
            assertFalse(new File(NetworkUtils.getDownloadDir(), String.valueOf(lesson)).exists());
        }
        assertNotNull(LocalDao.getDownload(app, 5001));
        assertTrue(new File(NetworkUtils.getDownloadDir(), "5001").exists());
    }

    @Test
    public void registerWithSmsCodeAndAnInterestCoursePickedThroughItsLevels() {
        StubServer server = Jobs.pointAtServer();
        ZYRegisterActivity reg = Robolectric.buildActivity(ZYRegisterActivity.class).setup().get();
        type(reg, R.id.regist_shoujihao, "13900000031");
        Jobs.tap(reg.findViewById(R.id.register_send_yanzhenma_but));
        // server.smsCode stays null until the send-code request reaches the server, which is what
        // this wait detects.
        Jobs.waitFor(() -> server.smsCode("13900000031") != null);

        Jobs.tap(reg.findViewById(R.id.ganxinqu_layout));
        Intent toCourse = shadowOf(reg).getNextStartedActivity();
        assertEquals(ZYGanXinQuCourseActivity.class.getName(), toCourse.getComponent().getClassName());
        ZYGanXinQuCourseActivity course = Robolectric.buildActivity(ZYGanXinQuCourseActivity.class, toCourse).setup().get();
        ListView one = course.findViewById(R.id.lv_continent);
        Jobs.waitFor(() -> one.getAdapter() != null);
        // Tapping the first row of each of the three levels makes the picker finish with result
        // code 2 and DirID "111".
        Jobs.tap(row(one, 0));
        Jobs.tap(row(course.findViewById(R.id.lv_country), 0));
        Jobs.tap(row(course.findViewById(R.id.lv_province), 0));
        assertTrue(course.isFinishing());
        Intent picked = shadowOf(course).getResultIntent();
        assertEquals(2, shadowOf(course).getResultCode());
        assertEquals("111", picked.getStringExtra("DirID"));
        // Robolectric does not pass results between activities built on their own, so the picker's
        // result is handed back to the register screen by hand.
        shadowOf(reg).receiveResult(toCourse, 2, picked);
        assertEquals("行测系统班", ((TextView) reg.findViewById(R.id.register_ganxinquCourse)).getText().toString());

        type(reg, R.id.register_input_yanzhenma, server.smsCode("13900000031"));
        type(reg, R.id.register_input_password, "newpass88");
        Jobs.tap(reg.findViewById(R.id.register_button));
        Jobs.waitFor(() -> reg.isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ZYLoginActivity.class, Jobs.nextStarted(reg));
        // The account is created with likeClass "111", the course id the picker returned.
        assertEquals("111", server.store().userByMobile("13900000031").likeClass);
    }

    @Test
    public void anotherFirstLevelCourseHidesTheEarlierBranchsDeeperList() {
        Jobs.pointAtServer();
        ZYGanXinQuCourseActivity course = Robolectric.buildActivity(ZYGanXinQuCourseActivity.class).setup().get();
        ListView one = course.findViewById(R.id.lv_continent);
        Jobs.waitFor(() -> one.getAdapter() != null);
        // 公务员, then 国考 lists 行测系统班 and 申论系统班.
        Jobs.tap(row(one, 0));
        Jobs.tap(row(course.findViewById(R.id.lv_country), 0));
        // After a course at the second level is picked, the third-level list is shown.
        assertTrue(course.findViewById(R.id.lv_province).isShown());
        // 事业单位 lists its own second level; 国考's courses are no longer offered.
        Jobs.tap(row(one, 1));
        // Tapping a different first-level row hides the third-level list that the earlier branch
        // had opened.
        assertTrue(!course.findViewById(R.id.lv_province).isShown());
    }

    @Test
    public void resetThePasswordBySmsCodeThenLogInWithIt() {
        StubServer server = Jobs.pointAtServer();
        // The account has to exist on the server before a reset code can be asked for it.
        server.store().newUser("13900000032", "oldpass11");
        ZYZhaoHuiPasswordActivity reset = Robolectric.buildActivity(ZYZhaoHuiPasswordActivity.class).setup().get();
        type(reset, R.id.zhaohui_shoujihao, "13900000032");
        Jobs.tap(reset.findViewById(R.id.send_yanzhenma_but));
        Jobs.waitFor(() -> server.smsCode("13900000032") != null);
        type(reset, R.id.zhaohui_input_yanzhenma, "000000");
        type(reset, R.id.zhaohui_input_newMima, "fresh2025");
        type(reset, R.id.zhaohui_confirm_newMima, "fresh2025");
        Jobs.tap(reset.findViewById(R.id.zhaohui_button));
        // The toast is read straight after the tap, with no wait, once a code that differs from
        // the one sent is entered.
        assertEquals("校验码错误", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.zhaohui_input_yanzhenma, server.smsCode("13900000032"));
        Jobs.tap(reset.findViewById(R.id.zhaohui_button));
        // peekNextStartedActivity does not consume the intent, so Jobs.nextStarted below can still
        // read it.
        Jobs.waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);
        assertEquals(ZYZhaoHuiMiMaSuccessActivity.class, Jobs.nextStarted(reset));
        // The server now holds the new password for the account.
        assertEquals("fresh2025", server.store().userByMobile("13900000032").password);

        ZYZhaoHuiMiMaSuccessActivity done = Robolectric.buildActivity(ZYZhaoHuiMiMaSuccessActivity.class).setup().get();
        Jobs.tap(done.findViewById(R.id.zhaohui_button));
        assertEquals(ZYLoginActivity.class, Jobs.nextStarted(done));
        // ButterKnife's click debounce is re-enabled by a posted task: let it run for later tests.
        Jobs.waitFor(() -> true);
    }
}
