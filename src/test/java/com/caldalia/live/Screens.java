package com.caldalia.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.activity.CourseBarActivity;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.study.StudyCatalogActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.fragment.live.TabLiveFragment;
import com.caldalia.fragment.live.TabPlayBackFragment;
import com.caldalia.testsupport.Jobs;

import java.time.Duration;

import org.robolectric.Robolectric;


/** What the live tests share: finding a shown fragment, a list row, a lesson of the 回放 catalogue. */
final class Screens {
    private Screens() {
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static View row(RecyclerView list, int position) {
        return Jobs.laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** From the app's start: 直播, 回放, 公务员 / 国考 / 申论系统班, the class 申论直播回放, then the lesson; what its tap opens. */
    static Intent replayLesson(String lesson) {
        Jobs.login("13800000001", "study2024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.waitFor(() -> AppPrefs.getWorClassTypeInfo() != null);
        Jobs.tap(((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1));
        Jobs.waitFor(() -> find(main.getSupportFragmentManager(), TabLiveFragment.class) != null);
        while (Jobs.nextIntent(main) != null) {
            // what the main screen opened on its own start
        }
        tapText(main.getWindow().getDecorView(), "回放");
        Jobs.waitFor(() -> find(main.getSupportFragmentManager(), TabPlayBackFragment.class) != null);
        View labels = find(main.getSupportFragmentManager(), TabPlayBackFragment.class).getView();
        tapText(labels, "公务员");
        tapText(labels, "国考");
        tapText(labels, "申论系统班");
        Activity catalog = Robolectric.buildActivity(StudyCatalogActivity.class, next(main)).setup().get();
        tapText(catalog.getWindow().getDecorView(), "申论直播回放");
        Activity bar = Robolectric.buildActivity(CourseBarActivity.class, next(catalog)).setup().get();
        tapText(bar.getWindow().getDecorView(), lesson);
        return next(bar);
    }

    /** Taps the shown view with this text, or the row or control around it, as a finger would. */
    static void tapText(View root, String s) {
        View[] found = new View[1];
        Jobs.passTime(() -> (found[0] = Jobs.text(Jobs.shown(root), s)) != null);
        Jobs.tapAround(found[0]);
        frames(root);
    }

    /** A second of frames drawn, as on a device: a page the tap slid to comes to rest. */
    static void frames(View any) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = Jobs.shown(any.getRootView());
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        root.draw(new Canvas(bitmap));
        bitmap.recycle();
    }

    static Intent next(Activity a) {
        Jobs.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return Jobs.nextIntent(a);
    }

    static <T extends View> T child(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T v = child(g.getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
