/*
 * Tests the SMS balance, package purchase and pay-result handling under Robolectric. openBalance
 * starts the test server, logs in and waits until the balance text is filled. The purchase test
 * walks from balance to package selector to pay screen, handing each finished screen's result back
 * to its caller by hand. It switches the billing answer with PayTask.answerPaidForTest, and the
 * @After method sets it back to unpaid so no test inherits a paid answer. The last test feeds raw
 * result strings straight into the pay screen's handler.
 */
package cn.valririo.www.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import cn.valririo.www.StandIn;
import cn.valririo.www.valririo_seller_mobile_android.R;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The SMS balance and buying a package (lanshan01's balance is 25.00). */
@RunWith(RobolectricTestRunner.class)
public class SmsJobsTest {

    @After
    public void billingAnswersUnpaidAgain() {
        PayTask.answerPaidForTest(false);
    }

    private static ActivitySmsBalance openBalance() {
        StandIn.start();
        StandIn.loginAs("lanshan01", "dm0101");
        ActivitySmsBalance balance = Robolectric.buildActivity(ActivitySmsBalance.class).setup().get();
        // A non-empty moneyTv is the sign that the balance request has come back.
        StandIn.waitFor(() -> balance.moneyTv.getText().length() > 0);
        return balance;
    }

    @Test
    public void balanceShowsMoneyAndMessagesLeft() {
        ActivitySmsBalance balance = openBalance();
        assertEquals("￥25.00", balance.moneyTv.getText().toString());
        // 250 is the 25.00 balance divided by 0.10 per message.
        assertEquals("250条", balance.numTv.getText().toString());
        assertEquals(balance.getResources().getColor(R.color.black), balance.moneyTv.getCurrentTextColor());
    }

    @Test
    public void unpaidPackageShowsTheFailureAndPaidOneReloadsTheBalance() {
        ActivitySmsBalance balance = openBalance();
        balance.findViewById(R.id.recharge_btn).performClick();
        Intent toSelector = shadowOf(balance).getNextStartedActivity();
        ActivitySmsPackageSelector selector = Robolectric.buildActivity(ActivitySmsPackageSelector.class, toSelector).setup().get();
        selector.findViewById(R.id.sms1_ll).performClick();
        Intent toPay = shadowOf(selector).getNextStartedActivity();
        // sms1_ll picks the package with product id sms100, whose order price loads as 100.00.
        assertEquals("sms100", toPay.getStringExtra("product"));
        ActivitySmsPay pay = Robolectric.buildActivity(ActivitySmsPay.class, toPay).setup().get();
        StandIn.waitFor(() -> pay.orderPriceTv.getText().length() > 0);
        assertEquals("100.00", pay.orderPriceTv.getText().toString());

        // the billing stand-in answers unpaid
        pay.affirmPayBtn.performClick();
        StandIn.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the pay button is enabled again and the screen stays open, so the user
        // can retry.
        assertTrue(pay.affirmPayBtn.isEnabled());
        assertFalse(pay.isFinishing());

        PayTask.answerPaidForTest(true);
        pay.affirmPayBtn.performClick();
        StandIn.waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        // the result passes back through the package selector and the balance is asked for again
        shadowOf(selector).receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(selector.isFinishing());
        // Cleared, so the wait below can only pass once the balance has been loaded again after
        // the result.
        balance.moneyTv.setText("");
        shadowOf(balance).receiveResult(toSelector, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        StandIn.waitFor(() -> balance.moneyTv.getText().length() > 0);
        // The check shows that the balance was reloaded; its value is still 25.00.
        assertEquals("￥25.00", balance.moneyTv.getText().toString());
    }

    private static void payResult(ActivitySmsPay pay, String raw) {
        // Message code 1 takes the pay-result branch; handleMessage is called directly, so no
        // looper pass is needed.
        Message msg = Message.obtain(pay.handler, 1, raw);
        pay.handler.handleMessage(msg);
    }

    @Test
    public void payResultCodesAndOrderPrice() {
        Intent intent = new Intent().putExtra("product", "sms300");
        ActivitySmsPay pay = Robolectric.buildActivity(ActivitySmsPay.class, intent).setup().get();

        // an order string without the total_fee/notify_url markers gives no price
        Message order = Message.obtain(pay.handler, 41843, "out_trade_no=\"1\"&total_fee=\"300.00\"");
        pay.handler.handleMessage(order);
        assertEquals("", pay.orderPriceTv.getText().toString());

        // Only the code inside resultStatus={...} decides: 8000 toasts pending and keeps the
        // screen open, 4000 toasts failure, and 9000 toasts success, sets RESULT_OK and finishes.
        payResult(pay, "resultStatus={8000};memo={};result={}");
        assertEquals("支付结果确认中,请勿重复支付", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        payResult(pay, "resultStatus={4000};memo={};result={}");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        payResult(pay, "resultStatus={9000};memo={};result={}");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
    }
}
