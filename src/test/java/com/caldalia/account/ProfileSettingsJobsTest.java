/*
 * Robolectric tests drive the account screens of a user who logs in before each test against a
 * stub server. Each test then checks both the screens and what the server's store recorded. Each
 * test builds activities, taps views through the Jobs helpers and hands activity results back by
 * hand, since no other app runs to answer picks, crops, cameras or web pages. Server-side effects
 * are read from server.store() by the phone number the setup registered.
 */
package com.caldalia.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.WebADActivity;
import com.caldalia.activity.WebActivity;
import com.caldalia.activity.mine.MessageActivity;
import com.caldalia.activity.mine.QrCodeLoginActivity;
import com.caldalia.activity.mine.SettingActivity;
import com.caldalia.activity.mine.UserInfoActivity;
import com.caldalia.activity.mine.setting.WriteOffActivity;
import com.caldalia.activity.mine.user.UserInfoChangeActivity;
import com.caldalia.adapter.MineMessageAdapter;
import com.caldalia.config.AppConstants;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.UpdateDialog;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile, settings, messages and the PC login of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsJobsTest {
    /**
     * Runs after each test so a reply still on its way lands before the next test starts.
     */
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }

    /**
     * Both are shared by every test: the stub server, and the phone number of the user made fresh
     * in logIn.
     */
    private StubServer server;
    private String phone;

    @Before
    public void logIn() {
        server = Jobs.pointAtServer();
        // A new user for each test, so changes one test makes to that account are not seen by
        // another; the same password is used for the login just below.
        phone = LoginJobsTest.newUser(server, "mine2024");
        Jobs.login(phone, "mine2024");
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnTheProfile() {
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Jobs.tap(profile.findViewById(R.id.tv_info_name));
        // The tap only starts the change screen. The screen is built here from the captured
        // intent, so that this same intent can later carry the result back.
        Intent toChange = Jobs.nextIntent(profile);
        UserInfoChangeActivity change = LoginJobsTest.open(UserInfoChangeActivity.class, toChange);
        ((EditText) change.findViewById(R.id.et_change_user_info)).setText("考试达人");
        Jobs.tap(change.findViewById(R.id.public_right_text));
        // Saving finishes the screen once the server has answered, so the store is read only after
        // this wait.
        Jobs.waitFor(change::isFinishing);
        assertEquals("考试达人", server.store().userByMobile(phone).nickName);

        // No real activity stack runs, so the profile is handed its OK result by hand and then
        // shows the new name.
        shadowOf(profile).receiveResult(toChange, Activity.RESULT_OK, null);
        assertEquals("考试达人", ((TextView) profile.findViewById(R.id.tv_info_name)).getText().toString());
    }

    @Test
    public void aNicknameOfMoreThanTenCharactersIsRefused() {
        UserInfoChangeActivity change = Robolectric.buildActivity(UserInfoChangeActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.et_change_user_info)).setText("一二三四五六七八九十一");
        assertEquals("昵称字数不能操过10个字符", Jobs.toast());
        // The toast count is taken first, because a latest toast already exists; without it the
        // wait below could not tell when the second toast appears.
        int toasts = ShadowToast.shownToastCount();
        Jobs.tap(change.findViewById(R.id.public_right_text));
        Jobs.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("昵称不能超过10个字符", Jobs.toast());
        // The refused name neither closes the screen nor reaches the server.
        assertFalse(change.isFinishing());
        assertNotEquals("一二三四五六七八九十一", server.store().userByMobile(phone).nickName);
    }

    @Test
    public void theSettingsShowTheCacheSizeAndClearIt() throws IOException {
        // Two MiB of zeros is 2097152 bytes, or 2048 KB, or 2 MB, so the shown size starts with 2
        // in any of those units.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tv_setting_cache);
        String before = size.getText().toString();
        assertTrue(before, before.startsWith("2"));
        Jobs.tap(settings.findViewById(R.id.tv_setting_cache));
        // The confirm dialog's positive button clears the cache; the file is gone and the size
        // text has changed at once, with no wait.
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        assertFalse(junk.exists());
        assertNotEquals(before, size.getText().toString());
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUpdateCheckSaysNothingIsNewerOrOffersTheNewerVersion() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Jobs.tap(settings.findViewById(R.id.tv_setting_versions));
        // With the server's default offer nothing is newer, so only a toast appears.
        Jobs.waitFor(() -> "已经是最新版本".equals(Jobs.toast()));

        // Once version code 95 is offered, the same tap opens the update dialog instead of a
        // toast.
        server.offerVersion(95, "9.5.0", false);
        Jobs.tap(settings.findViewById(R.id.tv_setting_versions));
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView update = Jobs.shown(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_update_confirm));
        assertEquals("立即更新", update.getText().toString());
        // A lower offer is set again once the dialog is checked, so the newer version does not
        // stay on the server.
        server.offerVersion(94, "3.4.0", false);
    }

    @Test
    public void messagesComeTenAPageThePullUpLoadsTheNextAndATapOnTheEleventhMarksItReadAndOpensIt() {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.rlv_public);
        // The first page holds ten messages; reaching 12 after one pull-up means the second page
        // adds two.
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 10);
        pullUp(messages.findViewById(R.id.srl_public));
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 12);

        // Cleared so that the wait below sees only the activity the tap starts.
        shadowOf(messages).clearNextStartedActivities();
        Jobs.shown(list);
        // Adapter position 10 is the eleventh message, the first of the second page.
        Jobs.tap(list.findViewHolderForAdapterPosition(10).itemView);
        Jobs.waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
        Intent page = Jobs.nextIntent(messages);
        assertEquals(WebADActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("notice.html?id="));
        int eleventh = ((MineMessageAdapter) list.getAdapter()).getItem(10).getRelationId();
        // Only the tapped notice's relation id is in the user's read set, so the tap marks that
        // one and no other.
        assertEquals(Collections.singleton(eleventh), server.store().userByMobile(phone).readNotices);

        shadowOf(messages).receiveResult(page, Activity.RESULT_CANCELED, null); // back from it: page 1 again
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Loading the next page again brings the list back to twelve.
        Jobs.pull(list, 1);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void messagesOpenedAfterALoginElsewhereListNoneAndSayWhy() {
        // The user's sessions are ended on the server, as a login on another device would end
        // them, before the screen asks for messages.
        server.endSessions(phone, null);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Jobs.waitFor(() -> "您的账号已在其他设备登录，请重新登录".equals(Jobs.toast()));
        // The refused request leaves the adapter's data empty.
        assertTrue(((MineMessageAdapter) ((RecyclerView) messages.findViewById(R.id.rlv_public)).getAdapter()).getData().isEmpty());
    }

    /** A finger drags the list up from low on the screen, as a user pulls for more. */
    private static void pullUp(View refresh) {
        Jobs.shown(refresh);
        // All events share one down time t. Each move comes 16 ms later and 50 px higher than the
        // last, so after 20 moves the finger is at y 500, 1000 px above where it went down.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 1500, 0));
        for (int i = 1; i <= 20; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 540, 1500 - i * 50, 0));
        }
        // The up event comes at t + 336 ms, one step after the last move, at the final y of 500.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 21 * 16, MotionEvent.ACTION_UP, 540, 500, 0));
    }

    @Test
    public void aPcLoginIsApprovedOrRefusedByItsScannedCode() {
        // For "1" the confirm button is tapped and for "2" the cancel button; afterwards the
        // server's status for that code must equal the answer.
        for (String answer : new String[]{"1", "2"}) {
            // The server makes a fresh code each round; its RandomNumber is given to the screen as
            // the extra a scan would supply.
            String number = JsonParser.parseString(server.newPcLoginQrCode()).getAsJsonObject()
                    .get("RandomNumber").getAsString();
            QrCodeLoginActivity qr = Robolectric.buildActivity(QrCodeLoginActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), QrCodeLoginActivity.class)
                            .putExtra("RandomNumber", number)).setup().get();
            Jobs.tap(qr.findViewById("1".equals(answer) ? R.id.tv_ensure : R.id.tv_cancel));
            // Either answer finishes the screen once the server has been told.
            Jobs.waitFor(qr::isFinishing);
            assertEquals(answer, server.pcLoginStatus(number));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAlbumPictureCroppedBecomesTheAvatarOnTheServerAndOnTheMineTab() throws IOException {
        // Only the read permission is granted; the album path asks for no more.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Jobs.tap(profile.findViewById(R.id.civ_info_photo));
        // The second dialog button is the album, and choosing it starts an ACTION_PICK intent.
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_select2));
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 8 x 8 picture, every pixel red, is what the album returns.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(profile).getNextStartedActivity();
        // The crop intent names where the cropped picture must go. Copying the picked file there
        // fills that output before the OK result is delivered.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.copy(picked.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The first wait sees the upload stored on the server; the second sees the local user info
        // updated to end with that stored path.
        Jobs.waitFor(() -> String.valueOf(server.store().userByMobile(phone).headImageUrl).contains("upload/"));
        Jobs.waitFor(() -> AppPrefs.getUserInfo().getHeadImageUrl().endsWith(server.store().userByMobile(phone).headImageUrl));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 3 is the mine tab; idling the main looper lets its page build.
        Jobs.tap(((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(3));
        shadowOf(Looper.getMainLooper()).idle();
        ImageView avatar = Jobs.shown(main.findViewById(R.id.civ_mine_photo));
        // Every pixel of the picture is red, so the middle pixel stays red whatever size the
        // avatar is scaled to.
        Jobs.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(avatar.getDrawable().getIntrinsicWidth() / 2,
                avatar.getDrawable().getIntrinsicHeight() / 2) == Color.RED);
    }

    @Test
    public void aCameraPhotoCroppedBecomesTheAvatarOnTheServer() throws Exception {
        // All three permissions are granted so that no permission request interrupts the camera
        // path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An app that targets below 30 keeps the legacy storage, whose MediaProvider takes a file
        // path (_data); Robolectric's fake MediaProvider refuses it whatever the target, so the
        // resolver here only records the row, as that provider stores it.
        assertTrue(RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R);
        // With a null provider for the media authority, the shadow resolver keeps each insert, and
        // the camera step reads that insert back below.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        // A new start of the app: FileProvider keeps the roots (and so an earlier test's storage) it first read.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Jobs.tap(profile.findViewById(R.id.civ_info_photo));
        // The first dialog button is the camera, and choosing it starts an ACTION_IMAGE_CAPTURE
        // intent.
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_select1));
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its photo to the file the app registered for the output URI.
        ContentValues photo = shadowOf(profile.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The _data column of that first insert is the file path the camera must fill.
        File shot = new File(photo.getAsString(MediaStore.Images.Media.DATA));
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // An 8 x 8 JPEG at quality 90; its bytes are compared with the upload at the end.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result carries no data; the screen goes on with the file it registered.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(shot.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        Jobs.waitFor(() -> String.valueOf(server.store().userByMobile(phone).headImageUrl).contains("upload/"));
        String url = server.store().userByMobile(phone).headImageUrl;
        // The uploads map is keyed by the path from "upload/" on. The stored bytes must equal the
        // shot's bytes exactly, since the crop output was a plain copy of the shot.
        assertArrayEquals(Files.readAllBytes(shot.toPath()), server.store().uploads.get(url.substring(url.indexOf("upload/"))));
    }

    @Test
    public void mainStepsThroughEachAgreementTheServerListsThenOpensMain() throws ReflectiveOperationException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda keep the WebActivity intent, because a local
        // variable the lambda captures must be effectively final.
        Intent[] toWeb = new Intent[1];
        Jobs.waitFor(() -> {
            // Each poll takes one started intent off the queue; intents for other screens are
            // dropped until one for WebActivity comes.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && WebActivity.class.getName().equals(next.getComponent().getClassName())) {
                toWeb[0] = next;
            }
            return toWeb[0] != null;
        });
        ArrayList<String> pages = toWeb[0].getStringArrayListExtra("urlList");
        // The server lists two agreement pages, passed together in one urlList extra.
        assertEquals(2, pages.size());
        WebActivity web = LoginJobsTest.open(WebActivity.class, toWeb[0]);
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.lin_webview_root)).getChildAt(0);
        // The page's JavaScript bridge, registered as javaInterface, is the object the agreement
        // page calls.
        Object page = shadowOf(view).getJavascriptInterface("javaInterface");
        Method agreed = page.getClass().getMethod("ShowXieYiAndroid", String.class);
        // setAccessible lets the reflective call go through even when the bridge's class is not
        // public.
        agreed.setAccessible(true);
        // Each agreement is accepted only once it is the page last loaded, so the screen is walked
        // through in the server's order; after the last one it starts Main.
        for (String url : pages) {
            Jobs.waitFor(() -> url.equals(shadowOf(view).getLastLoadedUrl()));
            agreed.invoke(page, url);
        }
        Intent toMain = Jobs.nextIntent(web);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The 0 is only the default for a missing extra; the web screen must have put 1 on the
        // intent.
        assertEquals(1, toMain.getIntExtra("fragmentType", 0));
    }

    @Test
    public void aLinkThePageOpensInANewWindowIsShownThere() {
        String page = AppPrefs.getBaseOtherUrl() + AppConstants.POLICY_PAGE_PATH;
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putStringArrayListExtra("urlList", new ArrayList<>(Collections.singletonList(page)))).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.lin_webview_root)).getChildAt(0);
        // The ?blank=1 query marks a link for a new window. The override is called directly, as
        // the WebView would call it when the link is followed.
        String link = page + "?blank=1";
        shadowOf(web).clearNextStartedActivities();
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
        // Idling the main looper runs what the override posted, which starts a new WebActivity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WebActivity window = LoginJobsTest.open(WebActivity.class, Jobs.nextIntent(web));
        WebView shown = (WebView) ((ViewGroup) window.findViewById(R.id.lin_webview_root)).getChildAt(0);
        // The new window's WebView loads the exact link, query included.
        Jobs.waitFor(() -> link.equals(shadowOf(shown).getLastLoadedUrl()));
    }

    @Test
    public void writingOffTheAccountTakesTheSmsCodeThenDeletesItAndLogsOut() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Jobs.tap(settings.findViewById(R.id.tv_setting_write_off));
        // The dialog appears only after the server has checked the account. Its negative button,
        // not the positive one, leads on to the write-off screen.
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).isShown());
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg));
        WriteOffActivity writeOff = LoginJobsTest.open(WriteOffActivity.class, Jobs.nextIntent(settings));
        // Asks for an SMS code, which the stub server then hands over by phone number.
        LoginJobsTest.requestCode(writeOff, R.id.btn_write_off_code);
        LoginJobsTest.type(writeOff, R.id.et_write_off_code, server.smsCode(phone));
        Jobs.tap(writeOff.findViewById(R.id.btn_write_off_confirm));
        // An empty auth key means the app has logged out; after that, the store must no longer
        // hold the user.
        Jobs.waitFor(() -> AppPrefs.getAuthKeyOrEmpty().isEmpty());
        assertNull(server.store().userByMobile(phone));
    }

    @Test
    public void anAccountWithAnUnpaidOrderIsOnlyToldWhyItCannotBeWrittenOff() {
        // A seeded account that has an unpaid order; logging in here replaces the user from the
        // setup.
        Jobs.login("13800000001", "study2024");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Jobs.tap(settings.findViewById(R.id.tv_setting_write_off));
        // Here the wait is for the positive button, since the refusal dialog leaves the negative
        // one hidden.
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).isShown());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.txt_title);
        assertEquals("您有未完成支付的订单，暂不能注销账号", title.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).isShown());
    }
}
