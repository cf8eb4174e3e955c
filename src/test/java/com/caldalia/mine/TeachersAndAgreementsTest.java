/*
 * Robolectric tests that drive the class teacher, study teacher, rating and agreement screens
 * against the local test server that Jobs sets up. Most tests log in, build an activity and poll
 * with Jobs.waitFor for asynchronous replies. They then check views, the intents the screens
 * start, or the data the server stored. The @After hook calls Jobs.settle so that a reply still in
 * flight does not reach the next test. The private helpers send a tap at a chosen x to a rating
 * bar, find views drawn over a given view in its window, and find the list inside one agreement
 * fragment of the protocol pager.
 */
package com.caldalia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.WebADActivity;
import com.caldalia.activity.mine.ClassTeacherActivity;
import com.caldalia.activity.mine.StudyTeacherActivity;
import com.caldalia.activity.mine.StudyTeacherEvaluationActivity;
import com.caldalia.activity.mine.protocal.ProtocolActivity;
import com.caldalia.config.AppConstants;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.ShareSheetDialog;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Class teachers, the study teacher and rating him, the agreements. */
@RunWith(RobolectricTestRunner.class)
public class TeachersAndAgreementsTest {
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /**
     * The server's data gives two class teacher cards, and the first card shows the first
     * teacher's name.
     */
    @Test
    public void classTeacherCardsSwipe() {
        Jobs.login("13800000001", "study2024");
        ClassTeacherActivity teachers = Robolectric.buildActivity(ClassTeacherActivity.class).setup().get();
        ViewPager pager = teachers.findViewById(R.id.viewpager);
        // The pager's pages are added only after the reply arrives, so the test waits for both the
        // adapter and a child before getChildAt(0) can be used.
        Jobs.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(2, pager.getAdapter().getCount());
        TextView name = pager.getChildAt(0).findViewById(R.id.tv_class_teacher_name);
        assertEquals("陈班主任", name.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aClassTeachersPhotoIsThePictureTheServerHolds() {
        Jobs.login("13800000001", "study2024");
        ClassTeacherActivity teachers = Robolectric.buildActivity(ClassTeacherActivity.class).setup().get();
        ViewPager pager = teachers.findViewById(R.id.viewpager);
        Jobs.waitFor(() -> pager.getChildCount() > 0);
        ImageView photo = Jobs.shown(pager.getChildAt(0).findViewById(R.id.civ_class_teacher_photo));
        // The stand-in serves its teachers' images/ pictures in one blue (Files.PNG); the default photo is another.
        Jobs.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(4, 4) == 0xFF4A90E2);
    }

    @Test
    public void theMineTabLearnsTheStudyTeacherWhoCanBeRatedOnFourBars() {
        StubServer server = Jobs.pointAtServer();
        Jobs.login("13800000001", "study2024");
        // Clearing the stored teacher id means the id awaited below can only come from the mine
        // tab's own fetch, not from an earlier test.
        AppPrefs.setTeacherId("");
        MainActivity main = MineScreens.mineTab();
        Jobs.waitFor(() -> "70001".equals(AppPrefs.getTeacherId()));
        assertEquals("李老师", AppPrefs.getTeacherName());
        Jobs.waitFor(() -> AppPrefs.getTeacherImage() != null);

        StudyTeacherActivity teacher = Robolectric.buildActivity(StudyTeacherActivity.class).setup().get();
        TextView name = teacher.findViewById(R.id.tv_study_teacher_name);
        Jobs.waitFor(() -> "李老师".equals(name.getText().toString()));
        Jobs.tap(teacher.findViewById(R.id.ig_evaluate));
        // The started intent is passed on unchanged when the rating screen is built, so the rating
        // screen gets every extra the teacher screen supplied.
        Intent toRate = shadowOf(teacher).getNextStartedActivity();
        assertEquals(StudyTeacherEvaluationActivity.class.getName(), toRate.getComponent().getClassName());

        StudyTeacherEvaluationActivity rate = Robolectric.buildActivity(StudyTeacherEvaluationActivity.class, toRate).setup().get();
        // Counting the reviews beforehand lets the new review be found at index before once the
        // submit lands.
        int before = server.store().teacherReviews.size();
        for (int bar : new int[]{R.id.rate1, R.id.rate_attitude, R.id.rate_timely, R.id.rate_ability}) {
            // An x of 2000 lies past the right end of each bar, so every bar is set to its top
            // value, which tv_rate1 shows as "5.0".
            touch(rate.findViewById(bar), 2000f);
        }
        assertEquals("5.0", ((TextView) rate.findViewById(R.id.tv_rate1)).getText().toString());
        ((EditText) rate.findViewById(R.id.ed_content)).setText("回复很及时");
        Jobs.tap(rate.findViewById(R.id.tv_submit));
        Jobs.waitFor(rate::isFinishing);
        assertEquals(before + 1, server.store().teacherReviews.size());
        // With every bar at its top, the stored review's taiducount field holds 10.
        assertEquals(10, server.store().teacherReviews.get(before).getAsJsonObject().get("taiducount").getAsInt());
    }

    /**
     * Sends a down and an up at the same time and the same point, so the bar sees a tap at x
     * rather than a drag; y is 5 to stay inside the bar's height.
     */
    private static void touch(View bar, float x) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5f, 0));
    }

    /**
     * Opens the agreements from the mine tab and checks the first package agreement opens a web
     * page on the local server whose back button closes it. It then checks that the change
     * agreements tab loads its own list.
     */
    @Test
    public void agreementsListBothKindsAndOpenASignedOneWhosePageCloses() {
        Jobs.login("13800000001", "study2024");
        MainActivity main = MineScreens.mineTab();
        Jobs.tap(main.findViewById(R.id.tv_mine_model_protocol));
        // Jobs.nextIntent returns the intent the tap started, so the protocol screen is built with
        // the same extras the mine tab gave it.
        ProtocolActivity protocols = Robolectric.buildActivity(ProtocolActivity.class, Jobs.nextIntent(main)).setup().get();
        RecyclerView list = agreements(protocols, com.caldalia.fragment.protocal.ZYPackageAgreementFragment.class);
        Jobs.waitFor(() -> Jobs.shown(list).getChildCount() > 0);
        Jobs.tap(list.getChildAt(0).findViewById(R.id.btn_item_agreement_details));
        Intent page = shadowOf(protocols).getNextStartedActivity();
        assertEquals(WebADActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("127.0.0.1"));
        WebADActivity web = Robolectric.buildActivity(WebADActivity.class, page).setup().get();
        View back = Jobs.shown(web.findViewById(R.id.regist_back));
        // An empty list means no later-drawn leaf view, and no later-drawn group with a
        // background, overlaps the back button, so a tap on it reaches it.
        assertEquals(new ArrayList<View>(), drawnOver(back, web.getWindow().getDecorView()));
        Jobs.tap(back);
        assertTrue(web.isFinishing());

        ((ViewPager) protocols.findViewById(R.id.content)).setCurrentItem(1);
        // Idling the main looper runs the pager's fragment work, so the change fragment has a view
        // before agreements() looks for it; otherwise that helper throws AssertionError.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView changeList = agreements(protocols, com.caldalia.fragment.protocal.ZYChangeAgreementFragment.class);
        Jobs.waitFor(() -> Jobs.laidOut(changeList).getChildCount() > 0);
    }

    /**
     * Calls the page's JavaScript bridge from a thread other than the main thread, the way a
     * WebView delivers bridge calls, and expects a share sheet dialog after the main looper runs.
     */
    @Test
    public void aShareThePageAsksForOnItsBridgeThreadOpensTheShareSheet() throws Exception {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebADActivity.class)
                .putExtra("url", AppPrefs.getBaseOtherUrl() + AppConstants.POLICY_PAGE_PATH);
        WebADActivity web = Robolectric.buildActivity(WebADActivity.class, page).setup().get();
        // The bridge object is the one the activity registered on its WebView under the name
        // "ZhongYe", read back through the WebView shadow.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.wv_guangaoweb)).getJavascriptInterface("ZhongYe");
        // The bridge's type is only known at run time, so showShare is found and called by
        // reflection; setAccessible lets the call go through even if the class is not public.
        Method share = bridge.getClass().getMethod("showShare", String.class, String.class, String.class);
        share.setAccessible(true);
        // A lambda cannot assign a local variable, so any exception from the call is kept in this
        // one-slot array and checked after the join.
        Throwable[] failed = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                share.invoke(bridge, "隐私政策", "请阅读", page.getStringExtra("url"));
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        bridgeThread.start();
        // Joining makes sure the bridge call has returned before the assertions run.
        bridgeThread.join();
        assertEquals(null, failed[0]);
        // The dialog is expected to be shown by work posted to the main looper, so the looper is
        // drained before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareSheetDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The views of the window drawn after the view (later in its tree, not inside it) that cover part of it. */
    private static List<View> drawnOver(View view, View window) {
        // The result keeps the order in which views are drawn.
        List<View> over = new ArrayList<>();
        Rect at = rect(view);
        boolean after = false;
        // This is a depth-first walk on a stack: children are pushed last to first, so the first
        // child pops first, giving parent-before-child and earlier-sibling-before-later order.
        for (ArrayDeque<View> left = new ArrayDeque<>(Collections.singleton(window)); !left.isEmpty(); ) {
            View v = left.pop();
            // The view's own children are never pushed, so nothing inside the view counts, and
            // only views popped after it are candidates.
            if (v == view) {
                after = true;
                continue;
            }
            // A view group without a background draws nothing of its own. So a transparent layout
            // over the button is ignored, but a leaf view inside it that overlaps the button is
            // counted.
            if (after && v.isShown() && Rect.intersects(at, rect(v)) && (v.getBackground() != null || !(v instanceof ViewGroup))) {
                over.add(v);
            }
            // For a view that is not a group, i starts at -1 and the loop does not run.
            for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
                left.push(((ViewGroup) v).getChildAt(i));
            }
        }
        return over;
    }

    private static Rect rect(View v) {
        int[] xy = new int[2];
        // Window coordinates put every rectangle in the same space. For example, a 30x40 view at
        // (10, 20) gives Rect(10, 20, 40, 60).
        v.getLocationInWindow(xy);
        return new Rect(xy[0], xy[1], xy[0] + v.getWidth(), xy[1] + v.getHeight());
    }

    private static RecyclerView agreements(ProtocolActivity protocols, Class<?> kind) {
        for (Fragment f : protocols.getSupportFragmentManager().getFragments()) {
            // Only a fragment of the given class whose view exists is used, and the first such
            // fragment in the manager's list wins.
            if (kind.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.fragment_order_list);
            }
        }
        // The error names the fragment class that had no created view.
        throw new AssertionError("no " + kind.getSimpleName());
    }
}
