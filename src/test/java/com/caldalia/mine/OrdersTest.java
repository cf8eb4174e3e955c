package com.caldalia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.activity.mine.OrderManagerActivity;
import com.caldalia.activity.mine.OrderManagerDetailActivity;
import com.caldalia.activity.pay.OrderPayActivity;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;
import com.caldalia.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Orders: the list, an order's sub-orders and refund, paying an unpaid order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class OrdersTest {

    /** The order list once loaded; the row of the given order number. */
    static View row(OrderManagerActivity orders, String orderId) {
        RecyclerView list = orders.findViewById(R.id.rlv_order_manager);
        Jobs.waitFor(() -> MineScreens.laidOut(list).getChildCount() >= 4);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_item_order_number)).getText().toString().contains(orderId)) {
                return row;
            }
        }
        throw new AssertionError("no row for " + orderId);
    }

    @Test
    public void listOpensTheDetailWithSubOrdersAndARefund() {
        Jobs.login("13800000001", "study2024");
        OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        row(orders, "DD20240210004").findViewById(R.id.tv_item_order_title).performClick();
        Intent toDetail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderManagerDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        OrderManagerDetailActivity detail = Robolectric.buildActivity(OrderManagerDetailActivity.class, toDetail).setup().get();
        RecyclerView subs = detail.findViewById(R.id.rlv_order_manager);
        Jobs.waitFor(() -> MineScreens.laidOut(subs).getChildCount() == 1);
        View refund = subs.getChildAt(0).findViewById(R.id.tv_detail);
        assertEquals(View.VISIBLE, refund.getVisibility());
        refund.performClick();
        Jobs.waitFor(() -> dialog(detail) != null && dialog(detail).getView() != null);
        TextView money = dialog(detail).getView().findViewById(R.id.cusViewRefundMoney);
        assertNotNull(money);
    }

    static DialogFragment dialog(androidx.fragment.app.FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void payingWithoutWeChatLeavesTheOrderUnpaidAndWeChatsPaidReplyShowsItPaid() {
        StubServer server = Jobs.pointAtServer();
        Jobs.login("13800000001", "study2024");
        OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        View unpaid = row(orders, "DD20240320003");
        TextView pay = unpaid.findViewById(R.id.tv_item_order_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        Intent toPay = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), toPay.getComponent().getClassName());

        OrderPayActivity payScreen = Robolectric.buildActivity(OrderPayActivity.class, toPay).setup().get();
        assertEquals("500.00", ((TextView) payScreen.findViewById(R.id.tv_order_price)).getText().toString());
        payScreen.findViewById(R.id.btn_pay_confirm).performClick();
        Jobs.waitFor(() -> ShadowToast.getLatestToast() != null
                && MineScreens.toast().contains("未安装微信"));
        assertEquals("2", orderState(server, "DD20240320003"));

        // WeChat is there: the request goes out, nothing answers, the order stays unpaid.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        payScreen.findViewById(R.id.btn_pay_confirm).performClick();
        Jobs.waitFor(() -> order(server, "DD20240320003").has("lastPrepayId"));
        shadowOf(payScreen).clearNextStartedActivities();
        assertEquals("2", orderState(server, "DD20240320003"));
        assertEquals(View.VISIBLE, payScreen.findViewById(R.id.ll_pay_type_father).getVisibility());

        // WeChat answers "paid" through its entry activity (the reply is made here, in the test).
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatReply(0)).create();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, payScreen.findViewById(R.id.ll_pay_type_father).getVisibility());
        Intent next = shadowOf(payScreen).getNextStartedActivity();
        assertEquals(OrderManagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("isSuccess", 0));
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() {
        StubServer server = Jobs.pointAtServer();
        Jobs.login("13800000001", "study2024");
        OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        row(orders, "DD20240320003").findViewById(R.id.tv_item_order_pay).performClick();
        OrderPayActivity payScreen = Robolectric.buildActivity(OrderPayActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        payScreen.findViewById(R.id.ll_pay_ali_father).performClick();
        payScreen.findViewById(R.id.btn_pay_confirm).performClick();
        assertEquals("您还未安装支付宝，安装后即可使用", MineScreens.toast());

        android.content.pm.ResolveInfo alipay = new android.content.pm.ResolveInfo();
        alipay.activityInfo = new android.content.pm.ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("alipays://platformapi/startApp")), alipay);
        ShadowToast.reset();
        payScreen.findViewById(R.id.btn_pay_confirm).performClick();
        Jobs.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(View.VISIBLE, payScreen.findViewById(R.id.ll_pay_type_father).getVisibility());
        assertEquals(null, shadowOf(payScreen).getNextStartedActivity());
        assertEquals("2", orderState(server, "DD20240320003"));
    }

    @Test
    public void confirmARefundApplicationOnceOnly() {
        StubServer server = Jobs.pointAtServer();
        Jobs.login("13800000001", "study2024");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.caldalia.activity.mine.OrderRefundMsgActivity.class)
                .putExtra("orderId", "DD20240210004").putExtra("subOrderId", "SD20240210004");
        for (int round = 0; round < 2; round++) {
            com.caldalia.activity.mine.OrderRefundMsgActivity refund =
                    Robolectric.buildActivity(com.caldalia.activity.mine.OrderRefundMsgActivity.class, intent).setup().get();
            ShadowToast.reset();
            com.caldalia.utils.TextTextHorView goods = refund.findViewById(R.id.cusViewRefundGoods);
            Jobs.waitFor(() -> "事业单位职测精讲".equals(goods.getTvContent().getText().toString()));
            refund.findViewById(R.id.tvSubmit).performClick();
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
            if (round == 0) {
                Jobs.waitFor(refund::isFinishing);
                assertEquals("2", order(server, "DD20240210004").getAsJsonArray("subOrderList").get(0)
                        .getAsJsonObject().get("process").getAsString());
            } else {
                Jobs.waitFor(() -> ShadowToast.getLatestToast() != null);
                assertEquals("该退单已确认", MineScreens.toast());
                assertEquals(false, refund.isFinishing());
            }
        }
    }

    static String orderState(StubServer server, String orderId) {
        return order(server, orderId).get("orderState").getAsString();
    }

    static com.google.gson.JsonObject order(StubServer server, String orderId) {
        return server.store().orders.get(orderId);
    }

    /** The intent WeChat sends back to the app's WXPayEntryActivity after a payment. */
    static Intent weChatReply(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx-test";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=wx0000stub0000app";
        int sdk = 0x27000D00;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdk);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        intent.putExtra("_wxapi_command_type", 5);
        return intent;
    }
}
