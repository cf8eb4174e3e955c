/*
 * Builds the main screen through its full setup, taps the fourth tab and runs the queued
 * main-looper work, so the tab's views exist before callers read them.
 */
package com.caldalia.mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TabWidget;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.testsupport.Jobs;

import org.robolectric.Robolectric;

/** What the mine tests share: opening the 我的 tab. */
final class MineScreens {
    private MineScreens() {
    }

    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        Jobs.tap(tabs.getChildTabViewAt(3));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
