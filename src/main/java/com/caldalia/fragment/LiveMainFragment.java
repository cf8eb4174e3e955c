/*
 * Shows live and playback tabs for a class type, with a dropdown popup to switch types. initView
 * registers for EventBus and asks OrderPresenter for the class types. onResult then stores the
 * list, shows the arrow only when there is more than one type, builds ClassTypePopup and selects
 * the saved type. The popup's selection listener calls refreshClassTypeTabs, which rebuilds both
 * tabs and sets the header from the class type saved in AppPrefs. classTypes and classTypePopup
 * stay null until the first result, so clicks made before then only show a toast.
 */
package com.caldalia.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.adapter.TabAdapter;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.WorClassTypeInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.ClassTypePopup;
import com.caldalia.customview.tabview.SlidingTabLayout;
import com.caldalia.event.ClassTypeHolder;
import com.caldalia.fragment.live.TabLiveFragment;
import com.caldalia.fragment.live.TabPlayBackFragment;
import com.caldalia.presenter.OrderPresenter;
import com.caldalia.utils.LayoutUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveMainFragment extends BaseFragment {
    @BindView(R.id.tv_public_class_type)
    TextView tvClassType;
    @BindView(R.id.ig_clss_type)
    ImageView ig_clss_type;
    @BindView(R.id.stl_public_type)
    SlidingTabLayout stlPublicType;
    @BindView(R.id.vp_live)
    ViewPager vp_live;

    /**
     * onResult casts every result to the class type list, so no other request may report back
     * through this fragment.
     */
    OrderPresenter classTypePresenter;
    ClassTypePopup classTypePopup;
    List<WorClassTypeInfo> classTypes;//初始化时候不能获取到数据

    @Override
    public int getLayoutId() {
        return R.layout.live_fragment_main;
    }

    @Override
    public void lazyLoad() {
        // Styles the status bar on each lazyLoad, using the layout's placeholder status view, with
        // dark icons on a white bar.
        ImmersionBar.with(this)
                .statusBarView(R.id.public_bar_status)
                .transparentStatusBar()
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so the check guards a repeated
        // initView on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        stlPublicType.setVisibility(View.VISIBLE);
        classTypePresenter = new OrderPresenter(this);
        classTypePresenter.loadClassTypes(0);
    }

    @Override
    public void initData() {
        tvClassType.setOnClickListener(this);
        ig_clss_type.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_public_class_type:
            case R.id.ig_clss_type:
                // Null means no result has arrived yet, so a toast answers the click instead of
                // the popup.
                if (classTypes == null) {
                    showToastMessage("数据处理中");
                    break;
                }
                // With one type or none there is nothing to switch to, and the click does nothing.
                if (classTypes.size() > 1) {
                    showClassTypePopup(tvClassType);
                }
                break;
        }
    }


    @Override
    public void onResult(int id, Object values) {
        super.onResult(id, values);
        // The cast is unchecked. A result of any other type fails when the list is later used as
        // WorClassTypeInfo items.
        classTypes = (List<WorClassTypeInfo>) values;
        if (classTypes != null && classTypes.size() > 1) {
            ig_clss_type.setVisibility(View.VISIBLE);
        } else {
            ig_clss_type.setVisibility(View.GONE);
        }
        // A new popup is built on every result, even for a null list, so showClassTypePopup's null
        // check only covers the time before the first result.
        classTypePopup = new ClassTypePopup(getActivity(), 0, classTypes);
        classTypePopup.setListener(new ClassTypePopup.OnClassTypeSelectedListener() {

            @Override
            public void onClassTypeSelected(WorClassTypeInfo classTypeInfo) {
                refreshClassTypeTabs();
            }
        });
        if (classTypes != null && classTypes.size() > 0) {
            // A saved exam id of 0 selects the first item. Otherwise the last matching index is
            // selected, and no match selects the first item.
            if (AppPrefs.getWorClassTypeInfo().getExamId() == 0) {
                classTypePopup.selectItem(0);
            } else {
                int selected = 0;
                // For a saved exam id of 7 and list ids [3, 7, 7], selected ends at 2. For ids [3,
                // 5] it stays 0.
                for (int i = 0; i < classTypes.size(); i++) {
                    if (AppPrefs.getWorClassTypeInfo().getExamId() == classTypes.get(i).getExamId()) {
                        selected = i;
                    }
                }
                classTypePopup.selectItem(selected);
            }
        }
    }


    /**
     * Each call creates new tab fragments and a new adapter, replacing whatever the ViewPager held
     * before.
     */
    public void refreshClassTypeTabs() {
        tvClassType.setText(AppPrefs.getWorClassTypeInfo().getExamName());
        List<String> title = new ArrayList<>();
        List<Fragment> mFragments = new ArrayList<>();
        title.add("直播");
        title.add("回放");
        TabLiveFragment tabFragment = TabLiveFragment.newInstance();
        TabPlayBackFragment playBackFragment = TabPlayBackFragment.newInstance();
        mFragments.add(tabFragment);
        mFragments.add(playBackFragment);
        TabAdapter adapter = new TabAdapter(getFragmentManager(), mFragments, title);
        vp_live.setAdapter(adapter);
        // Index 0 puts the strip back on the live tab after every rebuild.
        stlPublicType.setViewPager(vp_live, 0);
    }


    private void showClassTypePopup(View parent) {
        if (classTypePopup == null) {
            showToastMessage("数据获取中，请稍后再试");
            return;
        }
        classTypePopup.setFocusable(true);
        classTypePopup.setTouchable(true);
        // On older Android versions, setOutsideTouchable only dismisses the popup when a
        // background drawable is set.
        classTypePopup.setBackgroundDrawable(new ColorDrawable(0));
        classTypePopup.setOutsideTouchable(true);
        classTypePopup.update();
        // The second value that LayoutUtil.measureView returns for the header text becomes the
        // dropdown's horizontal offset.
        int xOffset = LayoutUtil.measureView(tvClassType).get(1);
        classTypePopup.showAsDropDown(parent, xOffset, 0);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in onResume and onPause so the analytics calls pair up for
        // each visit.
        MobclickAgent.onPageStart("ZYLiveFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZYLiveFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This matches the register in initView, so a fragment whose view is destroyed stops
        // receiving class type events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void classTypeEvent(ClassTypeHolder classTypeHolder) {
        if (classTypeHolder != null && classTypeHolder.classTypeInfo != null) {
            // The event is acted on only while isVisibleToUser is false and a popup exists. A
            // visible fragment, or one with no result yet, ignores it.
            if (!isVisibleToUser && classTypePopup != null) {
                classTypePopup.selectItem(classTypeHolder.index);
                refreshClassTypeTabs();
            }
        }
    }

}
