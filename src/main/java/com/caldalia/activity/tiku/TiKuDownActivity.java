/*
 * Shows a two-tab pager of question-bank download lists and a line of device storage use. initView
 * picks the tab titles and fragments from the examID extra. initData wires the back button to
 * finish and fills in the storage text. Any exception while reading storage leaves that text
 * unchanged.
 */
package com.caldalia.activity.tiku;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.customview.tabview.SlidingTabLayout;
import com.caldalia.fragment.download.TiKuDownBridgeFragment;
import com.caldalia.fragment.download.TiKuDownFragment;
import com.caldalia.utils.NetworkUtils;

import java.util.ArrayList;

public class TiKuDownActivity extends BaseActivity {
    @BindView(R.id.srlTiKuDown)
    SlidingTabLayout srlTiKuDown;
    @BindView(R.id.vpDown)
    ViewPager vpDown;
    @BindView(R.id.public_left_text)
    TextView back;
    @BindView(R.id.tvSize)
    TextView tvSize;
    private String[] tabTitles = {"行测","申论"};
    @Override
    public int getLayoutId() {
        return R.layout.activity_ti_ku_down;
    }

    @Override
    public void initData() {
        back.setOnClickListener(v->{
            finish();
        });
        try{
            tvSize.setText(getStorageText());
        }catch (Exception e){
        }
    }
    /**
     * Turns used and remaining storage, both in MB, into a label. A value of 1024 MB or more is
     * shown in GB with one decimal. For example, used 1536 and total 2336 give "1.5GB" used and
     * "800MB" available, since 800/1024 is 0 in integer division. Remaining is total minus used,
     * so both getters must report in MB.
     */
    public static String getStorageText() {
        long totalInternalStorage = NetworkUtils.getTotalStorageMb();
        long used = NetworkUtils.getUsedStorageMb();
        long availableInternalStorage = totalInternalStorage - used;
        String internalMemString;
        if (used / 1024 > 0) {
            internalMemString = String.format("%.1fGB", used / 1024f);
        } else {
            internalMemString = used + "MB";
        }
        String availableInternalMemString;
        if (availableInternalStorage / 1024 > 0) {
            availableInternalMemString = String.format("%.1fGB", availableInternalStorage / 1024f);
        } else {
            availableInternalMemString = availableInternalStorage + "MB";
        }
        return String.format("已用空间%s，可用空间%s", internalMemString, availableInternalMemString);
    }
    @Override
    public void initView() {
        ArrayList<Fragment> mFragments=new ArrayList<Fragment>();
        // If the examID extra is 2248, the titles become 公基/职测 and both tabs are bridge fragments,
        // with types 1 and 5. Any other value, or the default 1414 when the extra is absent, keeps
        // 行测/申论 with a bridge fragment of type 1 and a TiKuDownFragment. The titles must be chosen
        // before setViewPager so the labels match the fragments.
        if (getIntent().getIntExtra("examID",1414)==2248){
            tabTitles=new String[]{"公基","职测"};
            mFragments.add(TiKuDownBridgeFragment.newInstance(1,getIntent().getIntExtra("examID",1414)));
            mFragments.add(TiKuDownBridgeFragment.newInstance(5,getIntent().getIntExtra("examID",1414)));
        }else {

            mFragments.add(TiKuDownBridgeFragment.newInstance(1,getIntent().getIntExtra("examID",1414)));
            mFragments.add(TiKuDownFragment.newInstance(2,2,getIntent().getIntExtra("examID",1414)));
        }
        srlTiKuDown.setViewPager(vpDown, tabTitles,getSupportFragmentManager(),mFragments,0);
    }
}
