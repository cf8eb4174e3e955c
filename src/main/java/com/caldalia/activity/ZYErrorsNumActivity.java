/*
 * Shows the wrong-answer items inside one group, identified by a SerobjectID string. onPreCreate
 * restores the id and title, initView builds an empty adapter, the header and pull-to-refresh, and
 * each onResume asks an ErrorDeleter to load that group's items. showErrorItems keeps the result
 * in items and in the adapter. A tap opens ZYTiKuKaoShiAnalysisActivity with the tapped item's
 * paper fields and two boolean flags.
 */
package com.caldalia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.adapter.ErrorsNumAdapter;
import com.caldalia.activity.tiku.jiexi.ZYTiKuKaoShiAnalysisActivity;
import com.caldalia.common.ItemClickListener;
import com.caldalia.customview.ToastHelper;
import com.caldalia.been.ZYDoMsgBean;
import com.caldalia.been.ZYErrorsBean;
import com.caldalia.been.ZYErrorsItemListBean;
import com.caldalia.customview.MultipleStatusView;
import com.caldalia.presenter.ErrorDeleter;
import com.caldalia.contract.ErrorsContract;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class ZYErrorsNumActivity extends ZYBaseTiKuActivity implements ErrorsContract.ErrorsView {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zyerrors_num;
    }

    @BindView(R.id.errors_num_heardTitle)
    TextView errorsNumHeardTitle;
    @BindView(R.id.errors_num_heardFrame)
    FrameLayout errorsNumHeardFrame;

    @BindView(R.id.errors_num_recycler)
    RecyclerView errorsNumRecycler;

    @BindView(R.id.errors_num_ptr_frame)
    PtrFrameLayout errorsNumPtrFrame;
    private CustomProgressDialog loadingDialog;
    /**
     * When this is null or empty, onResume shows a data-error toast instead of loading.
     */
    private String serobjectId;
    private String title;
    private ErrorsNumAdapter adapter;
    private ErrorDeleter errorsPresenter;
    @BindView(R.id.zyerrors_num_multiple_status_view)
    MultipleStatusView multipleStatusView;

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        // The id and title are read only when the Bundle passed in is non-null; otherwise both
        // stay null. Bundle.getString with a default returns that default when the key is absent.
        if (savedInstanceState != null){
            serobjectId = savedInstanceState.getString("SerobjectID","");
            title = savedInstanceState.getString("title", getResources().getString(R.string.string_error_test_title));
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadingDialog = new CustomProgressDialog(this);
        errorsNumRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list so it is attached before any data arrives;
        // showErrorItems fills it later through setData.
        adapter = new ErrorsNumAdapter(ZYErrorsNumActivity.this,new ArrayList<ZYErrorsItemListBean.ZYErrorsItemListItemBean>());
        errorsNumRecycler.setAdapter(adapter);
        if (multipleStatusView != null){
            multipleStatusView.showContent();
        }
        // A null title leaves the header text from the layout.
        if (title != null){
            errorsNumHeardTitle.setText(title);
        }
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // items stays null until a non-empty result arrives, so taps before then, or at
                // positions past its end, do nothing.
                if (items == null || items.size() <= position){
                    return;
                }
                ZYErrorsItemListBean.ZYErrorsItemListItemBean bean = items.get(position);
                Intent intent = new Intent(ZYErrorsNumActivity.this, ZYTiKuKaoShiAnalysisActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("paperId", bean.getPaperId());
                bundle.putString("sbjId", bean.getSbjId());
                bundle.putString("ZuoTiMoShi", bean.getZuoTiMoShi());
                // Both flags are always true from this screen. They travel with paperId, sbjId,
                // ZuoTiMoShi and rId to the analysis activity.
                bundle.putBoolean("isError",true);
                bundle.putBoolean("isRecords", true);
                bundle.putString("rId", bean.getRId());
                intent.putExtras(bundle);
                ZYErrorsNumActivity.this.startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
        // The presenter is created here, and onResume creates it again only if this has not run.
        initPtrFrame();
        errorsPresenter = new ErrorDeleter(this);
    }

    private void initPtrFrame(){
        errorsNumPtrFrame.setResistance(1.7f);
        errorsNumPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        errorsNumPtrFrame.setDurationToClose(200);
        errorsNumPtrFrame.setDurationToCloseHeader(1000);
        errorsNumPtrFrame.setPullToRefresh(false);
        errorsNumPtrFrame.setKeepHeaderWhenRefresh(true);
        // header
        final StoreHouseHeader header = new StoreHouseHeader(this);
        float scale = getResources().getDisplayMetrics().density;
        header.setPadding(0, (int) (15 * scale + 0.5f),0,(int)(15 * scale + 0.5f));
        header.initWithString("TIKU");
        header.setTextColor(Color.RED);
        header.setBackgroundColor(Color.parseColor("#11000000"));
        errorsNumPtrFrame.setHeaderView(header);
        errorsNumPtrFrame.addPtrUIHandler(header);
        errorsNumPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // As in the top-level screen, a refresh only closes the header after 150 ms and
                // does not reload items.
                frame.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        errorsNumPtrFrame.refreshComplete();
                    }
                }, 150);
            }

        });
    }

    public void getFinish(View view)
    {
        finish();
    }

    /**
     * Loads on every resume, not just the first, so the list is fetched again after returning from
     * the analysis screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ZYErrorsNumActivity");
        if (errorsPresenter == null){
            errorsPresenter = new ErrorDeleter(this);
        }
        if (!TextUtils.isEmpty(serobjectId)){
            errorsPresenter.loadErrorItems(serobjectId);
        }else{
            showError(getResources().getString(R.string.string_toast_data_error));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZYErrorsNumActivity");
    }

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
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.hide();
        } else if (!isFinishing() && loadingDialog!=null) {
            loadingDialog.hide();
        }
    }

    /**
     * Set only by showErrorItems and read by the click listener. It is the same list handed to the
     * adapter, so positions match the rows shown.
     */
    private List<ZYErrorsItemListBean.ZYErrorsItemListItemBean> items;
    @Override
    public void showErrors(ZYErrorsBean obtain) {

    }

    @Override
    public void showErrorItems(ZYErrorsItemListBean obtain) {
        // On an empty result only the empty view is shown; items and the adapter keep whatever
        // they held before.
        if (obtain == null || obtain.getData() == null || obtain.getData().size() <= 0){
            if (multipleStatusView != null){
                multipleStatusView.showEmpty("");
            }
            return;
        }
        if (multipleStatusView != null){
            multipleStatusView.showContent();
        }
        items = obtain.getData();
        adapter.setData(obtain.getData());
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
}
