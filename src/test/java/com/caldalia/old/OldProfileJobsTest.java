/*
 * Exercises the profile-editing screens against a stub server, with each test creating and logging
 * in an account of its own through loggedIn. Each test types into fields, taps buttons and waits
 * through Jobs for the server's reply. It then checks the toast, the saved auth key and the user
 * record the stub server stores. The camera path is acted out by shoot, which consumes the capture
 * intent the screen started and writes a real JPEG at the path the caller names. freshFileProvider
 * must run before the tap that builds the photo's file URI.
 */
package com.caldalia.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.ZYCutPictureActivity;
import com.caldalia.activity.ZYUpdateMineInformationActivity;
import com.caldalia.activity.ZYUpdatePasswordActivity;
import com.caldalia.activity.ZYUpdateUserMobileActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;
import com.caldalia.utils.NetworkUtils;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Old-version profile screens: change the password, the bound mobile, the real name and sex. */
@RunWith(RobolectricTestRunner.class)
public class OldProfileJobsTest {
    /**
     * Runs after every test so a reply still in flight is finished before the next test starts.
     */
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /**
     * Sets the text directly, with no key events; the id must name an EditText in that activity or
     * the cast throws.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A fresh account of its own, logged in. */
    static StubServer loggedIn(String mobile, String password) {
        // The account is stored before the login so the login has a user to match, and the
        // non-empty auth key check proves it succeeded; callers pass distinct mobiles so accounts
        // never collide.
        StubServer server = Jobs.pointAtServer();
        server.store().newUser(mobile, password);
        Jobs.login(mobile, password);
        assertTrue(AppPrefs.getUserAuthkey().length() > 0);
        return server;
    }

    @Test
    public void changeThePasswordAfterAMismatchAndAWrongOldOneAreRefused() {
        // One screen is tried three times: the confirm field differs, then the old password is
        // wrong, then all three are right.
        StubServer server = loggedIn("13900000041", "first2024");
        ZYUpdatePasswordActivity pwd = Robolectric.buildActivity(ZYUpdatePasswordActivity.class).setup().get();
        type(pwd, R.id.update_oldpassword_text, "first2024");
        type(pwd, R.id.update_newpsd_text, "second2024");
        type(pwd, R.id.update_confirmpsd_text, "second2025");
        Jobs.tap(pwd.findViewById(R.id.update_password_button));
        // Checked at once, without waiting, because the mismatch is caught on the device before
        // any request.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        // The new-password field still holds second2024, so only the old and confirm fields change
        // here.
        type(pwd, R.id.update_oldpassword_text, "notmine1");
        type(pwd, R.id.update_confirmpsd_text, "second2024");
        Jobs.tap(pwd.findViewById(R.id.update_password_button));
        // This refusal comes from the server, so the test waits for the toast instead of asserting
        // at once.
        Jobs.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(pwd, R.id.update_oldpassword_text, "first2024");
        Jobs.tap(pwd.findViewById(R.id.update_password_button));
        // A successful change clears the saved auth key to force a new login, which is the signal
        // waited on here.
        Jobs.waitFor(() -> AppPrefs.getUserAuthkey().isEmpty());
        assertEquals("密码修改成功,请重新登陆", ShadowToast.getTextOfLatestToast());
        assertEquals("second2024", server.store().userByMobile("13900000041").password);
    }

    @Test
    public void changeTheMobileWithTheSmsCodeSentToTheNewOne() {
        StubServer server = loggedIn("13900000042", "mobile2024");
        // The extra carries the account's current mobile, which the screen starts from.
        ZYUpdateUserMobileActivity mob = Robolectric.buildActivity(ZYUpdateUserMobileActivity.class,
                new Intent().putExtra("mobile", "13900000042")).setup().get();
        type(mob, R.id.user_new_mobile, "13900000043");
        Jobs.tap(mob.findViewById(R.id.mobile_send_yanzhenma_but));
        // The stub server keeps the code it sent for each number, and the test reads it back as
        // the user would read the SMS.
        Jobs.waitFor(() -> server.smsCode("13900000043") != null);
        type(mob, R.id.update_user_mobile_yanzhenma, server.smsCode("13900000043"));
        Jobs.tap(mob.findViewById(R.id.update_user_mobile_button));
        Jobs.waitFor(() -> AppPrefs.getUserAuthkey().isEmpty());
        assertEquals("手机号修改成功，请用新手机号重新登陆", ShadowToast.getTextOfLatestToast());
        // Success is shown by the account now being found under the new number.
        assertNotNull(server.store().userByMobile("13900000043"));
    }

    /** Takes a photo as the camera app would: a real image in the file the intent's EXTRA_OUTPUT names. */
    static Intent shoot(android.app.Activity a, File where) throws Exception {
        // Waits because the capture intent is started only after the sheet tap is handled; peek
        // leaves the intent queued and get then takes it, so the caller must not expect it again
        // from the queue.
        Jobs.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 320×240 image with a filled rectangle gives a decodable, non-empty JPEG for the crop
        // step that follows.
        BufferedImage photo = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        photo.getGraphics().fillRect(40, 40, 200, 120);
        ImageIO.write(photo, "jpg", where);
        return camera;
    }

    /** Robolectric gives each test new app folders, but FileProvider keeps the first test's roots in a static map. */
    static void freshFileProvider() throws Exception {
        // The private static field is read by reflection, and clearing it makes the next URI
        // request rebuild its roots from this test's folders.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Finds the item by its text in the latest dialog only, so it must be called while the sheet
     * is still the newest dialog.
     */
    static TextView sheetItem(String text) {
        return (TextView) Jobs.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void saveTheRealNameSexAndAnAvatarShotThenTheMineTabOpens() throws Exception {
        StubServer server = loggedIn("13900000044", "info2024");
        // Both permissions are granted up front so the screen goes straight to the camera without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ZYUpdateMineInformationActivity info = Robolectric.buildActivity(ZYUpdateMineInformationActivity.class,
                new Intent().putExtra("userName", "").putExtra("sex", "女")).setup().get();
        type(info, R.id.update_mine_name_text, "王小明");
        Jobs.tap(info.findViewById(R.id.update_mine_sex_layout));
        Jobs.tap(sheetItem("男"));
        // The sheet's choice is written into the sex label on the form.
        assertEquals("男", ((TextView) info.findViewById(R.id.update_user_sex)).getText().toString());

        Jobs.tap(info.findViewById(R.id.update_mine_icon_layout));
        // Cleared after the icon sheet opens but before the take-photo item, because that item is
        // the step that builds the file URI.
        freshFileProvider();
        Jobs.tap(sheetItem("拍照"));
        Intent camera = shoot(info, new File(NetworkUtils.getSavePath(), ZYUpdateMineInformationActivity.TEMP_IMAGE_NAME));
        // The camera result carries no data, so the screen has to read the photo from the file
        // itself.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals(ZYCutPictureActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen is run on the intent the profile screen sent, and it has already set
        // RESULT_OK by the end of setup; its result intent is then passed back as the crop result.
        ZYCutPictureActivity cut = Robolectric.buildActivity(ZYCutPictureActivity.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, shadowOf(cut).getResultIntent());

        Jobs.tap(info.findViewById(R.id.update_information_but));
        // Saving finishes the screen and starts the main screen, so the test waits on the finish
        // before it checks both.
        Jobs.waitFor(() -> info.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, Jobs.nextStarted(info));
        assertEquals("王小明", server.store().userByMobile("13900000044").realName);
        assertEquals("男", server.store().userByMobile("13900000044").sex);
        assertTrue(server.store().userByMobile("13900000044").headImageUrl.contains("upload/avatar/"));
        Jobs.waitFor(() -> true);
    }
}
