/*
 * Robolectric tests cover launch up to the main screen: the splash with its cached ad and
 * countdown, the first-launch privacy dialog and guide, browsing without an account, and leaving
 * with two back presses. Time moves by idling the main looper's clock, so countdowns run with no
 * real waiting. The next screen is read from the intent an activity started, and screens are built
 * by hand from such intents. AppPrefs carries state between steps: the first-launch flag, the auth
 * key and the stored ad.
 */
package com.caldalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caldalia.R;
import com.caldalia.activity.login.GuideActivity;
import com.caldalia.activity.login.LoginHintActivity;
import com.caldalia.activity.login.SplashADActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.testsupport.Jobs;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The start jobs: splash, first launch, browsing without an account, leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    @Before
    public void pointAtThisMachine() {
        // Every test talks to the stub server; the returned server is not kept, and ad clicks are
        // read later through a second call.
        Jobs.pointAtServer();
    }

    /** A first splash stores the server's ad; the splash counts down only over a stored ad. */
    private static void cacheTheAd() {
        // Marks this as not a first launch, so the splash shows no privacy dialog.
        AppPrefs.setFirstAppStatus(false);
        SplashADActivity first = Robolectric.buildActivity(SplashADActivity.class).setup().get();
        // This first splash fetches and stores the ad URL; with no user logged in, it then opens
        // the login hint.
        Jobs.waitFor(() -> !TextUtils.isEmpty(AppPrefs.getAdvertiseUrl()));
        assertEquals(LoginHintActivity.class, Jobs.nextStarted(first));
    }

    private static void idle(int seconds) {
        // idleFor moves the main looper's clock forward and runs every task due within that time,
        // so the seconds pass at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Wrapped so that callers need no throws clause; an unknown class still fails the
            // test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void splashCountsDownThenOpensLoginHintWithoutLoginOrMainWithOne() {
        cacheTheAd();
        SplashADActivity splash = Robolectric.buildActivity(SplashADActivity.class).setup().get();
        TextView skip = splash.findViewById(R.id.tv_splash_skip);
        // After one second the skip label is counting down and nothing has started yet.
        idle(1);
        assertTrue(skip.getText().toString().contains("跳过"));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Three more seconds, four in all, end the countdown.
        idle(3);
        assertEquals(LoginHintActivity.class, Jobs.nextStarted(splash));

        // With an auth key stored, the same countdown ends on Main instead.
        AppPrefs.setUserAuthkey("key");
        SplashADActivity loggedIn = Robolectric.buildActivity(SplashADActivity.class).setup().get();
        idle(4);
        assertEquals(MainActivity.class, Jobs.nextStarted(loggedIn));
    }

    @Test
    public void tappingTheAdOpensItsPageAndTheServerCountsTheClick() {
        cacheTheAd();
        int ad = Integer.parseInt(AppPrefs.getTableId());
        // The click count is taken before the tap, so the check holds whatever count earlier runs
        // left.
        int clicks = Jobs.pointAtServer().adClicks(ad);
        SplashADActivity splash = Robolectric.buildActivity(SplashADActivity.class).setup().get();
        Jobs.tap(splash.findViewById(R.id.iv_splash_ad));
        Intent page = Jobs.nextIntent(splash);
        assertEquals(WebADActivity.class, classOf(page));
        // The tap starts the ad page first and the login hint after it.
        assertEquals(LoginHintActivity.class, Jobs.nextStarted(splash));
        assertTrue(page.getStringExtra("url").startsWith(AppPrefs.getAdUrl()));
        Robolectric.buildActivity(WebADActivity.class, page).setup();
        // The click is counted once the ad page is set up.
        Jobs.waitFor(() -> Jobs.pointAtServer().adClicks(ad) == clicks + 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSplashShowsTheServersAdPicture() throws Exception {
        cacheTheAd();
        Bitmap served;
        // The picture is fetched here too, to know what the splash should show.
        try (InputStream in = new URL(AppPrefs.getAdvertiseUrl()).openStream()) {
            served = BitmapFactory.decodeStream(in);
        }
        SplashADActivity splash = Robolectric.buildActivity(SplashADActivity.class).setup().get();
        ImageView ad = Jobs.shown(splash.findViewById(R.id.iv_splash_ad));
        Jobs.passTime(() -> ad.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) ad.getDrawable()).getBitmap();
        // One pixel of each is compared: the corner of the served picture and the centre of the
        // shown bitmap.
        assertEquals(served.getPixel(0, 0), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void skipLeavesTheSplashAtOnce() {
        cacheTheAd();
        SplashADActivity splash = Robolectric.buildActivity(SplashADActivity.class).setup().get();
        Jobs.tap(splash.findViewById(R.id.tv_splash_skip));
        assertEquals(LoginHintActivity.class, Jobs.nextStarted(splash));
        // Four seconds is past the whole countdown, and still nothing more is started after the
        // skip.
        idle(4);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void firstLaunchShowsThePrivacyDialogAndAgreeingOpensTheGuide() {
        // This splash runs without cacheTheAd, so the first-launch flag keeps its default and the
        // privacy dialog appears.
        SplashADActivity splash = Robolectric.buildActivity(SplashADActivity.class).setup().get();
        idle(1);
        DialogFragment dialog = null;
        // The dialog is found among the splash's fragments; if there are several, the last
        // DialogFragment is kept.
        for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                dialog = (DialogFragment) f;
            }
        }
        assertNotNull(dialog);
        View content = dialog.getDialog().getWindow().getDecorView();
        TextView text = content.findViewById(R.id.tvAgreement);
        assertTrue(text.getText().toString().contains("《隐私政策》"));
        Jobs.tap(content.findViewById(R.id.tvYes));
        assertEquals(GuideActivity.class, Jobs.nextStarted(splash));
        assertFalse(AppPrefs.getLocalAgreementStatus());
    }

    @Test
    public void aDetailBroadcastSentWhileMainIsCoveredOpensTheMineTabOnReturn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1);
        // Main is stopped, as when another screen covers it, before the broadcast is sent.
        controller.pause().stop();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("broadcast_filter").putExtra("broadcast_intent", "from_detail"));
        idle(1);
        controller.restart().start().resume();
        idle(1);
        // Tab index 3, the mine tab, is current once Main comes back.
        assertEquals(3, ((TabHost) controller.get().findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void swipingTheGuideToItsEndAndFinishingOpensLoginHint() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last, false); // where a swipe ends; its scroll animation runs only as the screen draws
        idle(1);
        // The adapter's item at the last position gives the page whose finish button is tapped.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(last);
        Jobs.tap(page.getView().findViewById(R.id.btn_guide_finish));
        assertEquals(LoginHintActivity.class, Jobs.nextStarted(guide));
        // Finishing the guide clears the first-launch flag.
        assertFalse(AppPrefs.getFirstAppStatus());
    }

    @Test
    public void browsingOpensMainWhoseLiveAndStudyTabsAskForALogin() {
        LoginHintActivity hint = Robolectric.buildActivity(LoginHintActivity.class).setup().get();
        Jobs.tap(hint.findViewById(R.id.tv_login_hint_look));
        Intent toMain = shadowOf(hint).getNextStartedActivity();
        assertEquals(MainActivity.class, classOf(toMain));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        idle(1);
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        // Four tabs are shown when browsing without an account.
        assertEquals(4, tabs.getTabCount());
        // Tabs 1 and 2 each start the login hint, with goToPageType equal to that tab's own index.
        for (int tab : new int[]{1, 2}) {
            Jobs.tap(tabs.getChildTabViewAt(tab));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginHintActivity.class, classOf(intent));
            assertEquals(tab, intent.getIntExtra("goToPageType", -1));
        }
    }

    @Test
    public void backTwiceOnMainLeavesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only toasts a prompt to press again.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(Jobs.toast().contains("再按一次"));
        SecurityManager before = System.getSecurityManager();
        // This security manager turns System.exit into a SecurityException that carries the
        // status, so the JVM running the tests keeps going. checkPermission is left empty so every
        // other check passes, including the one for putting the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reached only if the second press returned without calling exit.
            throw new AssertionError("the second back press did not leave the app");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Before exiting, the screen also started a home intent.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
