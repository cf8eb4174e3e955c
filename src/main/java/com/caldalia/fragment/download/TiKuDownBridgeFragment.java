/*
 * Shows a two-tab pager of downloaded papers for one exam, with each tab a TiKuDownFragment built
 * from this fragment's own "typeDown" and "examId" arguments. The tabs differ only in the second
 * argument: 4 for the first tab and 3 for the second. The two titles are paired with the two child
 * fragments by position.
 */
package com.caldalia.fragment.download;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.caldalia.R;
import com.caldalia.base.BaseFragment;
import com.caldalia.customview.tabview.SlidingTabLayout;

import java.util.ArrayList;

public class TiKuDownBridgeFragment extends BaseFragment {


    @BindView(R.id.srlTiKuDown)
    SlidingTabLayout srlTiKuDown;
    @BindView(R.id.vpDown)
    ViewPager vpDown;
    /**
     * Order must match the fragment list in initView: index 0 goes with the type-4 child and index
     * 1 with the type-3 child.
     */
    private String[] titles = {"历年真题", "模考大赛"};

    public static TiKuDownBridgeFragment newInstance(int typeDown, int examId) {
        Bundle bundle = new Bundle();
        TiKuDownBridgeFragment fragment = new TiKuDownBridgeFragment();
        bundle.putInt("typeDown", typeDown);
        bundle.putInt("examId", examId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Returns 1414 only if reading the arguments throws, for example when no arguments were set; a
     * bundle without the key still gives 0 from getInt.
     */
    private int getExamId() {
        try {
            assert getArguments() != null;
            return getArguments().getInt("examId");
        } catch (Exception e) {
            return 1414;
        }
    }

    /**
     * Uses the same fallback as getExamId: 1414 if reading the arguments throws, and 0 if the key
     * is missing.
     */
    private int getTypeDown() {
        try {
            assert getArguments() != null;
            return getArguments().getInt("typeDown");
        } catch (Exception e) {
            return 1414;
        }
    }

    @Override
    public void initView() {
        ArrayList<Fragment> list = new ArrayList<>();
        // The middle argument picks the child's mode: 3 gives the paper list with delete and open
        // actions, and any other value, such as 4 here, gives the grouped list.
        list.add(TiKuDownFragment.newInstance(getTypeDown(), 4, getExamId()));
        list.add(TiKuDownFragment.newInstance(getTypeDown(), 3, getExamId()));
        srlTiKuDown.setViewPager(vpDown, titles, getChildFragmentManager(), list, 0);
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ti_ku_down_bridge;
    }

    @Override
    public void initData() {

    }
}
