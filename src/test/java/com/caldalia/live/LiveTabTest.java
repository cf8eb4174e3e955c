package com.caldalia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.fragment.LiveMainFragment;
import com.caldalia.fragment.live.TabLiveFragment;
import com.caldalia.testsupport.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 直播 tab: exam type, the live list, booking, entering a live; the 回放 tab. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {

    private static <T extends Fragment> T find(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private MainActivity liveTab() {
        Jobs.login("13800000001", "study2024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("fragmentType", 1)).setup().get();
        Jobs.waitFor(() -> find(main.getSupportFragmentManager(), TabLiveFragment.class) != null);
        return main;
    }

    @Test
    public void liveListShowsTheSavedExamsLives() {
        MainActivity main = liveTab();
        TabLiveFragment tab = find(main.getSupportFragmentManager(), TabLiveFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.rlv_tab_live);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
