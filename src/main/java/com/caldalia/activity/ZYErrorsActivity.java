/*
 * Shows the top level of the wrong-answer list: when a network is available, initView asks an
 * ErrorDeleter to load errors, and the presenter reports back through the
 * ErrorsContract.ErrorsView callbacks of this activity. showErrors fills the title, the count and
 * a RecyclerView from the first data entry only. Tapping a row opens ZYErrorsNumActivity with that
 * row's name and id. Pull-to-refresh is set up only when loading starts, and its handler closes
 * the header after 150 ms without reloading anything.
 */
package com.caldalia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.adapter.ErrorsAdapter;
import com.caldalia.common.ItemClickListener;
import com.caldalia.customview.ToastHelper;
import com.caldalia.been.ZYDoMsgBean;
import com.caldalia.been.ZYErrorsBean;
import com.caldalia.been.ZYErrorsItemListBean;
import com.caldalia.customview.MultipleStatusView;
import com.caldalia.presenter.ErrorDeleter;
import com.caldalia.contract.ErrorsContract;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.List;

/**
 * 错题考试总界面
 */
public class ZYErrorsActivity extends ZYBaseTiKuActivity implements ErrorsContract.ErrorsView{

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_zyerrors;
    }

    private TextView errorsNumText;
    private RecyclerView errorsRecycler;
    private TextView allText;
    private CustomProgressDialog loadingDialog;
    private MultipleStatusView statusView;



    /**
     * Finds the views and resets the status view to content first, so an empty view left over from
     * an earlier load is cleared. Without a network only a toast is shown: no load starts and
     * ptrFrame is never configured.
     */
    @Override
    protected void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        errorsNumText = findViewById(R.id.errors_num);
        errorsRecycler = findViewById(R.id.errors_recycler);
        allText = findViewById(R.id.errors_all);
        // ptrFrame is declared further down, but it is assigned here before initPtrFrame reads it.
        ptrFrame = findViewById(R.id.errors_ptr_frame);
        statusView = findViewById(R.id.zyerrors_multiple_status_view);
        if (statusView != null){
            statusView.showContent();
        }
        loadingDialog = new CustomProgressDialog(this);
        if (!NetworkUtils.isNetworkAvailable(this)) { //没有网络
            Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            // The presenter is not kept in a field. Its results arrive only through showErrors,
            // showError and the other view callbacks below.
            new ErrorDeleter(this).loadErrors();
            initPtrFrame();
        }
    }

    private PtrFrameLayout ptrFrame;
    /**
     * Tunes the pull-to-refresh frame. A resistance of 1.7 slows the pull. A refresh triggers once
     * the pull reaches 1.2 times the header height. setPullToRefresh(false) makes the refresh
     * start on release rather than while dragging.
     */
    private void initPtrFrame(){
        ptrFrame.setResistance(1.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        // header
        final StoreHouseHeader header = new StoreHouseHeader(this);
        float scale = getResources().getDisplayMetrics().density;
        // Converts 15 dp to pixels, rounding to the nearest pixel. At density 2.0, 15 * 2.0 + 0.5
        // = 30.5, which truncates to 30 px. At density 1.5 the sum is 23.0, giving 23 px.
        header.setPadding(0, (int) (15 * scale + 0.5f),0,(int)(15 * scale + 0.5f));
        header.initWithString("TIKU");
        header.setTextColor(Color.RED);
        // The ARGB value has alpha 0x11 out of 0xFF, so the header background is an almost
        // transparent black.
        header.setBackgroundColor(Color.parseColor("#11000000"));
        ptrFrame.setHeaderView(header);
        // The header is registered as a UI handler as well as set as the header view, so it
        // receives pull progress and animates its text.
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the content cannot scroll further up, so a pull
                // in the middle of the list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Nothing is reloaded here; the header is simply closed 150 ms after the refresh
                // starts.
                frame.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ptrFrame.refreshComplete();
                    }
                }, 150);
            }

        });
    }

    /**
     * The public (View) signature is the form an XML onClick attribute needs. It closes this
     * screen.
     */
    public void getFinish(View view)
    {
        finish();
    }

    /**
     * Returns early while the activity is finishing, so no dialog is attached to a closing window.
     */
    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && !loadingDialog.isDialogShowing()){
            CustomProgressDialog.createAndShow(this, getResources().getString(R.string.string_toast_loading), true, null);
        }
    }

    @Override
    public void hideLoading() {
        // In both branches loadingDialog is hidden whenever the activity is not finishing and the
        // dialog exists.
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.hide();
        } else if (!isFinishing() && loadingDialog!=null) {
            loadingDialog.hide();
        }
    }

    @Override
    public void showErrors(final ZYErrorsBean obtain) {
        // The empty view is shown when the response, its data list, or the first entry's numss
        // list is null or empty. Only data.get(0) is used; any later entries are ignored.
        if (obtain == null || obtain.getData() == null
                 || obtain.getData().size() <= 0
                 ||obtain.getData().get(0).getNumss() == null
                 || obtain.getData().get(0).getNumss().size() <= 0){
            if (statusView != null){
                statusView.showEmpty("");
            }
            return;
        }
        if (statusView != null){
            statusView.showContent();
        }
        ZYErrorsBean.ZYErrorNumssBean data = obtain.getData().get(0);
        final List<ZYErrorsBean.ZYErrorsItem> numss = data.getNumss();
        // An empty LName leaves whatever text allText already had.
        if (!TextUtils.isEmpty(data.getLName())){
            allText.setText(data.getLName());
        }
        // Appending "" produces a String, so setText never treats the number as a string resource
        // id.
        errorsNumText.setText(data.getNumber() + "");
        // A new layout manager and adapter are created on every successful call, which replaces
        // whatever list was shown before.
        errorsRecycler.setLayoutManager(new LinearLayoutManager(this));
        ErrorsAdapter adapter = new ErrorsAdapter(ZYErrorsActivity.this,numss);
        errorsRecycler.setAdapter(adapter);
        // The listener captures the same numss list the adapter was built from, so position
        // indexes the row the user tapped.
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ZYErrorsActivity.this, ZYErrorsNumActivity.class);
                Bundle bundle = new Bundle();
                // The keys "title" and "SerobjectID" must match those read in
                // ZYErrorsNumActivity.onPreCreate.
                bundle.putString("title",numss.get(position).getLName());
                bundle.putString("SerobjectID",numss.get(position).getSerobjectID());
                intent.putExtras(bundle);
                ZYErrorsActivity.this.startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
    }

    @Override
    public void showErrorItems(ZYErrorsItemListBean obtain) {

    }

    @Override
    public void showDoMsg(ZYDoMsgBean obj) {

    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.makeToast(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking uses the literal "ZYErrorsActivity". onPageStart here pairs with onPageEnd
        // in onPause.
        MobclickAgent.onPageStart("ZYErrorsActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZYErrorsActivity");
    }
}
