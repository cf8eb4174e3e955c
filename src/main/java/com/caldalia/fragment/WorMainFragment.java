/*
 * Shows a home screen with a class-type picker above a TabLayout and ViewPager, one
 * WorContentFragment page per column of the chosen class type. initView sets up the tab adapter
 * over two shared lists, and initData requests class types with code 0. onResult then builds the
 * ClassTypePopup, whose selection calls updateClassType to rebuild the titles, page fragments and
 * tab views. On each resume with a stored user group id, refund orders (code 5) and a course
 * agreement (code 2) are requested, and their results may open a dialog or a web page. Every
 * result first re-checks the network and shows an empty view when offline.
 */
package com.caldalia.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.activity.WebActivity;
import com.caldalia.activity.mine.OrderRefundMsgActivity;
import com.caldalia.activity.tiku.TiKuDownActivity;
import com.caldalia.adapter.PublicLayoutTabPagerAdapter;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.CourseAgreementInfo;
import com.caldalia.been.OrderIdsUsingPOSTBean;
import com.caldalia.been.WorClassTypeInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.ClassTypePopup;
import com.caldalia.customview.tabview.SlidingTabLayout;
import com.caldalia.event.ClassTypeHolder;
import com.caldalia.presenter.CourseAgreementPresenter;
import com.caldalia.presenter.OrderPresenter;
import com.caldalia.fragment.wor.WorContentFragment;
import com.caldalia.utils.AnnualReportUtil;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.LayoutUtil;
import com.caldalia.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onClick and onResult override BaseFragment's handlers, and results are told apart by the request
 * code passed to each presenter call.
 */
public class WorMainFragment extends BaseFragment {

    @BindView(R.id.stl_public_type)
    SlidingTabLayout stlPublicType;
    @BindView(R.id.tv_public_class_type)
    TextView tvClassType;

    @BindView(R.id.ig_clss_type)
    ImageView ig_clss_type;@BindView(R.id.tv_empty_msg)
    TextView tvEmptyMsg;
    @BindView(R.id.btn_empty_refresh)
    Button btnEmptyRefresh;
    @BindView(R.id.iv_empty_view)
    ImageView ivEmptyView;

    /**
     * Built once in initView; updateClassType sets it on the ViewPager again after refilling
     * tabTitles and contentFragments.
     */
    private PublicLayoutTabPagerAdapter tabPagerAdapter;
    /**
     * Cleared and refilled on each class-type change; the title at index i belongs to the content
     * fragment at index i.
     */
    private List<String> tabTitles;
    /**
     * Not cleared on a class-type change: updateClassType reuses fragments by position and appends
     * new ones only when a type has more columns than before.
     */
    private List<BaseFragment> contentFragments;
    /**
     * Null until the code-0 result; onClick shows the picker only when it holds two or more types.
     */
    List<WorClassTypeInfo> classTypes;

    ClassTypePopup classTypePopup;
    OrderPresenter classTypePresenter;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.tab_wor_type)
    TabLayout tabWorType;
    @BindView(R.id.view_page_wor_content)
    ViewPager viewPageWorContent;
    @BindView(R.id.tvExamDown)
    TextView tvExamDown;
    /**
     * Set from ClassTypeHolder.index in classTypeEvent.
     */
    private int classTypeId;

    static {
        // Runs once when the class loads and sets the no-more-data text of ClassicsFooter, which
        // every footer in the process shares, not only footers on this screen.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Transparent status bar with dark font, applied to the view with id public_bar_status.
        immersionBar.statusBarView(R.id.public_bar_status).transparentStatusBar().statusBarColor(R.color.transparent).statusBarDarkFont(true).init();
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        classTypePresenter = new OrderPresenter(this);
        // Runs before any request, so a start without network shows the empty view at once.
        updateVisibility();

        tabTitles = new ArrayList<>();
        contentFragments = new ArrayList<>();
        // The adapter is built over the same tabTitles and contentFragments list objects that
        // updateClassType later refills.
        tabPagerAdapter = new PublicLayoutTabPagerAdapter(getContext(), getChildFragmentManager(), tabTitles, contentFragments);
        tabWorType.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabWorType.setTabMode(TabLayout.MODE_FIXED);
        // Keeps one page on each side of the current page alive.
        viewPageWorContent.setOffscreenPageLimit(1);
        // Tabs follow the pager's adapter from here on; updateClassType later gives them custom
        // views.
        tabWorType.setupWithViewPager(viewPageWorContent);
        // Shows the annual report dialog with a fixed page address and a title built from
        // app_name.
        AnnualReportUtil.showAnnualReportDialog((AppCompatActivity) getActivity(),"http://www.vendor.example/ashare/upgrade_gk/", getResources().getString(R.string.app_name)+"APP品牌升级声明");

    }

    @Override
    public void initData() {
        tvClassType.setOnClickListener(this);
        ig_clss_type.setOnClickListener(this);
        tvExamDown.setVisibility(View.VISIBLE);
        tvExamDown.setOnClickListener(this);


        // Request code 0 routes the result to case 0 of onResult.
        classTypePresenter.loadClassTypes(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wor_fragment_main;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvExamDown:
                //试题库下载
                Intent intent = new Intent(mContext, TiKuDownActivity.class);
                // If reading the stored class type throws, for example when there is none and
                // getExamId is called on null, the extra falls back to 1414. The extra is an int
                // here, while StudyMainFragment passes examId as a String.
                try {
                    intent.putExtra("examID",AppPrefs.getWorClassTypeInfo().getExamId());
                } catch (Exception e){
                    intent.putExtra("examID",1414);
                }
                startActivity(intent);
                break;
            case R.id.tv_public_class_type:   //切换职业 班型
            case R.id.ig_clss_type:    //班型切换按钮

                // Zero or one type leaves nothing to switch to; unlike StudyMainFragment, no toast
                // is shown while classTypes is still null.
                if (classTypes != null && classTypes.size() > 1) {
                    showClassTypePopup(tvClassType);
                }
                break;

        }
    }

    @Override
    public void onResult(int requestType, Object result) {
        super.onResult(requestType, result);
        // Every result, whatever its code, re-checks the network first and toggles the empty view.
        updateVisibility();
        switch (requestType) {
            // Class types (code 0): same popup setup as StudyMainFragment. Item 0 is selected when
            // no class type is stored or none matches, and with duplicate exam ids the last match
            // wins.
            case 0:
                classTypes = (List<WorClassTypeInfo>) result;
                if (classTypes != null && classTypes.size() > 1) {
                    ig_clss_type.setVisibility(View.VISIBLE);
                } else {
                    ig_clss_type.setVisibility(View.GONE);
                }


                classTypePopup = new ClassTypePopup(getActivity(), 0, classTypes);
                classTypePopup.setListener(new ClassTypePopup.OnClassTypeSelectedListener() {
                    @Override
                    public void onClassTypeSelected(WorClassTypeInfo workClassTypeInfo) {
                        // A picked type rebuilds the tabs and pages directly from
                        // workClassTypeInfo.
                        updateClassType(workClassTypeInfo);

                    }
                });
                if(classTypes!=null&&classTypes.size()>0){
                    if (AppPrefs.getWorClassTypeInfo() == null) {
                        classTypePopup.selectItem(0);
                    }else {
                        int selected = 0;
                        for (int i=0;i<classTypes.size();i++){
                            if(AppPrefs.getWorClassTypeInfo().getExamId()==classTypes.get(i).getExamId()){
                                selected = i;
                            }
                        }
                        classTypePopup.selectItem(selected);
                    }
                }



                break;
            case 2:
                // Course agreement (code 2): WebActivity opens with goToPageType 1 and the URL
                // list only when showXieYi is 1 and at least one URL exists.
                CourseAgreementInfo info = (CourseAgreementInfo) result;
                if (info != null && info.getShowXieYi() == 1 && info.getXieYiUrl() != null && info.getXieYiUrl().size() > 0) {

                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("goToPageType", 1);
                    intent.putStringArrayListExtra("urlList", (ArrayList<String>) info.getXieYiUrl());
                    startActivity(intent);
                }


                break;

            case 5:
                // Refund orders (code 5): a non-empty list opens a dialog that cannot be
                // cancelled, and its button opens the refund page for the first order only. The
                // list is final so that click listener can read it later.
                final List<OrderIdsUsingPOSTBean> refundOrders = (List<OrderIdsUsingPOSTBean>) result;
                if (refundOrders != null && refundOrders.size() > 0) {

                    new DialogBuilder(mContext).createAlertDialog().setTitle("退费订单确认").setMessage("您申请的退费订单已发起，请尽快确认退款账户信息！").setPositiveButton("查看退费信息", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, OrderRefundMsgActivity.class);
                            intent.putExtra("orderId", refundOrders.get(0).getOrderId());
                            intent.putExtra("subOrderId", refundOrders.get(0).getSubOrderId());
                            startActivity(intent);
                        }
                    }).setCancelable(false).show(true);

                }


                break;
        }
    }

    // 显示切换班型弹窗
    private void showClassTypePopup(View source) {
        // Covers a tap that arrives before the class-type result has built the popup.
        if (classTypePopup == null) {
            showToastMessage("数据获取中，请稍后再试");
            return;
        }
        classTypePopup.setFocusable(true);
        classTypePopup.setTouchable(true);
        // A transparent background (color 0) together with outside touch lets a tap outside the
        // popup close it.
        classTypePopup.setBackgroundDrawable(new ColorDrawable(0));
        classTypePopup.setOutsideTouchable(true);
        classTypePopup.update();

        List<Integer> measure = LayoutUtil.measureView(tvClassType);
        // Anchored below source and shifted sideways by the second value LayoutUtil.measureView
        // returns for tvClassType.
        classTypePopup.showAsDropDown(source, measure.get(1), 0);
    }

    /**
     * Gives each tab the adapter's view for the same index; the tabs come from the pager's
     * adapter, so this must run after the adapter is set.
     */
    private void setupTabCustomViews() {
        for (int i = 0; i < tabWorType.getTabCount(); i++) {
            tabWorType.getTabAt(i).setCustomView(tabPagerAdapter.getTabView(i));
        }

    }

    /**
     * Rebuilds the pager for one class type and ignores null. For each column it builds a Bundle
     * with fourColumnId and examId, hands it to the fragment at that position or to a new
     * WorContentFragment, and adds the column name as a title. Example: a type with columns [a, b]
     * creates two fragments on first use; a later type with columns [c, d] reuses both fragments
     * with new arguments.
     */
    public void updateClassType(WorClassTypeInfo classTypeInfo) {
        if (classTypeInfo != null) {
            tvClassType.setText(classTypeInfo.getExamName());
            tabTitles.clear();
            for (int i = 0; i < classTypeInfo.getForColumns().size(); i++) {
                WorClassTypeInfo.ForColumnsBean forColumnsBean = classTypeInfo.getForColumns().get(i);
                Bundle bundle = new Bundle();
                bundle.putInt("fourColumnId", forColumnsBean.getFourColumnId());
                bundle.putInt("examId", classTypeInfo.getExamId());
                if (contentFragments != null && contentFragments.size() > i) {
                    contentFragments.get(i).setArguments(bundle);
                } else {
                    WorContentFragment workContentFragment = new WorContentFragment();
                    workContentFragment.setArguments(bundle);
                    contentFragments.add(workContentFragment);
                }
                tabTitles.add(forColumnsBean.getFourColumnName());
            }
            // Setting the adapter again makes the pager and the tabs pick up the changed lists.
            viewPageWorContent.setAdapter(tabPagerAdapter);
            setupTabCustomViews();
        }
    }

    /**
     * Offline, the empty view shows a network icon, a message and a retry button that requests
     * class types again; online, the empty view is hidden. The toast and the click listener are
     * set again on every offline call.
     */
    public void updateVisibility() {

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            showToastMessage(mContext.getResources().getString(R.string.play_no_connect));
            llEmptyView.setVisibility(View.VISIBLE);
            ivEmptyView.setImageResource(R.drawable.public_icon_network);
            tvEmptyMsg.setText("暂无网络~");
            btnEmptyRefresh.setVisibility(View.VISIBLE);
            btnEmptyRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    classTypePresenter.loadClassTypes(0);
                }
            });
        } else {
            llEmptyView.setVisibility(View.GONE);
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Refund orders and the course agreement are requested on every resume, but only when a
        // user group id is stored; a new CourseAgreementPresenter is created each time.
        if (!TextUtils.isEmpty(AppPrefs.getUserGroupId())) {
            classTypePresenter.loadOrderIds(5);
            CourseAgreementPresenter presenter = new CourseAgreementPresenter(this);
            presenter.loadCourseAgreement(2);
        }
        // Paired with onPageEnd in onPause for Umeng page tracking under the name ZYHomeFragment.
        MobclickAgent.onPageStart("ZYHomeFragment");

    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZYHomeFragment");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters together with the view, matching the registration in initView.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void classTypeEvent(ClassTypeHolder holder) {
        if (holder != null && holder.classTypeInfo != null) {
            // Acts only while this fragment is not visible to the user. It selects the popup item
            // at holder.index and rebuilds the tabs from holder.classTypeInfo itself, not from
            // AppPrefs.
            if (isVisibleToUser)
                return;
            if (classTypePopup != null) {
                classTypePopup.selectItem(holder.index);
            }
            classTypeId = holder.index;

            updateClassType(holder.classTypeInfo);

        }
    }
}
