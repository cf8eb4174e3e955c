/*
 * Shows trial lessons as an expandable list in which each group row carries its own list of
 * lessons as children. Setup binds the views and configures the pull-down header. Only when the
 * network is available does it create the presenter and ask it to load. The presenter answers
 * through onListLoaded, which fills the adapter's group and child lists in matching order. Pulling
 * down creates the presenter if the first load was skipped, then asks it to refresh. Tapping a
 * lesson with a non-empty top URL builds a low.m3u8 stream path and opens the player screen with
 * that lesson's name, id and saved position.
 */
package com.caldalia.activity;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.adapter.ShiTingAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYShiTing;
import com.caldalia.presenter.ShiTingPresenter;
import com.caldalia.contract.ShiTingContract;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 试听Activity
 */

public class ZYShiTingActivity extends ExpandableListActivity implements ShiTingContract.ShiTingView {

    /**
     * Created once in initView; hideLoading hides this instance.
     */
    private CustomProgressDialog loadingDialog;
    /**
     * Reassigned in initView from getExpandableListView, which returns the same android.R.id.list
     * view that ExpandableListActivity requires in its layout.
     */
    @BindView(android.R.id.list) ExpandableListView mShiTingList;
    @BindView(R.id.store_house_ptr_frame_shiting)
    PtrFrameLayout storeHousePtrFrame;
    /**
     * Starts with null group and child lists and is filled in onListLoaded.
     */
    private ShiTingAdapter adapter;
    /**
     * Stays null when there was no network at startup, until the first pull-to-refresh creates it.
     */
    private ShiTingPresenter shiTingPresenter;
    private TextView textView;
    @BindView(R.id.shiting_back)
    LinearLayout backImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // The layout must be set before initView, since binding and getExpandableListView look up
        // views in it.
        setContentView(R.layout.activity_home_shiting_layout);
        PushAgent.getInstance(this).onAppStart();
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        initView();
    }

    private void initView() {
        // Binding must run before initPtrFrame, which uses the bound refresh frame.
        ButterKnife.bind(this);
        initPtrFrame();
        mShiTingList = getExpandableListView();
        adapter = new ShiTingAdapter(ZYShiTingActivity.this, null, null);
        mShiTingList.setAdapter(adapter);
        loadingDialog = new CustomProgressDialog(this);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Without a network the presenter is not created, so the list stays empty until a
        // pull-to-refresh.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            shiTingPresenter = new ShiTingPresenter(this);
            shiTingPresenter.loadData();
        }

    }

    private void initPtrFrame() {

        storeHousePtrFrame.setResistance(1.7f);
        storeHousePtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        storeHousePtrFrame.setDurationToClose(200);
        storeHousePtrFrame.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, refresh starts on release once the pull passes 1.2 times the
        // header height, not while still pulling.
        storeHousePtrFrame.setPullToRefresh(false);
        storeHousePtrFrame.setKeepHeaderWhenRefresh(true);
        final StoreHouseHeader header = new StoreHouseHeader(ZYShiTingActivity.this);
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 15 dp to pixels, rounding to nearest: at density 2.0, 15*2+0.5=30.5 truncates
        // to 30 px, used as both top and bottom padding.
        int paddingPx = (int) (15 * scale + 0.5f);
        header.setPadding(0, paddingPx, 0, paddingPx);

        header.initWithString("ZYGK");
        header.setTextColor(0xffff0000);
        header.setBackgroundColor(Color.parseColor("#11000000"));
        storeHousePtrFrame.setHeaderView(header);
        // The header is also registered as a UI handler so it follows the pull and refresh states.
        storeHousePtrFrame.addPtrUIHandler(header);
        storeHousePtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Covers the case where startup skipped loading for lack of network.
                if (shiTingPresenter == null) {
                    shiTingPresenter = new ShiTingPresenter(ZYShiTingActivity.this);
                }
                shiTingPresenter.refreshData();

                // The header closes 150 ms later whether or not the refreshed data has arrived;
                // the list updates separately when onListLoaded is called.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        storeHousePtrFrame.refreshComplete();
                    }
                }, 150);
            }
        });
    }

    /**
     * Progress updates from the contract are ignored on this screen.
     */
    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.createAndShow(this, "正在加载...", true, null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void onListLoaded(final ZYShiTing shiTing) {
        // Group i of the adapter pairs with entry i of lessonLists, which the child-click handler
        // relies on to find a lesson by group and child position.
        adapter.setGroupList(shiTing.getList());
        final List<List<ZYShiTing.ShiTingLessonBean>> lessonLists = new ArrayList<List<ZYShiTing.ShiTingLessonBean>>();

        for (int i = 0; i < shiTing.getList().size(); i++) {

            lessonLists.add(shiTing.getList().get(i).getLessonList());
        }

        adapter.setChildList(lessonLists);
        adapter.notifyDataSetChanged();
        // The listener is replaced on every load and captures that load's lessonLists.
        mShiTingList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // i is the group position and i1 the child position within that group.
                String mSTTopUrl = lessonLists.get(i).get(i1).getTSTopUrl();
                // An empty top URL opens nothing but still consumes the click.
                if (mSTTopUrl.length() > 0) {
                    String urlPath = AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + mSTTopUrl + "/low.m3u8";

                    Intent intent = new Intent(ZYShiTingActivity.this, ZYm3u8PlayerDetailsActivity.class);
                    // The player is opened as non-live, with the lesson's saved play position and
                    // a fixed class id of -1.
                    intent.putExtra("isLive", false);
                    intent.putExtra("strVideoPath", urlPath);
                    intent.putExtra("lessonName", lessonLists.get(i).get(i1).getLessonName());
                    intent.putExtra("currPosition", lessonLists.get(i).get(i1).getPlayPosition());
                    intent.putExtra("lessonId", Integer.valueOf(lessonLists.get(i).get(i1).getLessonId()));
                    intent.putExtra("classId", -1);
                    startActivity(intent);

                }
                // Returning true marks the click as handled in every case.
                return true;
            }
        });
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        // The analytics call follows super.onResume and pairs with the onPause call below to track
        // this page.
        super.onResume();
        //友盟SDK
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟SDK
        MobclickAgent.onPause(this);
    }
}
