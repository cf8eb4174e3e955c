/*
 * Robolectric tests for the student's orders: the list, a completed order's detail and its refund,
 * and paying open orders by Alipay and by WeChat. orders() logs in, builds the order list and
 * waits until it has rows. row() then finds a laid-out row by its shown order number, so every
 * detail or pay step starts from the list and follows the intent the list started. The payment
 * tests either register an Alipay activity with the package manager or feed a WeChat result intent
 * to WXPayEntryActivity. They read private fields of OrderPayActivity by reflection to see that
 * the pay request has been answered.
 */
package com.caldalia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.activity.mine.OrderManagerActivity;
import com.caldalia.activity.mine.OrderManagerDetailActivity;
import com.caldalia.activity.pay.OrderPayActivity;
import com.caldalia.testsupport.Jobs;
import com.caldalia.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My orders: the list, an order's detail and a refund, paying an order. */
@RunWith(RobolectricTestRunner.class)
public class OrdersAndPayTest {
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /**
     * This is the shared start for each test. Calling it again builds a second, fresh list, which
     * the refund test uses to see the changed state.
     */
    private static OrderManagerActivity orders() {
        Jobs.login("13800000001", "study2024");
        OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.rlv_order_manager);
        Jobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Laying out turns the rows into RecyclerView children, which row() walks.
        Jobs.laidOut(list);
        return orders;
    }

    /**
     * The order-number text must equal the label prefix followed by the id exactly. For
     * DD20240210004, no longer or shorter number matches. Only rows currently laid out are
     * searched, so an order scrolled off screen fails with the same AssertionError as a missing
     * one.
     */
    private static View row(OrderManagerActivity orders, String orderId) {
        RecyclerView list = Jobs.laidOut(orders.findViewById(R.id.rlv_order_manager));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView number = row.findViewById(R.id.tv_item_order_number);
            if (number.getText().toString().equals("订单号：" + orderId)) {
                return row;
            }
        }
        throw new AssertionError("no row " + orderId);
    }

    @Test
    public void listOpensTheDetailWithItsRefundWhichIsThenConfirmed() {
        OrderManagerActivity orders = orders();
        // Four orders are expected in the list.
        assertEquals(4, orders.<RecyclerView>findViewById(R.id.rlv_order_manager).getAdapter().getItemCount());
        View done = row(orders, "DD20240210004");
        assertEquals("已完成", ((TextView) done.findViewById(R.id.tv_item_order_state)).getText().toString());
        // Tapping the title must start OrderManagerDetailActivity. The started intent is then
        // reused to build that screen.
        Jobs.tap(done.findViewById(R.id.tv_item_order_title));
        Intent next = Jobs.nextIntent(orders);
        assertEquals(OrderManagerDetailActivity.class.getName(), next.getComponent().getClassName());

        OrderManagerDetailActivity detail = Robolectric.buildActivity(OrderManagerDetailActivity.class, next).setup().get();
        RecyclerView subs = Jobs.shown(detail.findViewById(R.id.rlv_order_manager));
        // In the detail, the selection bar must be gone while the sub-order list shows. The first
        // sub-order's title is checked before its detail button is tapped.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_order_manager_select).getVisibility());
        View sub = subs.getChildAt(0);
        assertEquals("事业单位职测精讲", ((TextView) sub.findViewById(R.id.tv_item_order_title)).getText().toString());
        Jobs.tap(sub.findViewById(R.id.tv_detail));
        // The refund dialog is a BaseNiceDialog fragment. refundDialog returns it only once its
        // view exists, so the wait covers the dialog's creation.
        Jobs.waitFor(() -> refundDialog(detail) != null);
        assertNotNull(refundDialog(detail).getView().findViewById(R.id.cusViewTrueRefundMoney));

        // The server lists the refund for confirmation; the student confirms it.
        Intent confirm = new Intent(RuntimeEnvironment.getApplication(), com.caldalia.activity.mine.OrderRefundMsgActivity.class)
                .putExtra("orderId", "DD20240210004").putExtra("subOrderId", "SD20240210004");
        com.caldalia.activity.mine.OrderRefundMsgActivity refund = Robolectric.buildActivity(
                com.caldalia.activity.mine.OrderRefundMsgActivity.class, confirm).setup().get();
        View paid = refund.findViewById(R.id.cusViewTrueRefundMoney);
        // The amount loads after setup inside the custom money view. The match is exact, so the
        // amount must be shown with two decimals, as 520.00.
        Jobs.waitFor(() -> OnlineQandATest.withText(paid, "520.00") != null);
        Jobs.shown(OnlineQandATest.withText(paid, "520.00"));
        Jobs.tap(refund.findViewById(R.id.tvSubmit));
        // Submit opens a confirmation dialog. Its submit button is found by text in the latest
        // dialog.
        Jobs.tap(OnlineQandATest.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交"));
        Jobs.waitFor(refund::isFinishing);
        OrderManagerActivity again = orders();
        // After the refund screen finishes, a new order list must show this order with the
        // refunded state.
        assertEquals("已退款", ((TextView) row(again, "DD20240210004").findViewById(R.id.tv_item_order_state)).getText().toString());
    }

    /**
     * Returns the first BaseNiceDialog fragment that has a view, or null. Any such dialog counts,
     * not only a refund dialog.
     */
    private static Fragment refundDialog(OrderManagerDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.caldalia.customview.nicedialog.BaseNiceDialog && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void anAlipayPaymentLeftUnpaidStaysOnThePayScreen() {
        OrderManagerActivity orders = orders();
        // The pay button on order DD20240320003 must start OrderPayActivity.
        Jobs.tap(row(orders, "DD20240320003").findViewById(R.id.tv_item_order_pay));
        Intent next = Jobs.nextIntent(orders);
        assertEquals(OrderPayActivity.class.getName(), next.getComponent().getClassName());
        // Alipay is installed on this phone.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.eg.android.AlipayGphone", "com.alipay.PayActivity"));
        // The package manager resolves ACTION_VIEW intents with the alipays scheme and the default
        // category to the activity registered above.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("alipays");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.eg.android.AlipayGphone", "com.alipay.PayActivity"), filter);

        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, next).setup().get();
        // This order's price must read 500.00.
        assertEquals("500.00", ((TextView) pay.findViewById(R.id.tv_pay_price)).getText().toString());
        Jobs.tap(pay.findViewById(R.id.ll_pay_ali_father));
        // The Alipay option is chosen first. Started activities are cleared afterwards, so only
        // what the confirm button starts is recorded.
        shadowOf(pay).clearNextStartedActivities();
        Jobs.tap(pay.findViewById(R.id.btn_pay_confirm));
        // The server's Alipay order goes to the Alipay app, which answers unpaid.
        Jobs.waitFor(() -> field(pay, "orderPayInfo") != null);
        // end is computed once so the lambda compares against a fixed deadline 1000 ms ahead.
        long end = System.currentTimeMillis() + 1000;
        Jobs.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_pay_confirm_father).getVisibility());
        // The confirm bar must still be visible and no further screen may have been started.
        assertEquals(null, Jobs.nextIntent(pay));
    }

    /**
     * Reads a field declared on the object's own runtime class, not an inherited one, ignoring
     * access modifiers. A missing name or a failed access becomes an AssertionError, so the test
     * fails at this call.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aWeChatPaymentAnsweredPaidOpensTheOrders() {
        OrderManagerActivity orders = orders();
        Jobs.tap(row(orders, "DD20240315002").findViewById(R.id.tv_item_order_pay));
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, Jobs.nextIntent(orders)).setup().get();
        // This order's price must read 2980.00. No pay option is tapped before confirm, and the
        // wait on wxApi shows the WeChat path was taken.
        assertEquals("2980.00", ((TextView) pay.findViewById(R.id.tv_pay_price)).getText().toString());
        Jobs.tap(pay.findViewById(R.id.btn_pay_confirm));
        Jobs.waitFor(() -> field(pay, "wxApi") != null);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_pay_confirm_father).getVisibility());
        // WeChat answers paid: its result intent comes to the app's WXPayEntryActivity.
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswers(BaseResp.ErrCode.ERR_OK)).setup();
        // Once WXPayEntryActivity handles ERR_OK, the pay screen's confirm bar must be hidden and
        // OrderManagerActivity must be the next screen it started.
        assertEquals(View.GONE, pay.findViewById(R.id.ll_pay_confirm_father).getVisibility());
        assertEquals(OrderManagerActivity.class, Jobs.nextStarted(pay));
    }

    /** The intent the WeChat app sends back after a payment, built as the SDK builds and checks it. */
    private static Intent weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle result = new Bundle();
        // The PayResp carries only the error code, and toBundle writes it into the extras added to
        // the intent.
        resp.toBundle(result);
        // The checksum is computed from this content, the SDK version and the package, which are
        // also passed as separate extras. Changing one of them on its own makes the extras
        // disagree with the checksum.
        String content = "weixin://pay";
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(result)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
    }
}
