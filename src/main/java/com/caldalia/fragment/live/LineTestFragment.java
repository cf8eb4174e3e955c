/*
 * Runs the line-test practice home screen. It has an expandable list of chapters and sub-chapters
 * loaded through TiKuPresenter, a pull-to-refresh header that reloads that list, tiles that open
 * the match and exam-history screens, and a bottom dialog linking to records, errors, collections
 * and assessment. onCreateView inflates the layout, finds the list and refresh frame by id in
 * initView, and only then binds the ButterKnife fields. The presenter reports back through
 * onTiKuDataLoaded, which fills the adapter and installs the child-click listener that starts a
 * composed paper. onResume and onPause bracket analytics page timing.
 */
package com.caldalia.fragment.live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.a.TikuExpandableAdapter;
import com.caldalia.activity.ZYErrorsActivity;
import com.caldalia.activity.ZYTopicCollectionActivity;
import com.caldalia.activity.mine.ZYCapabilityAssessmentActivity;
import com.caldalia.activity.tiku.ZYTiKuKaoShiTestAvtivity;
import com.caldalia.activity.wor.ExamHistoryActivity;
import com.caldalia.activity.wor.ExamRecordActivity;
import com.caldalia.activity.wor.WorMatchActivity;
import com.caldalia.customview.ToastHelper;
import com.caldalia.been.ZYDailyExerciseBean;
import com.caldalia.been.ZYTiKuHomeTest;
import com.caldalia.fragment.tiku.TiKuContract;
import com.caldalia.fragment.tiku.TiKuPresenter;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 线测 陪练
 */

public class LineTestFragment extends Fragment implements TiKuContract.TiKuView, View.OnClickListener {


    /**
     * Set in onCreateView after initView. onDestroyView unbinds it, which nulls the five bound
     * views and removes their click listeners.
     */
    Unbinder unbinder;
    @BindView(R.id.linetest_zhineng)
    LinearLayout linetestZhineng;
    @BindView(R.id.linetest_problem)
    LinearLayout linetestProblem;
    @BindView(R.id.linetest_sat)
    LinearLayout linetestSat;
    @BindView(R.id.linetest_mockexam)
    LinearLayout linetestMockexam;
    @BindView(R.id.linetest_locker_image)
    ImageView linetestLockerImage;
    /**
     * tikuList and ptrFrame are looked up by hand in initView, which runs before ButterKnife.bind,
     * so the bound fields cannot be used there.
     */
    private ExpandableListView tikuList;
    private TikuExpandableAdapter adapter;
    private PtrFrameLayout ptrFrame;
    private View rootView;
    private Context context;
    private TiKuPresenter presenter;
    private CustomProgressDialog loadingDialog;
    /**
     * Holds the most recently shown locker dialog; onClick dismisses it before starting the chosen
     * screen.
     */
    private Dialog lockerDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_linetest_layout, container, false);
        StatusBarHelper statusHelper = new StatusBarHelper(getActivity());
        statusHelper.setStatusBarResource(R.mipmap.zhuangtailan_xc);
        context = getActivity();

        initView();
        // Because binding comes after initView, every @BindView field is still null inside
        // initView and initPtrFrame.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initView() {
        tikuList = (ExpandableListView) rootView.findViewById(R.id.tiku_list);
        ptrFrame = (PtrFrameLayout) rootView.findViewById(R.id.store_tiku_ptr_frame);

        initPtrFrame();

        // The adapter starts with null group and child lists; onTiKuDataLoaded fills them.
        adapter = new TikuExpandableAdapter(context, null, null);
        tikuList.setAdapter(adapter);

        loadingDialog = new CustomProgressDialog(context);

        // Offline, only a toast is shown, and presenter stays null until the first pull creates
        // it.
        if (!NetworkUtils.isNetworkConnected(context)) {
            Toast.makeText(context, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            presenter = new TiKuPresenter(this);
            presenter.loadTiKuData();
        }
    }

    private void initPtrFrame() {
        // Pull feel: a resistance of 1.7 damps the drag. Release past 1.2 header heights starts
        // the refresh, and the header stays shown during it. Closing takes 200 ms back to the
        // refresh point and 1000 ms to hide the header.
        ptrFrame.setResistance(1.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);

        final StoreHouseHeader header = new StoreHouseHeader(context);
        // Screen density converts 15 dp of top and bottom padding to pixels with rounding: at
        // density 3.0, 15 * 3.0 + 0.5 = 45.5, cast to 45 px.
        float mRotateAniTime = getResources().getDisplayMetrics().density;
        header.setPadding(0, (int) (15 * mRotateAniTime + 0.5f), 0, (int) (15 * mRotateAniTime + 0.5f));
        header.initWithString("TIKU");
        header.setTextColor(Color.RED);
        header.setBackgroundColor(Color.parseColor("#11000000"));
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {

                // Pulling is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, headerView);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // 无网络启动时尚未创建
                if (presenter == null) {
                    presenter = new TiKuPresenter(LineTestFragment.this);
                }
                presenter.loadTiKuData();
                // Runs 150 ms after loadTiKuData is called, without waiting for its result.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrFrame.refreshComplete();
                    }
                }, 150);
            }
        });
    }


    @Override
    public void showLoading() {
        CustomProgressDialog.createAndShow(context, "正在加载", true, null);

    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void onTiKuDataLoaded(final ZYTiKuHomeTest tiku) {
        // A null or empty result returns early, so the adapter keeps whatever groups it already
        // shows.
        if (tiku == null || tiku.getData() == null || tiku.getData().size() <= 0) return;

        for (int i = 0, m = tiku.getData().size(); i < m; i++) {
        }
        // Group i in the adapter and childList.get(i) come from the same data entry, so the two
        // lists stay index-aligned.
        adapter.setGroupList(tiku.getData());
        // For groups G0 with sub-chapters a, b, c and G1 with d, childList is [[a, b, c], [d]]. A
        // tap on group 1, child 0 then opens d under G1's big chapter id.
        final List<List<ZYTiKuHomeTest.ZYSmallZhangJieList>> childList = new ArrayList<List<ZYTiKuHomeTest.ZYSmallZhangJieList>>();
        for (int i = 0; i < tiku.getData().size(); i++) {
            childList.add(tiku.getData().get(i).getSmallZhangJieList());
        }
        adapter.setChildList(childList);
        adapter.notifyDataSetChanged();

        // The listener is replaced on each onTiKuDataLoaded call and uses this call's tiku and childList.
        tikuList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The tapped sub-chapter supplies the paper name and the small chapter id; the
                // matching group entry in tiku supplies the big chapter id.
                startPaperActivity("3",//做题模式
                        childList.get(groupPosition).get(childPosition).getSmallZhangJieName(),//试卷名称
                        tiku.getData().get(groupPosition).getBigZhangJieId(),//大章节
                        childList.get(groupPosition).get(childPosition).getSmallZhangJieId(),//小章节
                        true);//是否组卷，true组卷，false是现有试卷
                return true;
            }
        });
    }

    /**
     * Packs the arguments under fixed string keys and starts ZYTiKuKaoShiTestAvtivity with them.
     */
    private void startPaperActivity(String mode, String paperName, String zhangJieOneId, String zhangJieTwoId, boolean isZuJuan) {
        Intent intent = new Intent(context, ZYTiKuKaoShiTestAvtivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ZuoTiMoShi", mode);
        bundle.putString("paperName", paperName);
        bundle.putString("ZhangJieOneId", zhangJieOneId);
        bundle.putString("ZhangJieTwoId", zhangJieTwoId);
        bundle.putBoolean("isZuJuan", isZuJuan);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showMessage(String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTip(String message) {
        // A duration of 1 is the value of Toast.LENGTH_LONG.
        ToastHelper.makeToast(context, message, 1).show();
    }

    @Override
    public void onDailyExerciseLoaded(ZYDailyExerciseBean dailyExerciseBean) {
        // This screen has no daily-exercise row and never asks for it.
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end use the same name, ZYTiKuFragment, so the analytics agent pairs
        // them into one page visit. Changing one name without the other breaks the pair.
        MobclickAgent.onPageStart("ZYTiKuFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZYTiKuFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.linetest_locker_image, R.id.linetest_zhineng, R.id.linetest_problem, R.id.linetest_sat, R.id.linetest_mockexam})
    public void onViewClicked(View view) {
        // Dispatches bound clicks by view id: the locker image opens the bottom dialog, mockexam
        // opens WorMatchActivity, and sat opens ExamHistoryActivity.
        switch (view.getId()) {
            case R.id.linetest_locker_image:
                showLockerDialog();
                break;
            case R.id.linetest_mockexam:
                Intent intent = new Intent(getActivity(), WorMatchActivity.class);
                startActivity(intent);
                break;
            case R.id.linetest_sat:
                Intent intentSate = new Intent(getActivity(), ExamHistoryActivity.class);
                startActivity(intentSate);
                break;
        }
    }

    private void showLockerDialog() {
        // A new Dialog is built on every tap and stored in lockerDialog, replacing any reference
        // to an earlier one.
        Dialog dialog = lockerDialog = new Dialog(getActivity(), R.style.BottomDialog);
        LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.locker_dialog_layout, null);
        // All four entries route to this fragment's onClick, which tells them apart by view id.
        dialogLayout.findViewById(R.id.locker_lxjl).setOnClickListener(LineTestFragment.this);
        dialogLayout.findViewById(R.id.locker_ctfp).setOnClickListener(LineTestFragment.this);
        dialogLayout.findViewById(R.id.locker_tmsc).setOnClickListener(LineTestFragment.this);
        dialogLayout.findViewById(R.id.locker_nlpg).setOnClickListener(LineTestFragment.this);

        dialog.setContentView(dialogLayout);
        Window dialogWindow = dialog.getWindow();
        // The dialog window is anchored to the bottom with zero offsets, and its width is set to
        // the full screen width in pixels.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // measure(0, 0) passes an unspecified spec on both axes, since 0 is
        // MeasureSpec.UNSPECIFIED with size 0. The measured height is therefore the layout's
        // natural height, which then becomes the window height.
        dialogLayout.measure(0, 0);
        lp.height = dialogLayout.getMeasuredHeight();

        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before navigating, so it is not left open over this screen when
        // the user comes back.
        if (lockerDialog != null) {
            lockerDialog.dismiss();
        }
        switch (v.getId()) {
            case R.id.locker_lxjl:
                startActivity(new Intent(getActivity(), ExamRecordActivity.class));
                break;
            case R.id.locker_ctfp:
                startActivity(new Intent(getActivity(), ZYErrorsActivity.class));
                break;
            case R.id.locker_tmsc:
                startActivity(new Intent(getActivity(), ZYTopicCollectionActivity.class));
                break;
            case R.id.locker_nlpg:
                startActivity(new Intent(getActivity(), ZYCapabilityAssessmentActivity.class));
                break;
        }
    }
}
