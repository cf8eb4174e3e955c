package com.caldalia.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caldalia.R;
import com.caldalia.activity.login.LoginActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.service.DownloadService;
import com.caldalia.service.ZYTiKuDownloadService;
import com.caldalia.stubserver.StubServer;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the job tests share: the stand-in server, waiting for its replies, the login screen. */
public final class Jobs {
    private static StubServer server;
    private static Application app;
    /** The screens the test opened and not yet destroyed: 1 created, 2 started, 3 resumed. */
    private static final Map<Activity, Integer> screens = new LinkedHashMap<>();

    private Jobs() {
    }

    /**
     * Starts the stand-in server once and points every server call of the app at it. Also lets
     * ButterKnife take clicks again: it blocks them after a click until a main-looper task runs,
     * and the looper's queue does not survive the end of the test that clicked last.
     */
    public static synchronized StubServer pointAtServer() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (server == null) {
            server = StubServer.start();
        }
        // Each test is a new start of the app: screens an earlier test left open no longer hear its
        // events, the stand-in SDKs hold none of its state and the server none of its sessions.
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            screens.clear();
            app.registerActivityLifecycleCallbacks(new Screens());
            server.endAllSessions();
            tracking.Analytics.clearEvents();
            try {
                clear(EventBus.class, "defaultInstance");
                clear(com.bokecc.sdk.mobile.live.DWLive.class, "instance");
                clear(com.bokecc.sdk.mobile.live.replay.DWLiveReplay.class, "instance");
                clear(com.hpplay.sdk.source.api.LelinkSourceSDK.class, "instance");
                clear(com.umeng.socialize.UMShareAPI.class, "instance");
                // A new process has taken no tap yet; an earlier test's later clock would block the first.
                Field tapped = com.caldalia.utils.DoubleClickUtils.class.getDeclaredField("lastClickTime");
                tapped.setAccessible(true);
                tapped.setLong(null, 0);
                // No download of an earlier start goes on: its thread would block this start's queue.
                for (com.caldalia.service.TsDownloader2 d : DownloadService.downloadTasks.values()) {
                    d.release();
                }
                DownloadService.downloadTasks.clear();
                DownloadService.downloadInfos.clear();
                for (com.caldalia.service.PaperDownloader d : ZYTiKuDownloadService.downloaders.values()) {
                    d.pause();
                }
                ZYTiKuDownloadService.downloaders.clear();
                ZYTiKuDownloadService.tasks.clear();
                ZYTiKuDownloadService.paperInfos.clear();
                // The app's FileProvider finds files under this start's data folder, not an earlier one's.
                Field places = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
                places.setAccessible(true);
                ((Map<?, ?>) places.get(null)).clear();
                // Nor is anyone logged in to the IM stand-in, which keeps its chats in memory.
                com.hyphenate.chat.EMClient im = com.hyphenate.chat.EMClient.getInstance();
                im.logout(false, null);
                for (String chat : im.chatManager().getAllConversations().keySet()) {
                    im.chatManager().deleteConversation(chat, true);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        AppPrefs.setBaseUrl(server.baseUrl());
        AppPrefs.setBaseOtherUrl(server.baseUrl());
        return server;
    }

    private static void clear(Class<?> type, String field) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the stand-in server has answered every call and nothing more came for a while. */
    public static void repliesIn() {
        waitFor(() -> server.quietFor(300));
    }

    /**
     * Ends a test: runs the main looper until the stand-in server has answered the test's last call
     * and nothing more came for a while, so that no reply of this test lands in the next one.
     */
    public static void settle() {
        if (server != null) {
            repliesIn();
        }
        // Then the user leaves the screens still open, so that no player or timer of theirs runs on.
        List<Activity> open = new ArrayList<>(screens.keySet());
        Collections.reverse(open);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Each step is a main-looper message of its own, as on a device.
        for (Activity a : open) {
            int state = screens.getOrDefault(a, 0);
            if (state > 2) {
                instrumentation.callActivityOnPause(a);
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (state > 1) {
                instrumentation.callActivityOnStop(a);
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (state > 0) {
                instrumentation.callActivityOnDestroy(a);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** Runs the main looper until the condition holds: replies arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits as waitFor does, but lets the main looper's clock run on too, so that delayed messages
     * (layout frames, FileDownloader's progress, postDelayed work) come due.
     */
    public static void passTime(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * What the system does for FileDownloader: its download service, once bound, answers. Its
     * process and the app's share one JVM here, and so one message flow: a new service takes the
     * flow's messages, which are handed back to the app's side, as when the app first downloads.
     */
    public static void downloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> c = FileDownloadService.SeparateProcessService.class;
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, c), new ComponentName(app, c),
                Robolectric.buildService(c).create().get().onBind(new Intent(app, c)));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** The view measured and laid out tall (1080 x 20000), so that a list has a view for every row. */
    public static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
        return view;
    }

    /**
     * Taps the view as a user would: its screen laid out at a phone's size (1080 x 1920), scrolled
     * to the view as a user scrolls, and the view shown there (visible, of some width and height,
     * and on the screen), else the test fails. Then it is clicked.
     */
    public static <T extends View> T tap(T view) {
        shown(view).performClick();
        return view;
    }

    /** The view, once its screen is laid out at a phone's size and it is seen there, else the test fails. */
    public static <T extends View> T shown(T view) {
        View root = view.getRootView();
        phone(root);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        phone(root);
        Rect seen = new Rect(0, 0, view.getWidth(), view.getHeight());
        for (View v = view; v != root; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            seen.offset(Math.round(v.getX()) - parent.getScrollX(), Math.round(v.getY()) - parent.getScrollY());
            if (!seen.intersect(0, 0, parent.getWidth(), parent.getHeight())) {
                seen.setEmpty();
            }
        }
        if (!view.isShown() || seen.isEmpty() || !seen.intersect(0, 0, 1080, 1920)) {
            throw new AssertionError("not shown to a user: " + describe(view) + " " + view.getWidth() + "x"
                    + view.getHeight() + (view.isShown() ? " at " + seen : " (hidden)"));
        }
        return view;
    }

    private static void phone(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String describe(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
        }
    }

    /** Taps where a finger on this view lands: the clickable view around it, or its row in a list. */
    public static void tapAround(View v) {
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(shown(v), list.getPositionForView(v), 0);
        } else {
            tap(v);
        }
    }

    /**
     * A finger swipes the list (in its SmartRefreshLayout) to its end and pulls on past it, then
     * lets go: up (direction 1) for the next page, down (-1) for a fresh list. Each swipe starts
     * with the list at rest, and the pull ends when the server has answered and the list is at rest.
     */
    public static void pull(View list, int direction) {
        SmartRefreshLayout layout = (SmartRefreshLayout) list.getParent();
        boolean more;
        do {
            passTime(() -> layout.getState() == RefreshState.None);
            more = shown(list).canScrollVertically(direction);
            drag(list, -direction * 800);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a fling ends, a load asks the server
        } while (more);
        passTime(() -> layout.getState() == RefreshState.None);
    }

    /** A finger on the shown view drags it by dy (up when negative) and lets go. */
    private static void drag(View view, int dy) {
        shown(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + Math.min(view.getHeight(), 1920 - at[1]) / 2f;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 21 * 16, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The first shown view under root whose text contains this text, or null. */
    public static View text(View root, String s) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(s) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = text(g.getChildAt(i), s);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The class of the next activity the given one started, or null. */
    public static Class<?> nextStarted(Activity activity) {
        Intent intent = nextIntent(activity);
        try {
            return intent == null ? null : Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity intent the given one started (permission requests skipped), or null. */
    public static Intent nextIntent(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** Logs in through the login screen and returns it once the server has answered. */
    public static LoginActivity login(String phone, String password) {
        pointAtServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_user)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(true);
        int toasts = ShadowToast.shownToastCount();
        tap(login.findViewById(R.id.btn_login_confirm));
        // A toast from an earlier test's late reply doesn't end the wait: the login's own reply closes its loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts && (loading == null || !loading.isShowing()));
        return login;
    }

    /** The text of the latest toast, also of the app's own toasts that carry a layout. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(R.id.textView1);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static final class Screens implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity a, Bundle saved) {
            screens.put(a, 1);
        }

        @Override
        public void onActivityStarted(Activity a) {
            screens.put(a, 2);
        }

        @Override
        public void onActivityResumed(Activity a) {
            screens.put(a, 3);
        }

        @Override
        public void onActivityPaused(Activity a) {
            screens.put(a, 2);
        }

        @Override
        public void onActivityStopped(Activity a) {
            screens.put(a, 1);
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle out) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            screens.remove(a);
        }
    }
}
