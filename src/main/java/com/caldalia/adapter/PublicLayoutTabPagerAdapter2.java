/*
 * Feeds a fixed list of fragments to a ViewPager2 and builds matching tab title views. Position i
 * pairs fragments.get(i) with titles.get(i), so both lists must cover every position asked for.
 * Item ids come from fragment hash codes, which lets containsItem recognise a fragment that is
 * still in the list.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.caldalia.R;
import com.caldalia.base.BaseFragment;

import java.util.List;

public class PublicLayoutTabPagerAdapter2 extends FragmentStateAdapter {
    private Context context;
    private List<BaseFragment> fragments;
    private List<String>titles;
    public PublicLayoutTabPagerAdapter2(Context context, FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        // context must be a FragmentActivity, otherwise this cast throws ClassCastException.
        super((FragmentActivity) context);
        this.context=context;
        this.fragments=fragments;
        this.titles=titles;
    }

    @Override
    @NonNull
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than a new fragment, so a position always yields the
        // same object.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
    @Override
    public long getItemId(int position) {
        // An empty list or a position past the end gives id 0 instead of throwing.
        if(fragments.size() == 0||fragments.size()<=position) return 0;
        return fragments.get(position).hashCode();
    }
    @Override
    public boolean containsItem(long itemId) {
        for (BaseFragment fragment : fragments) {
            if (fragment.hashCode() == itemId) return true;
        }
        return false;
    }
    public View createTabView(int position) {
        // Inflated without a parent, so the caller must attach the returned view itself.
        View tabView = LayoutInflater.from(context).inflate(R.layout.public_tab_title, null);

        TextView tvTitle = (TextView) tabView.findViewById(R.id.tab_text);
        tvTitle.setText(titles.get(position));
        return tabView;
    }
}
