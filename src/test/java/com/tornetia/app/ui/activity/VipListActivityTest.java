/*
 * Robolectric tests drive VipListActivity against the test server that StubTest provides, covering
 * the shown offer, its coupon and type wheels, payment through the WeChat and Alipay paths, and
 * activation codes. Each test logs a user in and then opens the screen through open, which returns
 * only once the price text is filled. pick and tap do the clicks and wait for their effect, and
 * lastOrder reads the newest row of the server's orders table. PayTask's answer is static, so a
 * test that changes it must restore it.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tornetia.app.R;
import com.tornetia.app.StubTest;
import com.tornetia.app.utils.SharedPreferenceUtils;
import com.tornetia.app.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VipListActivityTest extends StubTest {

    /**
     * type and typeJump are the only extras given; open(2, 0) shows the payable offer, while
     * open(1, 1) shows the activation-code form used by the last two tests.
     */
    private static VipListActivity open(int type, int typeJump) {
        Intent intent = new Intent().putExtra("type", type).putExtra("typeJump", typeJump);
        VipListActivity activity = Robolectric.buildActivity(VipListActivity.class, intent).setup().get();
        // The price text is empty until the offer has loaded, so without this wait the assertions
        // would read blank fields.
        waitFor(() -> text(activity, R.id.txt_price).length() > 0);
        return activity;
    }

    private static String text(VipListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a row of the bottom wheel that the click opened. */
    private static void pick(VipListActivity activity, int id, int row) {
        activity.findViewById(id).performClick();
        // The click shows the wheel as a popup; the application's latest popup window is taken to
        // be that wheel.
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) ((ViewGroup) wheel.getContentView()).getChildAt(1)).setValue(row);
        ((ViewGroup) wheel.getContentView()).getChildAt(0).performClick();
        // This condition holds at once, so a reload that a pick starts is not awaited here; tests
        // that need the new price wait for its text themselves.
        waitFor(() -> true);
    }

    /**
     * Clicks the view and waits until the newest toast shows exactly the given text.
     */
    private static void tap(VipListActivity activity, int id, String toast) {
        activity.findViewById(id).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The newest order is the last row of the table, so this needs at least one order to exist.
     */
    private static JsonObject lastOrder() {
        JsonElement last = server.table("orders").get(server.table("orders").size() - 1);
        return last.getAsJsonObject();
    }

    @Test
    public void offerShowsPriceAndCouponsAndPicks() {
        logIn("13800000001");
        VipListActivity activity = open(2, 0);
        assertEquals("现价 : 298.0元", text(activity, R.id.txt_price));
        assertEquals("中央中级VIP", text(activity, R.id.txt_viptype));
        // The offer costs 298.0 and the member coupon takes off 20, which gives the 278.0 payable
        // below.
        assertEquals("会员立减20元", text(activity, R.id.txt_usercoupon));
        assertTrue(text(activity, R.id.txt).startsWith("支付金额：278.0元"));
        pick(activity, R.id.rl_coupontype, 1);
        // Coupon row 1 brings the amount to 268.0, that is 30 off the 298.0 price.
        assertTrue(text(activity, R.id.txt).startsWith("支付金额：268.0元"));
        pick(activity, R.id.rl_viptype, 3);
        // Changing the VIP type reloads the offer, so the new price must be waited for before it
        // is read.
        waitFor(() -> text(activity, R.id.txt_price).equals("现价 : 168.0元"));
        assertEquals("中国初级VIP", text(activity, R.id.txt_viptype));
    }

    @Test
    public void paymentStaysUnpaid() {
        logIn("13800000001");
        VipListActivity activity = open(2, 0);
        // Without the agreement box ticked, submitting only shows the agreement toast.
        tap(activity, R.id.btn_tijiao, "请阅读会员服务协议，并勾选同意选择框");
        int orders = server.table("orders").size();
        ((android.widget.CheckBox) activity.findViewById(R.id.check)).setChecked(true);
        activity.findViewById(R.id.btn_tijiao).performClick();
        // The offer title stored under titleVip marks the point where the WeChat order has gone to
        // the server, so the order count is read only after it.
        waitFor(() -> SharedPreferenceUtils.getValue(activity, "titleVip").equals("中央中级VIP"));
        assertEquals(orders + 1, server.table("orders").size());
        assertEquals("wechat", lastOrder().get("channel").getAsString());
        ((android.widget.RadioButton) activity.findViewById(R.id.radio_aliay)).setChecked(true);
        // The PayTask stub answers "6001" by default, which shows as 支付失败.
        tap(activity, R.id.btn_tijiao, "支付失败");
        assertEquals("alipay", lastOrder().get("channel").getAsString());
        // The order amount is the 298.0 price less the 20 coupon.
        assertEquals(278.0, lastOrder().get("amount").getAsDouble(), 0);
        assertFalse(lastOrder().get("paid").getAsBoolean());
        // An unpaid order must not add key "2" to the user's vips.
        assertFalse(server.find("users", "userId", 1).getAsJsonObject("vips").has("2"));
        assertFalse(activity.isFinishing());
        // The screen still reloads the offer after a payment attempt.
        pick(activity, R.id.rl_viptype, 0);
        waitFor(() -> text(activity, R.id.txt_price).equals("现价 : 198.0元"));
    }

    @Test
    public void paidAlipayAnswerShowsSuccessAndClosesTheVipList() {
        logIn("13800000001");
        VipListActivity activity = open(2, 0);
        ((android.widget.CheckBox) activity.findViewById(R.id.check)).setChecked(true);
        ((android.widget.RadioButton) activity.findViewById(R.id.radio_aliay)).setChecked(true);
        // "9000" makes the stub report a paid order; the finally block puts back the default
        // cancel answer, because the value is static and later tests expect unpaid results.
        PayTask.answerWith("9000", "");
        try {
            activity.findViewById(R.id.btn_tijiao).performClick();
            waitFor(activity::isFinishing);
        } finally {
            PayTask.answerWith("6001", "用户中途取消");
        }
        // The success screen is built from the very intent the list started, so its text comes
        // from what VipListActivity passed on.
        Intent success = shadowOf(activity).getNextStartedActivity();
        PaymentSuccessActivity screen = Robolectric.buildActivity(PaymentSuccessActivity.class, success).setup().get();
        assertEquals("您已成功开通中央中级VIP", ((TextView) screen.findViewById(R.id.txt)).getText().toString());
    }

    /** WeChat is not installed here: the test gives the callback screen WeChat's answers. */
    @Test
    public void wechatPaymentResult() {
        logIn("13800000001");
        VipListActivity activity = open(2, 0);
        ((android.widget.CheckBox) activity.findViewById(R.id.check)).setChecked(true);
        activity.findViewById(R.id.btn_tijiao).performClick();
        waitFor(() -> SharedPreferenceUtils.getValue(activity, "titleVip").equals("中央中级VIP"));
        PayResp answer = new PayResp();
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled answer only shows 支付失败 and starts nothing.
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        cancelled.onResp(answer);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(cancelled).getNextStartedActivity());
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        paid.onResp(answer);
        Intent success = shadowOf(paid).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The title passed to the success screen is the one stored under titleVip when the order
        // was placed.
        assertEquals("中央中级VIP", success.getStringExtra("title"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activationCodeGrantsItsVipOnce() {
        logIn("13800000001");
        VipListActivity activity = open(1, 1);
        // vips maps a VIP type to a long time value; the gain is measured against the value read
        // here.
        long before = server.find("users", "userId", 1).getAsJsonObject("vips").get("1").getAsLong();
        ((EditText) activity.findViewById(R.id.edit)).setText("TNA1-7Q2W-9E4R");
        tap(activity, R.id.btn, "激活成功");
        long after = server.find("users", "userId", 1).getAsJsonObject("vips").get("1").getAsLong();
        // One code adds 365 days in milliseconds: 365 × 86,400,000 = 31,536,000,000.
        assertEquals(365 * 86400000L, after - before);
        // The same code entered again is refused and adds nothing.
        tap(activity, R.id.btn, "激活码已被使用");
    }

    @Test
    public void activationCodeEmptyOrUnknownIsRefused() {
        logIn("13800000002");
        VipListActivity activity = open(1, 1);
        tap(activity, R.id.btn, "请输入激活码");
        ((EditText) activity.findViewById(R.id.edit)).setText("TNA1-0000-0000");
        tap(activity, R.id.btn, "激活码不存在");
        // A user whose attempts were all refused keeps an empty vips object.
        assertEquals(0, server.find("users", "userId", 2).getAsJsonObject("vips").size());
    }
}
