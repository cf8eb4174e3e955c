/*
 * Shows the user's list of addresses in a pull-to-refresh RecyclerView and lets them add one, open
 * one in ZYInsertAddressActivity, delete one, or mark one as default. A long-lived presenter loads
 * the list, and showAddressList rebuilds the adapter from each result. Each row action opens a
 * confirm dialog that builds its own single-use presenter for that record. The update and delete
 * callbacks show any error message and reload through the long-lived presenter. The add button and
 * the row button both start ZYInsertAddressActivity with request code 1, and a returned result
 * code of 2 triggers a reload.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYAddressManager;
import com.caldalia.presenter.AddressManagerPresenter;
import com.caldalia.contract.AddressManagerContract;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.SmoothCheckBox;
import com.caldalia.utils.StatusBarUtils;
import com.caldalia.config.AppPrefs;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

public class ZYAddressManagerActivity extends Activity implements AddressManagerContract.AddressManagerView {
    @BindView(R.id.avtivity_address_list)
    RecyclerView addressListview;
    @BindView(R.id.store_house_ptr_frame_address)
    PtrFrameLayout storeHousePtrFrame;
    @BindView(R.id.address_list_back)
    LinearLayout backImage;
    @BindView(R.id.no_address_data_layout)
    RelativeLayout noDataLayout;
    /**
     * Created once in initViews. Every reload goes through it: first load, pull-to-refresh, dialog
     * cancel, returned results, and the update and delete callbacks.
     */
    private AddressManagerPresenter addressPresenter;
    private CommonAdapter<ZYAddressManager.ZYAddressManagerBeen> addressAdapter;
    private CustomProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_address_manager_list);
        PushAgent.getInstance(this).onAppStart();
        // Called after setContentView because ButterKnife.bind inside it looks up views in the
        // layout inflated just above.
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        ButterKnife.bind(this);
        // Runs right after binding because it configures the bound frame. Its refresh handler
        // reads addressPresenter, which is assigned a few lines below, before any pull gesture can
        // be delivered.
        initPtrFrame();
        addressListview.setLayoutManager(new LinearLayoutManager(this));
        addressListview.setItemAnimator(new DefaultItemAnimator());
        loadingDialog=new CustomProgressDialog(this);
        addressPresenter = new AddressManagerPresenter(this);
        // Initial fetch of the list. The same call is repeated for every later reload.
        addressPresenter.loadAddresses();
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reached through the debouncing listener set up by ZYAddressManagerActivity_ViewBinding. It
     * starts the insert screen with no extras and request code 1, so onActivityResult handles its
     * return like a row's.
     */
    @OnClick(R.id.question_ask_commit)
    public void onClick() {
        Intent insertAddressAvtivity=new Intent(ZYAddressManagerActivity.this,ZYInsertAddressActivity.class);
        startActivityForResult(insertAddressAvtivity,1);
    }

    /**
     * 设置下拉属性
     */
    private void initPtrFrame() {
        // 阻尼系数
        storeHousePtrFrame.setResistance(1.7f);
        //触发刷新时移动的位置距离界面上方高度
        storeHousePtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        //回弹时长
        storeHousePtrFrame.setDurationToClose(200);
        // Time in milliseconds the header takes to collapse once the refresh is marked complete.
        storeHousePtrFrame.setDurationToCloseHeader(1000);
        //下拉刷新
        storeHousePtrFrame.setPullToRefresh(false);
        //刷新时保持头部
        storeHousePtrFrame.setKeepHeaderWhenRefresh(true);
        final StoreHouseHeader header = new StoreHouseHeader(this);
        final float density = getResources().getDisplayMetrics().density;
        // Converts 15dp to pixels, and the added 0.5 rounds instead of truncating. At density 2.0
        // the padding is 15*2+0.5=30.5, cast to 30 px. At density 1.5 it is 23.0, giving 23 px.
        header.setPadding(0, (int) (15 * density + 0.5f), 0, (int) (15 * density + 0.5f));
        header.initWithString("ADDRESS");
        header.setTextColor(Color.RED);
        header.setBackgroundColor(Color.parseColor("#11000000"));
        storeHousePtrFrame.setHeaderView(header);
        // Adding the header as a UI handler lets it react to pull progress. setHeaderView only
        // places it in the frame.
        storeHousePtrFrame.addPtrUIHandler(header);

        storeHousePtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Allows a refresh only when the list is scrolled to its top, so a downward drag
                // in the middle of the list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                addressPresenter.loadAddresses();
                // The header is closed on a fixed 150 ms timer, not when the reloaded data
                // arrives.
                ptrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        storeHousePtrFrame.refreshComplete();
                    }
                }, 150);
            }
        });
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.createAndShow(this,"正在加载...",true,null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void showAddressList(ZYAddressManager addressManager) {
        // getAddressList must not be null. An empty list shows the no-data layout but still
        // installs an adapter with zero rows.
        if(addressManager.getAddressList().size() == 0){
            noDataLayout.setVisibility(View.VISIBLE);
        }else {
            noDataLayout.setVisibility(View.GONE);
        }
        // Built anew on every call rather than updated in place, so the rows always reflect the
        // last list passed in.
        addressAdapter = new CommonAdapter<ZYAddressManager.ZYAddressManagerBeen>(this, R.layout.activity_address_manager_item, addressManager.getAddressList()) {
            @Override
            protected void convert(ViewHolder viewHolder, final ZYAddressManager.ZYAddressManagerBeen item, int position) {
                getWindowManager();
                viewHolder.setText(R.id.address_name, item.getXingMing());
                viewHolder.setText(R.id.address_mobile, item.getMobile());
                viewHolder.setText(R.id.address_xiangqing, item.getAddress());
                SmoothCheckBox smoothCheckBox= (SmoothCheckBox) viewHolder.getView(R.id.address_checkBox);
                // An isDefault of 1 shows as checked, and any other value shows as unchecked.
                smoothCheckBox.setChecked(item.getIsDefault() == 1);
                smoothCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                        // Checking passes 1 and unchecking passes 0. The box has already changed
                        // on screen when the dialog opens, so the dialog's cancel button reloads
                        // the list to redraw it from the data.
                        if(isChecked){
                            showSetDefaultDialog("确认设置为默认地址 ？",item.getTableId(),1);
                        }else {
                            showSetDefaultDialog("确认取消设置的默认地址 ？",item.getTableId(),0);
                        }
                    }
                });
                viewHolder.getView(R.id.bianji_address_but).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent bianjiAvtivity=new Intent(ZYAddressManagerActivity.this,ZYInsertAddressActivity.class);
                        // The keys written here must match the ones ZYInsertAddressActivity reads.
                        // It receives the row's id together with its current name, mobile and
                        // address values.
                        ZYAddressManager.ZYAddressManagerBeen insertItem = item;
                        bianjiAvtivity.putExtra("tableId",insertItem.getTableId());
                        bianjiAvtivity.putExtra("xinMing",insertItem.getXingMing());
                        bianjiAvtivity.putExtra("mobile",insertItem.getMobile());
                        bianjiAvtivity.putExtra("address",insertItem.getAddress());
                        // Uses the same request code 1 as the add button, so both returns are
                        // handled by one case in onActivityResult.
                        startActivityForResult(bianjiAvtivity,1);
                    }
                });
                viewHolder.getView(R.id.delete_address_but).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(item.getTableId());
                    }
                });
            }
        };

        LoadMoreWrapper<ZYAddressManager.ZYAddressManagerBeen> adapterWrapper = new LoadMoreWrapper<ZYAddressManager.ZYAddressManagerBeen>(addressAdapter);

        addressListview.setAdapter(adapterWrapper);
    }

    /**
     * 设置默认地址dialog
     */
    private void showSetDefaultDialog(String dialogText, final int recordId, final int isDefault){
        // A separate presenter per dialog carries this row's id and the 0 or 1 flag, so confirming
        // never touches the long-lived list presenter's state.
        final AddressManagerPresenter addressManagerPresenter = new AddressManagerPresenter(recordId,isDefault,this);
        DialogBuilder builder=new DialogBuilder(this);
        builder.createAlertDialog().setTitle("设置默认地址")
                .setMessage(dialogText)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addressManagerPresenter.confirmSetDefault();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reloading on cancel resets the checkbox the user toggled before the
                        // dialog opened.
                        addressPresenter.loadAddresses();
                    }
                })
                .show(true);
    }

    /**
     * 删除dialog
     */
    private void showDeleteDialog(final int recordId){
        // This constructor takes only the record id. Nothing changes until the positive button
        // calls confirmDelete.
        final AddressManagerPresenter addressManagerPresenter = new AddressManagerPresenter(recordId,this);
        DialogBuilder builder=new DialogBuilder(this);
        builder.createAlertDialog().setTitle("删除地址")
                .setMessage("确定删除收货地址 ?")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addressManagerPresenter.confirmDelete();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show(true);
    }

    @Override
    public void onAddressUpdated(ZYAddressManager updatedAddress) {
        // A null error message means no toast is shown. The list is reloaded in both cases.
        if(updatedAddress.geterrMsg() != null){
            Toast.makeText(this,updatedAddress.geterrMsg(),Toast.LENGTH_SHORT).show();
        }
        addressPresenter.loadAddresses();
    }

    @Override
    public void onAddressDeleted(ZYAddressManager deletedAddress) {
        if(deletedAddress.geterrMsg() != null){
            Toast.makeText(this,deletedAddress.geterrMsg(),Toast.LENGTH_SHORT).show();
        }
        addressPresenter.loadAddresses();
    }

    @Override
    public void showToast(String toastMessage) {
        Toast.makeText(this,toastMessage,Toast.LENGTH_SHORT).show();
    }


    @Override
    public void showError(String errorMessage) {
        // Errors are not shown here but handed to AppPrefs together with this screen's code 7.
        AppPrefs.redirectToLoginIfSignedIn(this, errorMessage, 7);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 2 paired with request code 1 reloads. Any other return, including a
        // cancelled one with result code 0, leaves the list as it is.
        switch (resultCode){
            case 2:
                switch (requestCode){
                    case 1:
                        addressPresenter.loadAddresses();
                        break;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent can track the time spent on
        // this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
