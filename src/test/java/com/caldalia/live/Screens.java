package com.caldalia.live;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.testsupport.Jobs;


/** What the live tests share: finding a shown fragment, a list row. */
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
}
