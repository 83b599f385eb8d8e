package com.daldarix.yaooapatriarch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daldarix.yaooapatriarch.main_unit.student.payment.FeeBillDetailActivity;
import com.daldarix.yaooapatriarch.main_unit.student.payment.OnlinePayActivity;
import com.daldarix.yaooapatriarch.main_unit.student.payment.PayedBillListActivity;
import com.daldarix.yaooapatriarch.main_unit.student.payment.UnPayBillListActivity;
import com.daldarix.yaooapatriarch.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Issue K's pay path with WeChat on the phone: the shadow plays the WeChat app (installed, takes the PayReq), the
 * test marks the order paid on the server as the payment platform would, and delivers WeChat's answer to
 * WXPayEntryActivity the way the SDK's channel does.
 */
@Config(shadows = WeChatPayTest.WeChatApp.class)
public class WeChatPayTest extends ChildModuleTest {

    /** Plays the WeChat app: the SDK's API finds it installed and hands it the PayReq; the rest is the SDK's. */
    @Implements(value = WXAPIFactory.class, isInAndroidSdk = false)
    public static class WeChatApp {
        static PayReq received;

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId) {
            IWXAPI sdk = WXAPIFactory.createWXAPI(context, appId, true);
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class}, (proxy, method, args) -> {
                if (method.getName().equals("isWXAppInstalled")) return true;
                if (!method.getName().equals("sendReq")) return method.invoke(sdk, args);
                received = (PayReq) args[0];
                return true;
            });
        }
    }

    private Phone openBills() {
        return openModule("缴费");
    }

    /** Pays the selected bills up to WeChat: the PayReq it gets carries the server's pay parameters. */
    private JsonObject payInWeChat() {
        WeChatApp.received = null;
        phone.click("btn_pay").click("确认支付");
        JsonObject order = PaymentTest.lastOrder();
        PayReq req = WeChatApp.received;
        assertEquals("wx" + order.get("orderID").getAsString(), req.prepayId);
        assertEquals("wx0local0app0id", req.appId);
        assertEquals("1900000109", req.partnerId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertTrue(req.sign.length() > 0 && req.nonceStr.length() > 0 && Long.parseLong(req.timeStamp) > 0);
        return order;
    }

    /** WeChat's answer as the SDK's message channel delivers it to the app's WXPayEntryActivity. */
    private void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = WeChatApp.received.prepayId;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + WeChatApp.received.appId;
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class.getName())
                .putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, "com.tencent.mm"));
        phone.start(intent);
    }

    @Test
    public void paysSeveralBillsAndLandsOnThePaidBills() {
        openBills().click("cb_all_select");
        JsonObject order = payInWeChat();
        order.addProperty("paid", true);
        weChatAnswers(0);
        assertEquals("支付成功", phone.newToast());
        phone.current(PayedBillListActivity.class);
        assertTrue(phone.shows("春游费用") && phone.shows("3月午餐费") && phone.shows("2025春季学期学杂费") && phone.shows("2月午餐费"));
        phone.back().current(UnPayBillListActivity.class);
        assertFalse(phone.shows("春游费用") || phone.shows("3月午餐费"));
    }

    @Test
    public void thePaidBillsWaitForTheServerToSeeThePayment() {
        openBills().click("cb_all_select");
        payInWeChat();
        weChatAnswers(0);
        assertEquals("订单暂未更新，请稍后再试！", phone.newToast());
        phone.current(PayedBillListActivity.class);
        // one bill: its paid bill is opened by the order, shown once the server has the order paid
        phone.back().click("plate_check_box");
        JsonObject order = payInWeChat();
        weChatAnswers(0);
        phone.current(FeeBillDetailActivity.class);
        assertFalse(phone.shows("春游费用"));
        order.addProperty("paid", true);
        phone.click("img_order_protect");
        assertTrue(phone.shows("缴费单") && phone.shows("春游费用") && phone.shows(order.get("orderNum").getAsString()));
    }

    @Test
    public void cancelledOrFailedPaymentsLeaveTheOrderOpen() {
        openBills().click("plate_check_box");
        JsonObject order = payInWeChat();
        weChatAnswers(-2);
        assertEquals("支付取消", phone.newToast());
        phone.current(OnlinePayActivity.class);
        phone.click("确认支付");
        weChatAnswers(-1);
        assertEquals("支付失败", phone.newToast());
        phone.current(OnlinePayActivity.class);
        assertFalse(order.get("paid").getAsBoolean() || order.get("cancelled").getAsBoolean());
    }
}
