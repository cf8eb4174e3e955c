/*
 * Supplies a fixed list of fragments and their titles to a pager, and can build a custom tab view
 * for each title. Titles and fragments are read by the same index, so titles needs an entry for
 * every fragment position.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caldalia.R;
import com.caldalia.base.BaseFragment;

import java.util.List;

/**
 * 描述：tablayout+viewpager切换的适配器
 */

public class PublicLayoutTabPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private List<String> titles;
    private Context context;

    public PublicLayoutTabPagerAdapter(Context context, FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        // The single-argument super constructor keeps the legacy BEHAVIOR_SET_USER_VISIBLE_HINT
        // mode, so off-screen pages kept alive are resumed too.
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        //获取切换界面
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        //获取总数
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //设置标题
        return titles.get(position);
    }

    /**
     * 设置自定义TextView到tab上
     *
     * @param position
     * @return
     */
    public View getTabView(int position) {
        // Inflated with no parent, so the tab it is placed in supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.public_tab_title, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_text);
        tv.setText(titles.get(position));
        return view;
    }
}
