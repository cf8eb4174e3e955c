/*
 * Drives the question-bank home tab. A TiKuPresenter loads the chapter list and the daily exercise
 * stats, and the TiKuView callbacks put them into a RecyclerView and a stats panel. The presenter
 * and adapter are created in initView only when the network is available, so the later reload
 * paths check the presenter for null. Shortcut views, chapter rows and a bottom dialog open other
 * screens, and the practice screens all go through startPractice. EventBus registration lasts from
 * initView to onDestroyView, and an UpdateDailyExerciseBean event reloads only the daily stats.
 */
package com.caldalia.fragment.tiku;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.adapter.TiKuHomeAdapter;
import com.caldalia.activity.ZYErrorsActivity;
import com.caldalia.activity.mine.ZYCapabilityAssessmentActivity;
import com.caldalia.activity.wor.ExamHistoryActivity;
import com.caldalia.activity.wor.ExamRecordActivity;
import com.caldalia.activity.wor.WorMatchActivity;
import com.caldalia.activity.tiku.ZYTiKuKaoShiTestAvtivity;
import com.caldalia.base.BaseFragment;
import com.caldalia.config.AppPrefs;
import com.caldalia.been.UpdateDailyExerciseBean;
import com.caldalia.been.ZYDailyExerciseBean;
import com.caldalia.been.ZYTiKuHomeTest;
import com.caldalia.entity.ChapterEntity;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明：首页题库Fragment
 */
public class ZYTiKuTestFragment extends BaseFragment implements View.OnClickListener, TiKuHomeAdapter.OnChapterClickListener, TiKuContract.TiKuView {
    //加载对话框
    private CustomProgressDialog loadingDialog;
    //presenter
    private TiKuPresenter exercisePresenter;
    //题库列表适配器
    private TiKuHomeAdapter adapter;
    //每日练习实体
    private ZYDailyExerciseBean dailyExercise;
    //dialog
    private Dialog lockerDialog;

    /**
     * Views bound by ZYTiKuTestFragment_ViewBinding; six of these bound views also send their
     * clicks to onViewClicked.
     */
    @BindView(R.id.linetest_locker_image)
    ImageView linetestLockerImage;
    @BindView(R.id.linetest_zhineng)
    LinearLayout linetestZhineng;
    @BindView(R.id.linetest_problem)
    LinearLayout linetestProblem;
    @BindView(R.id.linetest_sat)
    LinearLayout linetestSat;
    @BindView(R.id.linetest_mockexam)
    LinearLayout linetestMockexam;

    @BindView(R.id.recy_tiku_home)
    RecyclerView recyTiKuHome;
    @BindView(R.id.store_tiku_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    @BindView(R.id.ll_daily)
    LinearLayout ll_daily;
    @BindView(R.id.tv_yilianxi)
    TextView tv_yilianxi;
    @BindView(R.id.tv_lianxu)
    TextView tv_lianxu;
    @BindView(R.id.tv_leiji)
    TextView tv_leiji;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_linetest_layout;
    }

    /**
     * Empty, because all setup, including the first loads, happens in initView.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        //注册eventbus
        EventBus.getDefault().register(this);
        //初始化下拉刷新控件
        initRefreshHeader();
        //初始化加载对话框
        loadingDialog = new CustomProgressDialog(activity);
        // Offline, neither the presenter nor the adapter is created, so no data arrives and
        // pull-to-refresh and the daily-update event do nothing.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            //初始化presenter
            exercisePresenter = new TiKuPresenter(this);
            //加载题库数据，同时也加载每日一练的数据
            exercisePresenter.loadTiKuData();
            exercisePresenter.loadDailyExercise();
            //设置recyclerview的布局管理器为线性布局
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyTiKuHome.setLayoutManager(layoutManager);
            //初始化题库列表适配器
            adapter = new TiKuHomeAdapter(activity, this);
            recyTiKuHome.setAdapter(adapter);
        }
    }

    /**
     * 下拉刷新视图
     */
    private void initRefreshHeader() {
        //StoreHouse header
        //设置下拉刷新样式
        //阻止率，越高越不容易触发下拉
        storeHousePtrFrame.setResistance(1.7f);
        // Refresh triggers once the pull reaches 1.2 times the header height. Because
        // setPullToRefresh is false, the refresh starts on release rather than as soon as that
        // distance is reached.
        storeHousePtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        // Close animations take 200 ms for the frame and 1000 ms for the header.
        storeHousePtrFrame.setDurationToClose(200);
        storeHousePtrFrame.setDurationToCloseHeader(1000);
        storeHousePtrFrame.setPullToRefresh(false);
        // The header stays visible while refreshing, until refreshComplete is called.
        storeHousePtrFrame.setKeepHeaderWhenRefresh(true);
        final StoreHouseHeader header = new StoreHouseHeader(activity);
        float density = getResources().getDisplayMetrics().density;
        // Converts 15 dp to pixels, rounded to the nearest whole pixel. At density 2.0 this gives
        // (int)(30 + 0.5) = 30 px top and bottom; at 2.75 it gives (int)(41.25 + 0.5) = 41.
        header.setPadding(0, (int) (15 * density + 0.5f), 0, (int) (15 * density + 0.5f));
        // The header animates the outline of this text.
        header.initWithString("TIKU");
        header.setTextColor(Color.RED);
        header.setBackgroundColor(Color.parseColor("#11000000"));
        storeHousePtrFrame.setHeaderView(header);
        // Registered as a UI handler so the header animation follows the pull progress and refresh
        // state.
        storeHousePtrFrame.addPtrUIHandler(header);
        storeHousePtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the content cannot scroll further up, so normal
                // scrolling of the list does not start a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新，重新获取网络的数据
                if (exercisePresenter != null) {
                    // Only the chapter list is reloaded here; the daily stats reload only through
                    // the EventBus event.
                    exercisePresenter.loadTiKuData();
                }
                // The header closes after a fixed 150 ms, whether or not the load has returned;
                // the list updates whenever the result arrives.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        storeHousePtrFrame.refreshComplete();
                    }
                }, 150);
            }
        });
    }

    @OnClick({R.id.linetest_locker_image, R.id.linetest_zhineng, R.id.linetest_problem, R.id.linetest_sat, R.id.linetest_mockexam, R.id.ll_daily})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //弹出底部对话框
            case R.id.linetest_locker_image:
                showLockerDialog();
                break;
            case R.id.linetest_zhineng:
                // Shortcut codes "1" and "2" pass an empty name and chapter ids "0", while the
                // chapter taps further down pass "3" with real ids.
                startPractice("1", "", "0", "0", true);
                break;
            case R.id.linetest_problem:
                startPractice("2", "", "0", "0", true);
                break;
            case R.id.linetest_sat:
                //跳转到考试历史页面
                startActivity(new Intent(getActivity(), ExamHistoryActivity.class));
                break;
            case R.id.linetest_mockexam:
                //模拟竞赛
                startActivity(new Intent(getActivity(), WorMatchActivity.class));
                break;
            case R.id.ll_daily:
                // Tapping the daily panel when no data has loaded, or when the list is null or
                // empty, shows a toast and does nothing else.
                if (dailyExercise == null || dailyExercise.getData() == null || dailyExercise.getData().size() <= 0) {
                    ToastUtils.showToast(activity, "暂无每日一练数据!");
                    return;
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        //显示对话框
        CustomProgressDialog.createAndShow(activity, "正在加载", true, null);
    }

    @Override
    public void hideLoading() {
        // loadingDialog is created in initView before the network check, so it exists even
        // offline.
        loadingDialog.hide();
    }

    @Override
    public void onTiKuDataLoaded(ZYTiKuHomeTest data) {
        // A null or empty result leaves the adapter's current chapters in place, so a refresh that
        // returns nothing keeps the old list.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            List<ChapterEntity> entities = new ArrayList<>();
            for (int i = 0; i < data.getData().size(); i++) {
                ZYTiKuHomeTest.ZYTiKuTestItem testItem = data.getData().get(i);
                List<ZYTiKuHomeTest.ZYSmallZhangJieList> smallZhangJieList = testItem.getSmallZhangJieList();
                // Each server item becomes one ChapterEntity holding the big chapter and its small
                // chapters, in server order. The whole list replaces the adapter data in one call.
                entities.add(new ChapterEntity(testItem, smallZhangJieList));
            }
            adapter.setData(entities);
        }
    }

    /**
     * Opens the paper screen for a generated paper (isUser true) of the given chapters, as
     * LineTestFragment does.
     */
    private void startPractice(String questionFrom, String bigZhangJIeName, String bigZhangJIeId, String smallZhangJIeId, boolean isUser) {
        Intent intent = new Intent(activity, ZYTiKuKaoShiTestAvtivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ZuoTiMoShi", questionFrom);
        bundle.putString("paperName", bigZhangJIeName);
        bundle.putString("ZhangJieOneId", bigZhangJIeId);
        bundle.putString("ZhangJieTwoId", smallZhangJIeId);
        // Every caller in this class passes true.
        bundle.putBoolean("isZuJuan", isUser);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showMessage(String msg) {
        // Skips null or empty text, and also skips when the fragment has no activity.
        if (!TextUtils.isEmpty(msg) && activity != null) {
            ToastUtils.showToast(activity, msg);
        }
    }

    @Override
    public void showTip(String str) {
        AppPrefs.redirectToLoginIfSignedIn(activity, str, 1);
    }

    @Override
    public void onDailyExerciseLoaded(ZYDailyExerciseBean dailyExerciseBean) {
        //为每日练习数据装载一个实例
        dailyExercise = dailyExerciseBean;
        // The bean is stored even when it is empty, so the ll_daily click guard sees the latest
        // result. The panel is shown only for a non-empty list and is not hidden here, so a panel
        // shown earlier keeps its old text.
        if (dailyExerciseBean != null && dailyExerciseBean.getData() != null && dailyExerciseBean.getData().size() > 0) {
            ll_daily.setVisibility(View.VISIBLE);
            // Only the first entry is used. Each number is wrapped in a font tag, so a count of
            // 120 gives "<font ...>120</font>人已练习" and only the number is coloured.
            tv_yilianxi.setText(Html.fromHtml("<font color='#FEE532' size='30'>" + dailyExerciseBean.getData().get(0).getLianXiCount() + "</font>人已练习"));
            tv_lianxu.setText(Html.fromHtml("连续练习<font color='#FEE532' size='30'>" + dailyExerciseBean.getData().get(0).getRunningDays() + "</font>天"));
            tv_leiji.setText(Html.fromHtml("累计练习<font color='#FEE532' size='30'>" + dailyExerciseBean.getData().get(0).getAddupDays() + "</font>天"));

        }
    }

    /**
     * 显示底部弹出的对话框
     */
    private void showLockerDialog() {
        // A new Dialog is built on every tap, and lockerDialog keeps only the latest one for
        // onClick to dismiss.
        lockerDialog = new Dialog(getActivity(), R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.locker_dialog_layout, null);
        // All four items send their clicks to onClick in this fragment.
        root.findViewById(R.id.locker_lxjl).setOnClickListener(this);
        root.findViewById(R.id.locker_ctfp).setOnClickListener(this);
        root.findViewById(R.id.locker_tmsc).setOnClickListener(this);
        root.findViewById(R.id.locker_nlpg).setOnClickListener(this);
        //将布局设置给Dialog
        lockerDialog.setContentView(root);
        //获取Dialog所在的窗口
        Window dialogWindow = lockerDialog.getWindow();
        //设置Dialog从窗口底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗口的参数
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.x = 0;//设置x坐标
        layoutParams.y = 0;//设置y坐标
        // Full screen width in pixels, so the dialog spans the bottom edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED specs, so the height read next is the layout's natural
        // content height.
        root.measure(0, 0);
        layoutParams.height = root.getMeasuredHeight();
        layoutParams.alpha = 9f;//设置窗口的透明度
        dialogWindow.setAttributes(layoutParams);
        lockerDialog.show();//显示对话框
    }

    @Override
    public void onClick(View v) {
        // Each item dismisses the dialog if it is still showing before opening its screen;
        // locker_tmsc only dismisses.
        switch (v.getId()) {
            case R.id.locker_ctfp:
                if (lockerDialog != null && lockerDialog.isShowing()) {
                    lockerDialog.dismiss();
                }
                startActivity(new Intent(getActivity(), ZYErrorsActivity.class));
                break;
            case R.id.locker_lxjl:
                if (lockerDialog != null && lockerDialog.isShowing()) {
                    lockerDialog.dismiss();
                }
                startActivity(new Intent(getActivity(), ExamRecordActivity.class));
                break;
            case R.id.locker_nlpg:
                if (lockerDialog != null && lockerDialog.isShowing()) {
                    lockerDialog.dismiss();
                }
                startActivity(new Intent(getActivity(), ZYCapabilityAssessmentActivity.class));
                break;
            case R.id.locker_tmsc:
                if (lockerDialog != null && lockerDialog.isShowing()) {
                    lockerDialog.dismiss();
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onPause uses the same page name, so the analytics start and end match.
        MobclickAgent.onPageStart("ZYTiKuFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZYTiKuFragment");
    }

    @Override
    public void onBigChapterClick(ZYTiKuHomeTest.ZYTiKuTestItem testItem) {
        // A big chapter tap passes small chapter id "0" together with the big chapter's own name.
        startPractice("3", testItem.getBigZhangJieName(), testItem.getBigZhangJieId(), "0", true);
    }

    @Override
    public void onSmallChapterClick(ZYTiKuHomeTest.ZYTiKuTestItem testItem, ZYTiKuHomeTest.ZYSmallZhangJieList smallZhangJieList) {
        //跳转到章节练习
        startPractice("3", smallZhangJieList.getSmallZhangJieName(), testItem.getBigZhangJieId(), smallZhangJieList.getSmallZhangJieId(), true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView. Both follow the view's lifetime, so a
        // recreated view registers again.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateExerciseData(UpdateDailyExerciseBean updateDailyExerciseBean) {
        //更新每日一练数据
        if (exercisePresenter != null) {
            // Runs on the main thread. A fragment created offline has no presenter, so it ignores
            // the event.
            exercisePresenter.loadDailyExercise();
        }
    }
}
