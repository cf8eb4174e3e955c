/*
 * Walks through at most five screens in one Robolectric run. Each started intent is turned into
 * its activity class and built through setup. The activity then gets up to four simulated seconds
 * to open the next screen on its own, and is logged with its class name and visible texts (dialogs
 * included) and drawn to a PNG. If it started nothing, goOn taps the one control it looks for. The
 * next started intent, if any, becomes the next screen; the walk ends when none was started.
 */
package com.caldalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.caldalia.testsupport.Jobs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): boots the app through the manifest's Application and launcher
 * activity against the stand-in server, follows the screens it opens as a first-time user who
 * agrees, finishes the guide and looks around without an account, and writes each screen's texts
 * and picture under target/start/. Not a test of its own: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStarter {

    @Test
    public void start() throws Exception {
        // Points the app at the StubServer before any activity is built, as the job tests do.
        Jobs.pointAtServer();
        File dir = new File("target/start");
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        try (PrintWriter log = new PrintWriter(new File(dir, "screens.txt"), "UTF-8")) {
            log.println("application: " + app.getClass().getName());
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int screen = 1; intent != null && screen <= 5; screen++) {
                // The component names a class of the app; asSubclass throws at once if that class
                // is not an Activity.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // Idles the main looper one simulated second at a time, at most four times. It
                // stops early once this activity has started another, so a delayed jump to the
                // next screen is caught here.
                for (int i = 0; i < 4 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                }
                log.println("screen " + screen + ": " + type.getName());
                View root = activity.getWindow().getDecorView();
                texts(root, log);
                for (DialogFragment dialog : dialogs(activity)) {
                    // getDialog is not null here, because dialogs() only keeps fragments that have
                    // a dialog.
                    texts(dialog.getDialog().getWindow().getDecorView(), log);
                }
                // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero
                // width or height when the view was never laid out.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(new File(dir, "screen" + screen + ".png"))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                // peek leaves the intent in place, so a screen that already moved on is not
                // tapped, and getNextStartedActivity below still finds that intent.
                if (shadowOf(activity).peekNextStartedActivity() == null) {
                    goOn(activity);
                }
                // Takes the intent out of the queue. If it is null, the loop ends after this
                // screen.
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /** What a first-time user taps to go on: agree, finish the guide, look around. */
    private static void goOn(Activity activity) {
        // The first match wins: a dialog with tvYes, then the guide pager, then the look link. If
        // none is found, nothing is tapped and no next screen is started.
        for (DialogFragment dialog : dialogs(activity)) {
            View yes = dialog.getDialog().getWindow().getDecorView().findViewById(R.id.tvYes);
            if (yes != null) {
                yes.performClick();
                return;
            }
        }
        ViewPager guide = activity.findViewById(R.id.vp_guide);
        if (guide != null) {
            // After jumping to the last page, the looper is idled so that page's fragment exists.
            // That fragment is then taken from the activity's fragment list by the same index, so
            // the list must hold the pages in order.
            int last = guide.getAdapter().getCount() - 1;
            guide.setCurrentItem(last);
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> pages = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            pages.get(last).getView().findViewById(R.id.btn_guide_finish).performClick();
            return;
        }
        View look = activity.findViewById(R.id.tv_login_hint_look);
        if (look != null) {
            look.performClick();
        }
    }

    private static ArrayList<DialogFragment> dialogs(Activity activity) {
        ArrayList<DialogFragment> out = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    out.add((DialogFragment) f);
                }
            }
        }
        return out;
    }

    private static void texts(View view, PrintWriter log) {
        // Views that are not visible are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            log.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), log);
            }
        }
    }
}
