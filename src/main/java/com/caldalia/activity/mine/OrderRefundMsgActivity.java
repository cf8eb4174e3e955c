/*
 * Shows the refund details of one sub-order and lets the user submit them. The load runs as
 * request code 1 with the orderId and subOrderId extras, and a confirmed tap on submit sends
 * request code 3 with the loaded refund's order id and table id. Both replies arrive in
 * onRequestSuccess: code 1 fills the rows from the OrderRefundBeen, and any other non-null reply
 * except code 2 closes the screen. Two bottom dialogs are also built here: a bank picker filled
 * with generated entries, and a two-level address picker over a generated province and city tree.
 * The address picker keeps its picks in selectedCities and writes them to the address row when the
 * dialog closes.
 */
package com.caldalia.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.caldalia.R;
import com.caldalia.adapter.AddressAdapter;
import com.caldalia.adapter.AddressChoiceAdapter;
import com.caldalia.adapter.OrderSearchAllBankAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.CityInfo;
import com.caldalia.been.OrderRefundBeen;
import com.caldalia.been.OrderSearchBankBeen;
import com.caldalia.customview.MultipleStatusView;
import com.caldalia.customview.nicedialog.BaseNiceDialog;
import com.caldalia.customview.nicedialog.DialogDismissListener;
import com.caldalia.customview.nicedialog.NiceDialog;
import com.caldalia.customview.nicedialog.NiceViewHolder;
import com.caldalia.customview.nicedialog.ViewConvertListener;
import com.caldalia.customview.recyclerview.adapter.OnItemClickListener2;
import com.caldalia.presenter.OrderRefundPresenter;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.FlowLayout;
import com.caldalia.utils.TextTextHorView;

import java.util.ArrayList;
import java.util.List;

public class OrderRefundMsgActivity extends BaseActivity {
    private TextTextHorView refundSubOrderView, refundTimeView, payeeView, payeeIdCardView,
            refundTypeView, addressView, bankView, branchView, unionPayAccountView,
            refundAccountView, refundMoneyView, serviceChargeView, refundTaxationView,
            trueRefundMoneyView, refundGoodsView, refundCourseView, refundCountView, orderNumberView,
            orderPayTimeView, orderPayAccountView, serverEndTimeView;

    private TextView refundTipView;
    /**
     * Read from the launching intent in initView and sent with the load request; getStringExtra
     * gives null for an absent extra.
     */
    private String orderId, subOrderId;
    private TextView submitView;//提交
    private OrderRefundPresenter presenter;
    /**
     * Stays null until request 1 returns data, so showConfirmDialog ignores submit taps made
     * before the details have loaded.
     */
    private OrderRefundBeen refundBean;//数据

    /**
     * All three lists are rebuilt each time the bank dialog builds its view. Each adapter holds
     * the list object it was given, so results must be changed in place and then notified;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<OrderSearchBankBeen> searchResults, allBanks, hotBanks;
    /**
     * The picked address levels in order, followed by a placeholder entry with table id -1 that
     * marks the level still to be picked. updateAddressText counts on that trailing placeholder.
     */
    List<CityInfo> selectedCities;
    /**
     * The province level from buildCityData; the chip click handler finds a province here by its
     * table id.
     */
    List<CityInfo> cityTree;

    @Override
    public void initView() {
        initTitleBar("退费信息确认");
        initViews();
        initListeners();
        // initData uses the presenter and both ids, so they must be set here before the load is
        // requested.
        presenter = new OrderRefundPresenter(this);
        orderId = getIntent().getStringExtra("orderId");
        subOrderId = getIntent().getStringExtra("subOrderId");

    }

    @Override
    public void initData() {
        // Request code 1 is the load; its reply is handled by case 1 of onRequestSuccess, which
        // stores refundBean.
        presenter.loadRefundInfoRx(1, orderId, subOrderId);
    }

    private void initViews() {
        refundSubOrderView = findViewById(R.id.cusViewRefund);
        refundTimeView = findViewById(R.id.cusViewRefundTime);
        payeeView = findViewById(R.id.cusViewPayee);
        payeeIdCardView = findViewById(R.id.cusViewPayeeIDCard);
        refundTypeView = findViewById(R.id.cusViewRefundType);
        refundTipView = findViewById(R.id.tvRefundTip);
        addressView = findViewById(R.id.cusViewAddress);
        bankView = findViewById(R.id.cusViewBank);
        branchView = findViewById(R.id.cusViewBranch);
        unionPayAccountView = findViewById(R.id.cusViewUnionPayAccount);
        refundAccountView = findViewById(R.id.cusViewRefundAccount);
        refundMoneyView = findViewById(R.id.cusViewRefundMoney);
        serviceChargeView = findViewById(R.id.cusViewServiceCharge);
        refundTaxationView = findViewById(R.id.cusViewRefundTaxation);
        trueRefundMoneyView = findViewById(R.id.cusViewTrueRefundMoney);
        refundGoodsView = findViewById(R.id.cusViewRefundGoods);
        refundCourseView = findViewById(R.id.cusViewRefundCourse);
        refundCountView = findViewById(R.id.cusViewRefundCount);
        orderNumberView = findViewById(R.id.cusViewOrdernumber);
        orderPayTimeView = findViewById(R.id.cusViewOrderPayTime);
        orderPayAccountView = findViewById(R.id.cusViewOrderPayAccount);
        serverEndTimeView = findViewById(R.id.cusViewServerEndTime);
        submitView = findViewById(R.id.tvSubmit);
    }

    private void initListeners() {
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
    }

    private void showConfirmDialog() {

        // Nothing has loaded yet, so there is no order id or table id to submit.
        if (refundBean == null) {
            return;
        }
        String bankProvince = refundBean.getBankProvince();
        String bankName = refundBean.getBankName();
        String bankBranch = refundBean.getBankBranch();
        String cnapsCode = refundBean.getCnapsCode();
        String refundAccount = refundBean.getRefundAccount();
        DialogBuilder dialogBuilder = new DialogBuilder(activity);
        dialogBuilder.createAlertDialog()
                .setTitle("确定提交退费信息吗？")
                .setMessageWithColor("提交后，不可被修改！", "#FF3B7CFB")
                .setPositiveButton("再看看", "#FF666464", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setNegativeButton("提交", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 3 is the submit. Its non-null reply falls to the default
                        // branch of onRequestSuccess, which finishes the activity.
                        presenter.loadRefundInfo(3, refundBean.getOrderId(), refundBean.getTableId());
                    }
                })
                .setNegativeTextColor("#FF3B7CFB")
                .show(true);

    }


    @Override
    public int getLayoutId() {
        return R.layout.order_refund_msg_activity_layout;
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        super.onRequestSuccess(requestCode, data);
        // A failed request delivers null (its message is shown already): nothing to fill or close.
        if (data == null) {
            return;
        }
        // The request code tells which call replied: 1 is the load, 3 is the submit from the
        // confirm dialog.
        switch (requestCode) {
            case 1:
                // The cast holds only because request 1 delivers an OrderRefundBeen; any other
                // type would throw ClassCastException here.
                refundBean = (OrderRefundBeen) data;
                refundGoodsView.setText(refundBean.getProductName());
                refundCourseView.setText(refundBean.getCourseTypeName());
                refundCountView.setText("商品数量:" + refundBean.getPackageCount() + "");
                orderNumberView.setText(refundBean.getOldSubOrderId());
                orderPayTimeView.setText(refundBean.getCreateDate());
                orderPayAccountView.setText(refundBean.getRefundAccount());
                serverEndTimeView.setText(refundBean.getLongServiceLimitDate());
                refundSubOrderView.setText(refundBean.getSubOrderId());
                refundTimeView.setText(refundBean.getApplyTime());
                payeeView.setText(refundBean.getRefundAccountName());
                payeeIdCardView.setText(refundBean.getStudentIDNo());
                refundTypeView.setText(refundBean.getRefundWayName());
                addressView.setText(refundBean.getBankProvince());
                bankView.setText(refundBean.getBankName());
                branchView.setText(refundBean.getBankBranch());
                unionPayAccountView.setText(refundBean.getCnapsCode());
                refundAccountView.setText(refundBean.getRefundAccount());
                // The four money rows write to the right-hand content text, not to the main text
                // used by the rows above.
                refundMoneyView.setTvContentRightText(refundBean.getShouldRefundAmount());
                serviceChargeView.setTvContentRightText(refundBean.getHandlingCash());
                refundTaxationView.setTvContentRightText(refundBean.getDeductionTaxCash());
                trueRefundMoneyView.setTvContentRightText(refundBean.getActualRefundAmount());
                break;
            case 2:
                // A reply to code 2 is handled without closing the screen.
                break;
            default:
                // Reached by the submit reply (code 3) and by any other code, so each of them
                // closes the screen.
                finish();
        }
    }

    /**
     * With isBranch true the dialog shows the search group for branch lookup; with false it shows
     * the scrolling full bank list.
     */
    private void showBankDialog(final boolean isBranch) {
        NiceDialog.init()
                .setLayoutId(R.layout.order_search_bank_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(final NiceViewHolder holder, final BaseNiceDialog dialog) {
                        if (isBranch) {
                            holder.setText(R.id.tvOrderBankTitle, "请选择开户支行");
                            holder.setVisible(R.id.groupSearchData);
                            holder.setGone(R.id.nsScrollSearch);
                        } else {
                            holder.setText(R.id.tvOrderBankTitle, "请选择开户行");
                            holder.setGone(R.id.groupSearchData);
                            holder.setVisible(R.id.nsScrollSearch);
                        }

                        //添加数据
                        hotBanks = new ArrayList<>();
                        allBanks = new ArrayList<>();
                        searchResults = new ArrayList<>();

                        // Builds ten generated entries and adds every one to both hotBanks and
                        // allBanks. Indices 3, 4 and 6 take one name, index 5 another, and the
                        // rest keep the first name.
                        for (int i = 0; i < 10; i++) {
                            OrderSearchBankBeen orderSearchBankBeen = new OrderSearchBankBeen();
                            orderSearchBankBeen.setBankName("中国工商银行" + i);
                            if (i == 3 || i == 4 || i == 6) {
                                orderSearchBankBeen.setBankName("兴业银行" + i);
                                hotBanks.add(orderSearchBankBeen);
                            } else if (i == 5) {
                                orderSearchBankBeen.setBankName("中国银行" + i);
                                hotBanks.add(orderSearchBankBeen);
                            } else {
                                hotBanks.add(orderSearchBankBeen);
                            }
                            allBanks.add(orderSearchBankBeen);
                        }

                        //---------构建flowHotBank---------------
                        FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.flowHotBank);
                        for (final OrderSearchBankBeen bankName : hotBanks) {
                            // The inflate call passes the parent only for layout params and does
                            // not attach to it. With attach set to true it would return the
                            // FlowLayout, and the TextView cast would fail.
                            TextView hotBank = (TextView) LayoutInflater.from(activity).inflate(R.layout.order_search_hot_bank_layout, flowLayout, false);
                            hotBank.setText(bankName.getBankName());
                            flowLayout.addView(hotBank);
                        }

                        RecyclerView all = (RecyclerView) holder.getView(R.id.recyAllBank);
                        RecyclerView rvSearchData = (RecyclerView) holder.getView(R.id.rvSearchData);
                        final OrderSearchAllBankAdapter allBankAdapter = new OrderSearchAllBankAdapter(activity, allBanks, R.layout.order_search_all_bank_layout);
                        all.setLayoutManager(new LinearLayoutManager(activity));
                        // Turning off nested scrolling makes the list scroll with its enclosing
                        // container instead of taking the scroll gestures itself.
                        all.setNestedScrollingEnabled(false);
                        all.setAdapter(allBankAdapter);


                        // This adapter holds the searchResults object itself, which is why the
                        // search and text listeners below change it in place.
                        final OrderSearchAllBankAdapter searchAllBankAdapter = new OrderSearchAllBankAdapter(activity, searchResults, R.layout.order_search_all_bank_layout);
                        rvSearchData.setLayoutManager(new LinearLayoutManager(activity));
                        rvSearchData.setAdapter(searchAllBankAdapter);

                        holder.setOnClickListener(R.id.iv_dialog_address_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.search_clear, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((EditText) holder.getView(R.id.query)).setText("");
                            }
                        });
                        holder.setOnClickListener(R.id.tvSearch, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The outcome flips on each tap. With no results it adds ten
                                // generated entries and shows the content state; with results it
                                // clears them and shows the empty state.
                                if (searchResults.size() <= 0) {
                                    for (int i = 0; i < 10; i++) {
                                        OrderSearchBankBeen orderSearchBankBeen = new OrderSearchBankBeen();
                                        orderSearchBankBeen.setBankName("中国工商银行" + i);
                                        searchResults.add(orderSearchBankBeen);
                                    }
                                    MultipleStatusView multipleStatusView = (MultipleStatusView) holder.getView(R.id.multipleStatusView);
                                    multipleStatusView.showContent();
                                } else {
                                    searchResults.clear();
                                    MultipleStatusView multipleStatusView = (MultipleStatusView) holder.getView(R.id.multipleStatusView);
                                    multipleStatusView.showEmpty();
                                }
                                // Needed after either branch, because the list was changed in
                                // place behind the adapter.
                                searchAllBankAdapter.notifyDataSetChanged();
                            }
                        });

                        EditText query = (EditText) holder.getView(R.id.query);
                        query.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Any typed text reveals the clear button and the results area.
                                // Clearing the text resets both and empties the results.
                                if (s.length() > 0) {
                                    holder.getView(R.id.search_clear).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.multipleStatusView).setVisibility(View.VISIBLE);
                                } else {
                                    // INVISIBLE keeps the clear button's space in the layout,
                                    // while the results area below is set to GONE and takes no
                                    // space.
                                    holder.getView(R.id.search_clear).setVisibility(View.INVISIBLE);
                                    searchResults.clear();

                                    searchAllBankAdapter.notifyDataSetChanged();
                                    holder.getView(R.id.multipleStatusView).setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });


                    }

                })
                .setDimAmount(0)
                .setOutCancel(true)
                .setGravity(Gravity.BOTTOM)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .show(getSupportFragmentManager());
    }


    /**
     * 更新展示的地址文字
     */
    final void updateAddressText() {
        // Needs at least one real pick before the placeholder. With [province 2, placeholder] it
        // writes only the province name. With [province 2, city 5, placeholder] it writes
        // "province-city". A first entry still at id -1 adds no text.
        if (selectedCities != null && selectedCities.size() > 1) {
            StringBuilder stringBuilder = new StringBuilder();
            if (selectedCities.get(0).getTableId() != -1) {
                stringBuilder.append(selectedCities.get(0).getCityName());
            }
            // The size check above 2 keeps the trailing placeholder from being written as the
            // second level.
            if (selectedCities.size() > 2 && selectedCities.get(1).getTableId() != -1) {
                stringBuilder.append("-");
                stringBuilder.append(selectedCities.get(1).getCityName());
            }
            addressView.setContentText(stringBuilder.toString());
        }
    }

    private void showAddressDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_address_choice)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(final NiceViewHolder holder, final BaseNiceDialog dialog) {
                        // Each build of the dialog starts the picks afresh, with a single
                        // placeholder chip.
                        selectedCities = new ArrayList<>();
                        //开始的时候要生成一组 请选择
                        addPlaceholderCity();
                        //构造地址数据
                        cityTree = new ArrayList<>();
                        cityTree = buildCityData();
                        // Dark status-bar text on a white bar needs device support for dark fonts,
                        // so a gray bar is used when isSupportStatusBarDarkFont reports false.
                        if (ImmersionBar.isSupportStatusBarDarkFont()) {
                            ImmersionBar.with(dialog).statusBarDarkFont(true).navigationBarDarkIcon(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
                        } else {
                            ImmersionBar.with(dialog).statusBarDarkFont(true).navigationBarDarkIcon(true).fitsSystemWindows(true).statusBarColor(R.color.text_gray_3).init();
                        }
                        RecyclerView choice = (RecyclerView) holder.getView(R.id.rlv_address_choose);
                        RecyclerView address = (RecyclerView) holder.getView(R.id.rlv_address_name);

                        holder.setOnClickListener(R.id.iv_dialog_address_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        // Shows selectedCities as a horizontal row of chips, one per picked level
                        // plus the placeholder.
                        final AddressChoiceAdapter choiceAdapter = new AddressChoiceAdapter(activity, selectedCities, 0);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        choice.setLayoutManager(linearLayoutManager);
                        choice.setAdapter(choiceAdapter);

                        // The lower list starts at the province level and is switched to child
                        // levels by the two click handlers below.
                        final AddressAdapter addressAdapter = new AddressAdapter(activity, cityTree, 0);
                        address.setLayoutManager(new LinearLayoutManager(activity));
                        address.setAdapter(addressAdapter);

                        choiceAdapter.setOnItemClickListener(new OnItemClickListener2() {
                            @Override
                            public void onItemClick(Object obj, int position) {
                                // The last chip is the placeholder. Taps on it are ignored, and so
                                // are taps on any position that is not before it.
                                if (position < selectedCities.size() - 1) {
                                    List<CityInfo> newList = new ArrayList<>();
                                    // Copies the chips from 0 up to the tapped position and marks
                                    // the tapped one checked.
                                    for (int i = 0; i < position + 1; i++) {
                                        if (i == position) {
                                            CityInfo cityInfo = selectedCities.get(i);
                                            cityInfo.setChecked(true);
                                        }
                                        newList.add(selectedCities.get(i));
                                    }
                                    //1 删除无用的
                                    selectedCities.remove(position);
                                    // Tapping the first chip sends the lower list back to the full
                                    // province tree and the province title.
                                    if (position == 0) {
                                        //改掉地址的列表
                                        addressAdapter.data = (ArrayList<CityInfo>) cityTree;
                                        holder.setText(R.id.tvOrderAddressTitle, "请选择开户省");
                                        addressAdapter.notifyDataSetChanged();
                                    } else {
                                        //2 加上新添加的
                                        selectedCities.addAll(newList);
                                        //根据当前的地址获取下面是什么
                                        List<CityInfo> nextCities = new ArrayList<>();
                                        // Table ids repeat across levels (0 to 9 in each), so this
                                        // lookup only searches the province level. If no province
                                        // matches, nextCities stays an empty list.
                                        for (CityInfo cityInfo : cityTree) {
                                            if (cityInfo.getTableId() == selectedCities.get(position).getTableId()) {
                                                nextCities = cityInfo.getChildren();
                                            }
                                        }
                                        //改掉地址的列表
                                        addressAdapter.data = (ArrayList<CityInfo>) nextCities;
                                        holder.setText(R.id.tvOrderAddressTitle, "请选择开户市区");
                                        addressAdapter.notifyDataSetChanged();
                                    }
                                    choiceAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        addressAdapter.setOnItemClickListener(new OnItemClickListener2() {
                            @Override
                            public void onItemClick(Object obj, int position) {
                                //选中当前城市
                                CityInfo selectedCity = addressAdapter.data.get(position);
                                //先清除所有的check
                                for (CityInfo info : addressAdapter.data) {
                                    // Clears the check from every item at this level first, so
                                    // only the tapped item stays checked.
                                    info.setChecked(false);
                                }

                                selectedCity.setChecked(true);
                                // Copies the tapped city into the placeholder slot and unchecks
                                // every chip. Picking province 2 turns [placeholder] into
                                // [province 2]. The call below then appends a new placeholder,
                                // giving [province 2, placeholder].
                                for (CityInfo city : selectedCities) {
                                    city.setChecked(false);
                                    if (city.getTableId() == (-1)) {
                                        city.setCityName(selectedCity.getCityName());
                                        city.setChildren(selectedCity.getChildren());
                                        city.setTableId(selectedCity.getTableId());
                                    }
                                }
                                //加上一个占位省
                                addPlaceholderCity();
                                // The chips are refreshed only after the new placeholder has been
                                // added, so the row shows the next level to pick.
                                choiceAdapter.notifyDataSetChanged();
                                //继续改掉地址的列表
                                //判断当前选中的里面是不是还有子的
                                List<CityInfo> childrenCityInfo = addressAdapter.data.get(position).getChildren();
                                // A pick with no children, whether null or empty, is the last
                                // level, so the dialog closes. The dismiss listener then writes
                                // the address text.
                                if (childrenCityInfo == null) {
                                    dialog.dismiss();
                                } else if (childrenCityInfo.size() == 0) {//没有子地址了，就直接关闭
                                    dialog.dismiss();
                                } else {//还有就一直选
                                    // The cast requires the child list to be an ArrayList, as
                                    // buildCityData creates them; another List type would throw
                                    // ClassCastException.
                                    addressAdapter.data = (ArrayList<CityInfo>) childrenCityInfo;
                                    holder.setText(R.id.tvOrderAddressTitle, "请选择开户市区");
                                    addressAdapter.notifyDataSetChanged();
                                }

                            }
                        });

                        // Cancel and dismiss both write the current picks to the address row, so
                        // closing with the X, tapping outside, or finishing a pick all update it.
                        dialog.setDismissListener(new DialogDismissListener() {
                            @Override
                            public void onCancel() {
                                updateAddressText();
                            }

                            @Override
                            public void onDismiss() {
                                updateAddressText();
                            }
                        });
                    }

                    /**
                     * 添加一个占位的城市
                     */
                    final void addPlaceholderCity() {
                        // Table id -1 is the marker that the item click handler fills with the
                        // next pick and that updateAddressText skips. The new chip is marked
                        // checked.
                        CityInfo placeholderInfo = new CityInfo();
                        placeholderInfo.setTableId(-1);
                        placeholderInfo.setChecked(true);
                        placeholderInfo.setChildren(null);
                        placeholderInfo.setCityName("请选择");
                        selectedCities.add(placeholderInfo);
                    }

                })
                .setDimAmount(0)
                .setOutCancel(true)
                .setGravity(Gravity.BOTTOM)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .show(getSupportFragmentManager());
    }

    /**
     * 构建地址数据
     */
    final List<CityInfo> buildCityData() {
        // Builds ten provinces, each with ten cities. The cities get no child list of their own,
        // so picking one ends the selection.
        List<CityInfo> cityInfos = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            CityInfo qu = new CityInfo();
            qu.setChecked(false);
            qu.setCityName("河南" + i);
            qu.setTableId(i);
            List<CityInfo> shangpin_qu_list = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                CityInfo shangqu = new CityInfo();
                shangqu.setChecked(false);
                shangqu.setCityName("郑州" + j);
                // City ids restart at 0 under every province, so an id is unique only among its
                // siblings.
                shangqu.setTableId(j);
                shangpin_qu_list.add(shangqu);
            }
            qu.setChildren(shangpin_qu_list);
            cityInfos.add(qu);
        }
        return cityInfos;
    }


}
