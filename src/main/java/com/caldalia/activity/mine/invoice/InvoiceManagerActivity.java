/*
 * Shows two InvoiceManagerFrg pages in a ViewPager under a sliding tab strip, one created with "0"
 * and one with "1".
 */
package com.caldalia.activity.mine.invoice;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.customview.tabview.SlidingTabLayout;
import com.caldalia.fragment.mine.InvoiceManagerFrg;

import java.util.ArrayList;

/**
 * 发票管理
 */
public class InvoiceManagerActivity extends BaseActivity {

    @BindView(R.id.stl_public_type)
    SlidingTabLayout stl_public_type;
    @BindView(R.id.content)
    ViewPager vp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_manager;
    }

    @Override
    public void initData() {
        initTitleBar("发票管理");
        // Fragment order must match the title order in getTabTitles, since the tab strip pairs
        // pages and titles by position.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(InvoiceManagerFrg.newInstance("0"));
        fragments.add(InvoiceManagerFrg.newInstance("1"));
        stl_public_type.setViewPager(vp, getTabTitles(), this, fragments,0);
    }

    @Override
    public void initListener() {

    }
    private String[] getTabTitles() {

        return new String[]{"可开票", "已开票"};
    }

}
