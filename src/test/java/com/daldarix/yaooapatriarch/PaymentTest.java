/*
 * Checks the fee bill screens: choosing unpaid bills and their total, making and cancelling an
 * order, refusing a bill with a reason, reading a bill, and listing paid ones. Each test begins
 * with openBills, which goes through the inherited openModule helper. It then taps through `phone`
 * and reads the stub server's store. lastOrder fetches the newest order record so it can be
 * compared with what the pay screen shows.
 */
package com.daldarix.yaooapatriarch;

import com.daldarix.yaooapatriarch.main_unit.student.payment.FeeBillDetailActivity;
import com.daldarix.yaooapatriarch.main_unit.student.payment.OnlinePayActivity;
import com.daldarix.yaooapatriarch.main_unit.student.payment.PayedBillListActivity;
import com.daldarix.yaooapatriarch.main_unit.student.payment.UnPayBillListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue K: fee bills and payment, with no WeChat app on the phone (WeChatPayTest has one). */
public class PaymentTest extends ChildModuleTest {

    /** Logs in as 张伟, picks 张小明 and opens his unpaid bills. */
    protected Phone openBills() {
        // current asserts the screen reached and returns the phone for chaining.
        openModule("缴费").current(UnPayBillListActivity.class);
        return phone;
    }

    /**
     * The newest order is the last entry of the store's orders list; with no orders, get(-1)
     * throws IndexOutOfBoundsException.
     */
    protected static JsonObject lastOrder() {
        JsonArray orders = server.store.list("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void selectsUnpaidBillsAndSeesTheirTotal() {
        openBills();
        assertTrue(phone.shows("春游费用") && phone.shows("3月午餐费") && phone.shows("2025春季学期学杂费"));
        // Bills that are paid or not due do not appear among the unpaid.
        assertFalse(phone.shows("2月午餐费") || phone.shows("兴趣班材料费"));
        assertTrue(phone.shows("已缴过¥50.00") && phone.shows("¥1730.00"));
        phone.click("btn_pay");
        // Paying with no bill chosen gives a toast and stays on the list.
        assertEquals("请选择你要支付的缴费单", phone.newToast());
        phone.current(UnPayBillListActivity.class);
        phone.click("plate_check_box");
        // One bill's box gives ¥50.00. Select-all gives the total of all three, and a second
        // select-all tap clears it to ¥0.00.
        assertTrue(phone.shows("合计：¥50.00"));
        phone.click("cb_all_select");
        assertTrue(phone.shows("合计：¥2220.00"));
        phone.click("cb_all_select");
        assertTrue(phone.shows("合计：¥0.00"));
    }

    @Test
    public void paysWithWeChatButWithoutTheAppTheBillsStayUnpaid() {
        openBills().click("cb_all_select").click("btn_pay");
        phone.current(OnlinePayActivity.class);
        // Opening the pay screen creates the order on the server, here with all three bill ids.
        JsonObject order = lastOrder();
        assertEquals(3, order.getAsJsonArray("billIDs").size());
        assertTrue(phone.shows(order.get("orderNum").getAsString()) && phone.shows("¥2220.0(贰仟贰佰贰拾元整)"));
        phone.click("确认支付");
        // With no payment app installed, confirming only raises a toast.
        assertEquals("请先安装微信!", phone.newToast());
        // After tapping the payment row again, confirming asks for a method instead. The order
        // read earlier is still unpaid.
        phone.click("ll_weixin_pay").click("确认支付");
        assertEquals("请选择支付方式", phone.newToast());
        assertFalse(order.get("paid").getAsBoolean());
    }

    @Test
    public void cancelsTheOrderAndTheBillsArePayableAgain() {
        openBills().click("plate_check_box").click("btn_pay");
        // Cancelling marks the first order cancelled on the server. Paying again makes a new order
        // with a different number for the same ¥50.
        JsonObject first = lastOrder();
        phone.click("取消订单").current(UnPayBillListActivity.class);
        assertTrue(first.get("cancelled").getAsBoolean());
        phone.click("btn_pay").current(OnlinePayActivity.class);
        JsonObject second = lastOrder();
        assertFalse(second.get("orderNum").getAsString().equals(first.get("orderNum").getAsString()));
        assertTrue(phone.shows(second.get("orderNum").getAsString()) && phone.shows("¥50.0(伍拾元整)"));
    }

    @Test
    public void refusesABillWithAReason() {
        // Submitting with no reason chosen, and then with a whitespace-only text under 其他, gives
        // the same toast, so blank text is treated as no reason.
        openBills().click("拒缴").click("提交");
        assertEquals("请选择你不支付的原因", phone.newToast());
        phone.click("其他").type("et_reject_pay_reason", "  ").click("提交");
        assertEquals("请选择你不支付的原因", phone.newToast());
        phone.type("et_reject_pay_reason", "已在学校现金缴纳").click("提交");
        assertEquals("拒绝支付成功", phone.newToast());
        // The refused bill b1003 leaves the list while the others stay, and its typed reason is
        // stored on the server.
        assertFalse(phone.shows("春游费用"));
        assertTrue(phone.shows("3月午餐费"));
        assertEquals("已在学校现金缴纳", server.store.find("bills", "billID", "b1003").get("reason").getAsString());
    }

    @Test
    public void refusesFromTheBillAndTheListFollows() {
        // Refusing from the detail returns to the list without that bill.
        openBills().click("3月午餐费").current(FeeBillDetailActivity.class);
        phone.click("拒绝支付").click("缴费单信息有误");
        assertEquals("拒绝支付成功", phone.newToast());
        phone.current(UnPayBillListActivity.class);
        assertFalse(phone.shows("3月午餐费"));
        // the school's bill that may not be refused
        phone.click("2025春季学期学杂费").click("拒绝支付").click("我不需要");
        // A bill that may not be refused keeps the detail screen open with a toast.
        assertEquals("这张缴费单不能拒绝", phone.newToast());
        phone.current(FeeBillDetailActivity.class);
    }

    @Test
    public void opensABillAndPaysFromIt() {
        // The detail shows the school, the items with their amounts, the total and paid sums, and
        // a deadline.
        openBills().click("春游费用").current(FeeBillDetailActivity.class);
        assertTrue(phone.shows("学生缴费") && phone.shows("阳光实验小学") && phone.shows("三年级春游"));
        assertTrue(phone.shows("张小明 三年级(2)班") && phone.shows("门票") && phone.shows("¥60.00") && phone.shows("¥40.00"));
        assertTrue(phone.shows("¥100.0(壹佰元整)") && phone.shows("¥50.0(伍拾元整)"));
        assertTrue(phone.shows("2025-03-13 20:00") && phone.shows("¥50.00"));
        phone.click("去缴费").current(OnlinePayActivity.class);
        // Paying from the detail orders only this bill.
        assertEquals("[\"b1003\"]", lastOrder().get("billIDs").toString());
        assertTrue(phone.shows("¥50.0(伍拾元整)"));
    }

    @Test
    public void listsThePaidBillsAndOpensOne() {
        // The paid list holds only paid bills; their detail has no pay button.
        openBills().click("已缴费用").current(PayedBillListActivity.class);
        assertTrue(phone.shows("2024秋季学期学杂费") && phone.shows("2月午餐费"));
        assertFalse(phone.shows("春游费用") || phone.shows("兴趣班材料费"));
        phone.click("2月午餐费").current(FeeBillDetailActivity.class);
        assertTrue(phone.shows("缴费单") && phone.shows("¥400.0(肆佰元整)"));
        assertTrue(phone.shows("2025-02-02 12:00") && phone.shows("2025-02-10 12:00"));
        assertFalse(phone.shows("去缴费"));
    }
}
