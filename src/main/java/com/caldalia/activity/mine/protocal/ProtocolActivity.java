package com.caldalia.activity.mine.protocal;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.customview.tabview.SlidingTabLayout;
import com.caldalia.fragment.protocal.ZYChangeAgreementFragment;
import com.caldalia.fragment.protocal.ZYPackageAgreementFragment;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * 我的协议: signed course agreements and change agreements, one tab each. The tab's category goes
 * to the server as ProtocolCategory.
 */
public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.stl_public_type)
    SlidingTabLayout stl_public_type;
    @BindView(R.id.content)
    ViewPager vp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    public void initData() {
        initTitleBar("我的协议");
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ZYPackageAgreementFragment.newInstance("1"));
        fragments.add(ZYChangeAgreementFragment.newInstance("2"));
        stl_public_type.setViewPager(vp, new String[]{"课程协议", "变更协议"}, this, fragments, 0);
    }
}
