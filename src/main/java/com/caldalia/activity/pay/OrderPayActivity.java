/*
 * Runs the order payment screen: initView reads order data from the launching Intent and fills the
 * price views, the two payment rows flip a single wxSelected flag, and the confirm button calls
 * submitPayment, which asks OrderPayPresenter for payment parameters under a request code.
 * onRequestSuccess receives those parameters and either sends a WeChat PayReq or runs an Alipay
 * PayTask on a worker thread, whose result map is posted back through handler. That Alipay result
 * ends in payStatusCheck, which also receives IntBean events posted on EventBus. The agreement
 * values set by showAgreement decide whether confirm pays at once or first shows the agreement
 * dialog.
 */
package com.caldalia.activity.pay;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldalia.R;
import com.caldalia.activity.mine.OrderManagerActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.OrderAgreementBean;
import com.caldalia.been.OrderPayInfo;
import com.caldalia.been.OrderPayInfoNew;
import com.caldalia.been.PayResult;
import com.caldalia.been.ZYOrderDaiJinQuan;
import com.caldalia.been.ZYWeiXinPayParms;
import com.caldalia.been.ZYZhiFuBaoYouHui;
import com.caldalia.contract.DaiJinQuanContract;
import com.caldalia.contract.WeiXinPayContract;
import com.caldalia.contract.ZhiFuBaoContract;
import com.caldalia.customview.nicedialog.BaseNiceDialog;
import com.caldalia.customview.nicedialog.NiceDialog;
import com.caldalia.customview.nicedialog.NiceViewHolder;
import com.caldalia.customview.nicedialog.ViewConvertListener;
import com.caldalia.event.IntBean;
import com.caldalia.presenter.PayPresenter;
import com.caldalia.presenter.OrderPayPresenter;
import com.caldalia.service.NetBroadcastReceiver;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.CustomProgressDialog;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Solve:订单支付界面
 */
public class OrderPayActivity extends BaseActivity implements DaiJinQuanContract.View2, WeiXinPayContract.View2, ZhiFuBaoContract.View2
        , NetBroadcastReceiver.NetStateListener
{


    private static final String WX_PACKAGE_NAME = "com.tencent.mm";

    /**
     * Set to the most recently initialized instance in initView, giving outside code a static
     * route to onNetChange.
     */
    public static NetBroadcastReceiver.NetStateListener netStateListener;

    private OrderPayPresenter payPresenter;
    private OrderPayInfo orderPayInfo;
    private IWXAPI wxApi;
    private CountDownTimer countDownTimer;
    /**
     * Intent extra; the value "1" sends payment through loadPaymentNew with tradeNo instead of the
     * orderId-based presenter calls.
     */
    private String oldOrder;
    /**
     * Trade number passed to loadPaymentNew, used only when oldOrder is "1".
     */
    private String tradeNo;
    private String saleCash;
    private String payDiscount;
    private String qianFeiCash;

    @BindView(R.id.btn_pay_confirm)
    Button btPayConfirm;
    @BindView(R.id.iv_pay_ali)
    ImageView ivPayAli;
    @BindView(R.id.iv_pay_wx)
    ImageView ivPayWx;
    @BindView(R.id.ll_pay_ali_father)
    LinearLayout llPayAliFather;
    @BindView(R.id.ll_pay_confirm_father)
    LinearLayout llPayConfirmFather;
    @BindView(R.id.ll_pay_type_father)
    LinearLayout llPayTypeFather;
    @BindView(R.id.ll_pay_wx_father)
    LinearLayout llPayWxFather;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_pay_discount)
    TextView tvPayDiscount;
    @BindView(R.id.tv_pay_total)
    TextView tvPayTotal;
    @BindView(R.id.tv_pay_price)
    TextView tvPrice;

    private CustomProgressDialog networkHelper;
    private String orderId;
    private String title;
    private float priceValue;
    private StringBuffer payLog;
    private PayReq payReq;
    private String wxOrderId;
    private String payCash;
    /**
     * Replaced by the coupon result in showCouponUsed.
     */
    private String dou = "0";
    /**
     * Lets showDiscounts show its notice toast at most once per activity instance; cleared after
     * the first non-empty message.
     */
    private boolean showToast = true;
    private String youHuiCash = "0";
    /**
     * When true, confirm pays without looking at agreeFlag; showAgreement sets it from the
     * server's prompt value.
     */
    private boolean promptEnabled = true;
    /**
     * Consulted by confirm only while promptEnabled is false; set by showAgreement or by OK in the
     * agreement dialog.
     */
    private boolean agreeFlag = true;
    /**
     * Chosen channel, true for WeChat and false for Alipay; starts on WeChat and is flipped by a
     * tap on either row.
     */
    boolean wxSelected = true;

    //支付宝支付结果回调
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // message.obj holds the Map returned by PayTask.payV2; the status string is parsed as
            // an int, so a non-numeric status throws NumberFormatException.
            String resultStatus = new PayResult((Map) message.obj).getResultStatus();
            IntBean statusBean = new IntBean();
            statusBean.value = Integer.parseInt(resultStatus);
            payStatusCheck(statusBean);
        }
    };

    //倒计时时长：3天
    private int countDownDuration = 259200000;
    /**
     * Checkbox state inside the agreement dialog; it reaches agreeFlag only when the dialog's OK
     * is pressed, and it keeps its value between showings.
     */
    boolean agreeChecked = false;


    @Override
    public int getLayoutId()
    {
        // Layout for this screen; it must hold every id that OrderPayActivity_ViewBinding looks
        // up, because those lookups are required.
        return R.layout.order_activity_pay111;
    }



    @Override
    public void initView()
    {
        //初始化toolbar
        initTitleBar("选择支付方式");

        // The toolbar back arrow and the hardware back key (onKeyDown) both go through
        // showExitDialog instead of finishing directly.
        setLeftClickListener(new LeftClickListener() {
            @Override
            public void onLeftClick(View view) {
                showExitDialog();
            }
        });

        Drawable navigationIcon = getResources().getDrawable(R.drawable.pay_icon_awaiting);
        navigationIcon.setBounds(0, 0, navigationIcon.getMinimumWidth(), navigationIcon.getMinimumHeight());

        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        netStateListener = this;

        Intent intent=getIntent();
        // getExtras() is dereferenced directly, so the activity must be started with extras or
        // this throws NullPointerException.
        oldOrder=intent.getExtras().getString("oldOrder");
        tradeNo=intent.getExtras().getString("tradeNo");
        orderId = getIntent().getStringExtra("orderId");
        saleCash = getIntent().getStringExtra("saleCash");
        payDiscount = getIntent().getStringExtra("");
        qianFeiCash = getIntent().getStringExtra("qianFeiCash");

        title = intent.getStringExtra("title");
        // The title extra must be present; anything longer than 37 chars is cut to its first 37
        // chars plus the three dots, e.g. a 40-char title keeps 37.
        if (title.length() > 37)
        {
            title = title.substring(0, 37) + "···";
        }

        // priceValue still holds its default 0.0 here, so payCash starts as "0.0" until a discount
        // or coupon callback replaces it.
        payCash = priceValue + "";
        payPresenter = new OrderPayPresenter(this);

        payLog = new StringBuffer();
        payReq = new PayReq();

        networkHelper = new CustomProgressDialog(this);

        // Without a connection the method returns before the price views are filled, leaving them
        // at their layout values.
        if (!NetworkUtils.isNetworkConnected(this))
        {
            Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
            return;
        }

        tvPayTotal.setText(saleCash);
        tvPayDiscount.setText(payDiscount);
        tvOrderPrice.setText(qianFeiCash);
        tvPrice.setText(qianFeiCash + "");
    }

    private void showExitDialog()
    {

        // Only the positive button finishes the activity; the negative listener does nothing
        // itself.
        new DialogBuilder(activity)
                .createAlertDialog()
                .setTitle("")
                .setMessage("这么好的学习机会，确定离开吗？")
                .setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show(true);


    }

    /**
     * 初始化数据
     */
    @Override
    public void initData()
    {
        // All three views route to onClick below, which first hands the click to BaseActivity
        // through super.onClick.
        llPayAliFather.setOnClickListener(this);
        llPayWxFather.setOnClickListener(this);
        btPayConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.ll_pay_wx_father:
            case R.id.ll_pay_ali_father:
                // Both rows flip the flag instead of setting it, so tapping the already-selected
                // row switches to the other channel.
                wxSelected = !wxSelected;
                refreshPayTypeIcons();
                break;
            case R.id.btn_pay_confirm:

                    // Pays at once when the prompt is enabled or the user has agreed; otherwise
                    // the dialog only records agreement and does not pay, so a second tap is
                    // needed.
                    if (promptEnabled)
                    {
                        submitPayment();
                    }else
                    {
                        if (agreeFlag)
                        {
                            submitPayment();
                        }else{
                            showAgreementDialog();
                        }
                    }

                break;
            default:
                break;
        }
    }


    /**
     * Request codes match submitPayment: 1 from loadOrderPay (WeChat), 2 from loadOrderPayRx
     * (Alipay), 3 from loadPaymentNew (either channel, chosen by the server's reply). Null data
     * ends the call.
     */
    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        super.onRequestSuccess(requestCode, data);
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 1://微信
                orderPayInfo = (OrderPayInfo) data;
                // wxApi must exist before isWxInstalled runs, because its first check asks this
                // API object.
                wxApi = WXAPIFactory.createWXAPI(this, orderPayInfo.getAppid());
                if (isWxInstalled(OrderPayActivity.this)) {
                    //如果安装了微信，就拉起微信支付
                    PayReq payReq = new PayReq();
                    payReq.appId = orderPayInfo.getAppid();
                    //b.商家id是财付通平台的商家申请时的id
                    payReq.partnerId=orderPayInfo.getPartnerid();
                    payReq.prepayId=orderPayInfo.getPrepayid();
                    //d.随机字符串
                    payReq.nonceStr = orderPayInfo.getNonceStr();
                    payReq.timeStamp = orderPayInfo.getTimeStamp();

                     payReq.packageValue = orderPayInfo.getPackageValue();
                    //签名
                    payReq.sign =  orderPayInfo.getSign();
                    // Tags the request with the same extData value used in case 3.
                    payReq.extData = "wx_course_pay";

                    wxApi.sendReq(payReq);
                } else {
                    showToast("您还未安装微信，下载后即可使用");
                }
                break;
            case 2://支付宝

                orderPayInfo = (OrderPayInfo) data;
                // orderString arrives Base64-encoded; a missing or empty string decodes to an
                // empty string and no payment starts.
                final String payOrder = decodeBase64(orderPayInfo.getOrderString());
                if (!payOrder.equals("")) {
                    // payV2 blocks until the user leaves the Alipay screen, so it runs on a new
                    // Thread and hands its result map to handler.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(OrderPayActivity.this);
                            Map<String, String> result = alipay.payV2(payOrder,true);


                            Message message = new Message();
                            message.obj = result;
                            handler.sendMessage(message);

                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
                break;
            case 3://获取支付渠道

                // This local shadows the orderPayInfo field, which keeps whatever it held before.
                OrderPayInfoNew orderPayInfo = (OrderPayInfoNew) data;

                // The server picks the channel: an empty aliPayBody means WeChat parameters were
                // returned.
                if(TextUtils.isEmpty(orderPayInfo.getAliPayBody()))//跳转微信
                {
                    wxApi = WXAPIFactory.createWXAPI(this, orderPayInfo.getAppId());

                    PayReq payReq = new PayReq();
                    payReq.appId = orderPayInfo.getAppId();
                    //b.商家id是财付通平台的商家申请时的id
                    payReq.partnerId=orderPayInfo.getPartnerId();
                    payReq.prepayId=orderPayInfo.getPrepayId();
                    //d.随机字符串
                    payReq.nonceStr = orderPayInfo.getNonceStr();
                    payReq.timeStamp = orderPayInfo.getTimeStamp();

                    payReq.packageValue = orderPayInfo.getPackageValue();
                    //签名
                    payReq.sign =  orderPayInfo.getSign();
                    payReq.extData = "wx_course_pay";

                    wxApi.sendReq(payReq);

                }else{//跳转支付宝

                    // aliPayBody is passed to payV2 as-is, without the Base64 decoding applied in
                    // case 2.
                    final String payOrder1 = orderPayInfo.getAliPayBody();
                    if (!payOrder1.equals("")) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(OrderPayActivity.this);
                                Map<String, String> result = alipay.payV2(payOrder1,true);


                                Message message = new Message();
                                message.obj = result;
                                handler.sendMessage(message);

                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Exactly one of the two icons shows as selected, following wxSelected.
     */
    public void refreshPayTypeIcons() {
        if (wxSelected) {
            ivPayWx.setImageResource(R.drawable.pay_icon_select);
            ivPayAli.setImageResource(R.drawable.pay_icon_unselect);
        } else {
            ivPayWx.setImageResource(R.drawable.pay_icon_unselect);
            ivPayAli.setImageResource(R.drawable.pay_icon_select);
        }
    }

    /**
     * 订单提交
     */
    private void submitPayment()
    {

        // orderId is saved to AppPrefs before any payment request goes out.
        if (NetworkUtils.isNetworkConnected(this))
        {
            AppPrefs.putString("", orderId);

            if (wxSelected)//微信支付选中
            {
                    //先去获取支付渠道
                    if (TextUtils.equals("1", oldOrder)) {
                        // For oldOrder "1" the third argument differs by channel, 6 here and 5 in
                        // the Alipay branch; the reply comes back as request code 3.
                        payPresenter.loadPaymentNew(3, tradeNo, 6);
                    } else {
                        // With an empty orderId nothing is requested and no message is shown.
                        if (!TextUtils.isEmpty(orderId)) {
                            payPresenter.loadOrderPay(1, orderId);
                        }
                    }

            } else if (!wxSelected)//支付宝支付选中
            {
                // Alipay installation is checked before requesting parameters; WeChat installation
                // is checked only later, in case 1 of onRequestSuccess.
                if (isAlipayInstalled(this)) {

                    if (TextUtils.equals("1", oldOrder)) {
                        payPresenter.loadPaymentNew(3, tradeNo, 5);
                    } else {
                        payPresenter.loadOrderPayRx(2, orderId);
                    }

                } else {
                    showToast("您还未安装支付宝，安装后即可使用");
                }
            } else {
                showToast("请选择支付方式");
            }
        } else {
            showToast("");
        }
    }


    /**
     * Description：支付监听
     *
     * @param statusCode
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payStatusCheck(IntBean statusCode)
    {

        // Reached from handler with Alipay's parsed resultStatus and from EventBus with posted
        // IntBean events; 0 and 9000 both take the success branch, which cancels any countdown,
        // hides the payment and confirm sections and opens OrderManagerActivity.
        if (statusCode.value == 0 || statusCode.value == 9000)
        {

            //取消倒计时
            if (countDownTimer != null)
            {
                countDownTimer.cancel();
            }

            Drawable navigationIcon = getResources().getDrawable(R.drawable.pay_icon_success);
            navigationIcon.setBounds(0, 0, navigationIcon.getMinimumWidth(), navigationIcon.getMinimumHeight());
            llPayTypeFather.setVisibility(View.GONE);
            llPayConfirmFather.setVisibility(View.GONE);

                // The activity is not finished here, so it stays on the back stack beneath
                // OrderManagerActivity.
                Intent intent = new Intent(OrderPayActivity.this, OrderManagerActivity.class);
                intent.putExtra("isSuccess", 1);
                startActivity(intent);
        } else if (statusCode.value == 8000) {
            showToast("订单处理中，请稍后查询");
        } else if (statusCode.value == 4000) {
            showToast("");
        } else if (statusCode.value == -2 || statusCode.value == 6001){
            showToast("");
        }else{
            // Any code not matched above is shown as its number, e.g. 6002 shows "6002".
            showToast(statusCode.value + "");
        }
    }

    private void showAgreementDialog()
    {
        // setOutCancel(false) keeps taps outside from closing the dialog, so OK is the way to
        // dismiss it.
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_order_confirm_agreement)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        final TextView confirmView = (TextView) holder.getView(R.id.tvConfirm);

                        holder.setOnClickListener(R.id.tvConfirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles only the local checkbox state; nothing is committed
                                // until OK.
                                agreeChecked = !agreeChecked;
                                confirmView.setSelected(agreeChecked);

                            }
                        });

                        holder.setOnClickListener(R.id.tvOK, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Commits the checkbox to agreeFlag; the confirm button must be
                                // tapped again to pay.
                                agreeFlag = agreeChecked;
                                dialog.dismiss();
                                if (agreeChecked)
                                {
                                }

                            }
                        });

                    }
                })
                .setOutCancel(false)
                .setMargin(50)
                .show(getSupportFragmentManager());

    }


    @Override
    public void showAgreement(OrderAgreementBean orderAgreementBean)
    {
        // A prompt of 1 enables direct payment and leaves agreeFlag as it was; any other value
        // makes confirm depend on agree, where only 1 counts as agreed. getResultData() must be
        // non-null.
        if (orderAgreementBean.getResultData().getPrompt() == 1)
        {
            promptEnabled = true;
        }else{
            promptEnabled = false;
            if (orderAgreementBean.getResultData().getAgree() == 1)
            {
                agreeFlag = true;
            }else{
                agreeFlag = false;
            }
        }
    }


    @Override
    public void showDiscounts(ZYZhiFuBaoYouHui zhiFuBaoYouHui)
    {
        //减免公告
        if (!TextUtils.isEmpty(zhiFuBaoYouHui.getmsg()) && showToast)
        {
            Toast.makeText(this, zhiFuBaoYouHui.getmsg(), Toast.LENGTH_SHORT).show();
            showToast = false;

        }


        //最优惠价格
        youHuiCash = zhiFuBaoYouHui.getYouHuiCash();
        //支付价格

        payCash = zhiFuBaoYouHui.getPayCash();
        // The shown price follows payCash from this callback, replacing the Intent's qianFeiCash
        // text.
        tvPrice.setText( payCash + "");

    }



    @Override
    public void showDiscount(ZYZhiFuBaoYouHui zhiFuBaoYouHui)
    {
        // A null result or empty payCash keeps the previous payCash; youHuiCash is reset to "0"
        // either way.
        if (zhiFuBaoYouHui != null && !TextUtils.isEmpty(zhiFuBaoYouHui.getPayCash()))
        {
            //支付价格

            payCash = zhiFuBaoYouHui.getPayCash();
        }

        youHuiCash = "0";

        tvPrice.setText(payCash + "");

        // A new PayPresenter is created only to call release(); the payPresenter field is a
        // different object and is untouched.
        new PayPresenter(this).release();

    }

    /*获取优惠券*/

    @Override
    public void showCoupons(ZYOrderDaiJinQuan dao) {
        // An aliPay value of "1" marks the WeChat icon selected, anything else the Alipay icon;
        // the other icon and wxSelected are left unchanged.
        wxOrderId=dao.getWxOrderId();
        if(dao.getAliPay()!=null&&dao.getAliPay().equals("1")){
            ivPayWx.setImageResource(R.drawable.pay_icon_select);
        }else{
            ivPayAli.setImageResource(R.drawable.pay_icon_select);
        }


    }

    /*获取使用的优惠券*/

    @Override
    public void showCouponUsed(ZYOrderDaiJinQuan dao)
    {
        // The coupon result overrides payCash and the shown price; dao must be non-null.
        dou = dao.getDou();
        payCash = dao.getCash();
        tvPrice.setText(payCash + "");
    }

    @Override
    public void showPayParams(ZYWeiXinPayParms zyWeiXinPayParms) {
    }

    @Override
    public void onNetChange(int code)
    {
        // Only code -1 is acted on; every other value is ignored.
        if(code==-1){
            Toast.makeText(this, "",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void showMessage(String message)
    {
    }

    @Override
    public void showMessage3(String message) {
    }

    @Override
    public void showLoading5() {

    }

    @Override
    public void hideLoading5() {

    }

    /**
     * 解码
     * @param str
     * @return
     */
    public static String decodeBase64(String str)
    {
        // Null or empty input returns an empty string without decoding; otherwise Base64.DEFAULT
        // decoding runs and the bytes become a String in the platform default charset. Malformed
        // input makes Base64.decode throw IllegalArgumentException.
        String decode = "";
        if (!TextUtils.isEmpty(str))
        {
            decode = new String(Base64.decode(str.getBytes(), Base64.DEFAULT));
        }
        return decode;
    }


    /**
     * Description：检测是否安装支付宝
     *
     * @param context 上下文
     * @return 是否安装支付宝
     */
    public static boolean isAlipayInstalled(Context context) {
        // Installed means some activity resolves this alipays scheme URI; resolveActivity returns
        // null when none does.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public boolean isWxInstalled(Context context)
    {
        // First asks the SDK, which needs wxApi created and a pay-capable WeChat version; if that
        // fails, every installed package is scanned for the WeChat package name, so an older
        // WeChat still counts as installed.
        if (wxApi != null && wxApi.isWXAppInstalled()
                && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT)
        {
            return true;
        }

        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null)
        {
            for (int i = 0; i < pinfo.size(); i++)
            {
                String packageName = pinfo.get(i).packageName;
                if (packageName.equalsIgnoreCase(WX_PACKAGE_NAME))
                {
                    return true;
                }
            }
        }
        return false;
    }

    private void startCountDown()
    {

        // Ticks once per second over countDownDuration milliseconds.
        countDownTimer = new CountDownTimer(countDownDuration, 1000) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onTick(long l) {
                long total = l;
                // Splits the remaining ms into days, hours, minutes and seconds; e.g. l = 90061000
                // gives 1 day, remainder 3661000 → 1 hour, remainder 61000 → 1 minute, then 1
                // second.
                long day = total / (24 * 60 * 60 * 1000);
                total -= day * (24 * 60 * 60 * 1000);
                long hour = total / (60 * 60 * 1000);
                total -= hour * (60 * 60 * 1000);
                long minute = total / (60 * 1000);
                total -= minute * (60 * 1000);
                long second = total / 1000;
                // hour + day * 24 is added as numbers before the first string join, and fields are
                // not zero-padded, so the example above prints "25:1:1".
                String time = hour + day * 24 + ":" + minute + ":" + second;
                String notes = String.format(activity.getString(R.string.order_pay_await_notes), time);
                Log.e("", time);
            }
        };
        countDownTimer.start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true) and routed to the exit dialog; other keys get
        // the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                showExitDialog();

                return true;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering and cancelling the timer stop EventBus and the countdown from calling into
        // the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


}
