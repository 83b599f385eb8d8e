/*
 * Part of the local stand-in server (see LocalServer, Platform): fee bills and orders. Amounts are kept in fen; the
 * lists answer fen (unpayMoney, bill items) and yuan (payedMoney, detail and order totals) as the app reads them.
 * WeChat Pay is a billing service: money/pay answers pay parameters only and nothing here marks an order paid. An
 * order is paid when its record's "paid" field is true (only a test sets it, through Store), and its bills then are.
 */
package localserver;

import static localserver.Platform.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import localserver.LocalServer.ApiError;
import localserver.LocalServer.Request;

/**
 * Serves the fee-bill endpoints that register binds. A bill's state comes from its item total in
 * fen (the second element of each item) against the fen it has been paid. Paid fen sums the bill's
 * own payRecords and the amounts of paid orders that list it, converting their yuan back to fen by
 * rounding; a "rejected" state overrides both. createOrder requires each chosen bill to be unpaid,
 * keeps each bill's remaining fen in the order's amounts, marks open orders that share any of
 * those bills cancelled, and appends the new order. pay, cancel and checkOrder act only on an
 * order whose userID is the caller's.
 */
class Money {
    static void register(LocalServer s) {
        s.route(P + "money/feebill/unpay/list", Money::unpaidList);
        s.route(P + "money/feebill/pay/list", Money::paidList);
        s.route(P + "money/feebill/detail", Money::detail);
        s.route(P + "money/feebill/create", Money::createOrder);
        s.route(P + "money/pay", Money::pay);
        s.route(P + "money/feebill/cancel", Money::cancel);
        s.route(P + "money/order/unpay/check", Money::checkOrder);
        s.route(P + "money/feebill/reject", Money::reject);
    }

    static long totalFen(JsonObject bill) {
        long total = 0;
        for (JsonElement item : arr(bill, "items")) total += item.getAsJsonArray().get(1).getAsLong();
        return total;
    }

    /** The bill's payments: the data's records and those of its paid orders, {payedTime, payedMoney (yuan)}. */
    static JsonArray payRecords(Store st, JsonObject bill) {
        JsonArray records = new JsonArray();
        records.addAll(arr(bill, "payRecords"));
        for (JsonObject order : all(st, "orders", null, null)) {
            if (order.has("paid") && order.get("paid").getAsBoolean() && strings(arr(order, "billIDs")).contains(s(bill, "billID"))) {
                records.add(obj("payedTime", s(order, "time"), "payedMoney", money(sub(order, "amounts").get(s(bill, "billID")).getAsLong())));
            }
        }
        return records;
    }

    static long paidFen(Store st, JsonObject bill) {
        long paid = 0;
        for (JsonElement e : payRecords(st, bill)) paid += Math.round(e.getAsJsonObject().get("payedMoney").getAsDouble() * 100);
        return paid;
    }

    /** "unpaid", "paid" (nothing left to pay) or "rejected". */
    static String state(Store st, JsonObject bill) {
        if (s(bill, "state").equals("rejected")) return "rejected";
        return paidFen(st, bill) >= totalFen(bill) ? "paid" : "unpaid";
    }

    static double yuan(long fen) {
        return fen / 100.0;
    }

    /** Yuan as text with two decimals. */
    static String money(long fen) {
        return String.format("%.2f", yuan(fen));
    }

    /** A bill of one of the caller's children. */
    static JsonObject myBill(Request r, String billID) throws ApiError {
        JsonObject bill = r.server.store.require("bills", "billID", billID, "没有找到这张缴费单");
        myStudent(r, s(bill, "studentID"));
        return bill;
    }

    static JsonObject list(Request r, String state) throws ApiError {
        Store st = r.server.store;
        JsonObject student = myStudent(r, r.p("student_id"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject bill : newestFirst(all(st, "bills", "studentID", s(student, "studentID")))) {
            if (!state(st, bill).equals(state)) continue;
            long paid = paidFen(st, bill);
            JsonArray items = new JsonArray();
            for (JsonElement e : arr(bill, "items")) items.add(obj("name", e.getAsJsonArray().get(0), "value", e.getAsJsonArray().get(1).getAsString()));
            list.add(obj("billID", s(bill, "billID"), "billName", s(bill, "billName"), "createTime", ms(s(bill, "time")),
                    "payedMoney", paid == 0 ? null : money(paid), "unpayMoney", totalFen(bill) - paid,
                    "canCancel", bill.has("canCancel") ? bill.get("canCancel").getAsInt() : 0, "billItem", items));
        }
        return page(r, list, "list");
    }

    static JsonObject unpaidList(Request r) throws ApiError {
        return list(r, "unpaid");
    }

    static JsonObject paidList(Request r) throws ApiError {
        return list(r, "paid");
    }

    /** FeeBillDetialJson.detail for some bills of one pupil (yuan amounts). */
    static JsonObject detailOf(Store st, List<JsonObject> bills, String orderNum, String time) {
        JsonObject student = st.find("students", "studentID", s(bills.get(0), "studentID"));
        JsonArray items = new JsonArray(), records = new JsonArray();
        List<String> names = new ArrayList<>();
        long total = 0, paid = 0;
        for (JsonObject bill : bills) {
            names.add(s(bill, "billName"));
            for (JsonElement e : arr(bill, "items")) items.add(obj("name", e.getAsJsonArray().get(0), "value", money(e.getAsJsonArray().get(1).getAsLong())));
            records.addAll(payRecords(st, bill));
            total += totalFen(bill);
            paid += paidFen(st, bill);
        }
        return obj("campusName", s(campusOf(st, student), "name"), "title", s(bills.get(0), "title"), "orderNum", orderNum,
                "billName", String.join("、", names), "createTime", time, "studentInfo", s(student, "name") + " " + s(classOf(st, student), "name"),
                "billItem", items, "totalMoney", yuan(total), "unpayMoney", yuan(Math.max(0, total - paid)), "payRecord", records);
    }

    static JsonObject detail(Request r) throws ApiError {
        Store st = r.server.store;
        JsonObject bill = myBill(r, r.p("bill_id"));
        String orderNum = "";
        for (JsonObject order : all(st, "orders", null, null)) {
            if (strings(arr(order, "billIDs")).contains(s(bill, "billID"))) orderNum = s(order, "orderNum");
        }
        return obj("detail", detailOf(st, Arrays.asList(bill), orderNum, s(bill, "time")));
    }

    /** An order for the unpaid amounts of some bills (bill_id is a comma-separated list); older open orders for them are cancelled. */
    static JsonObject createOrder(Request r) throws ApiError {
        Store st = r.server.store;
        List<String> ids = new ArrayList<>();
        JsonObject amounts = new JsonObject();
        long fen = 0;
        for (String raw : r.p("bill_id").split(",")) {
            String id = raw.trim();
            if (id.isEmpty() || ids.contains(id)) continue;
            JsonObject bill = myBill(r, id);
            if (!state(st, bill).equals("unpaid")) throw err("缴费单" + s(bill, "billName") + "不需要支付");
            long due = totalFen(bill) - paidFen(st, bill);
            ids.add(id);
            amounts.addProperty(id, due);
            fen += due;
        }
        if (ids.isEmpty()) throw err("请选择你要支付的缴费单");
        for (JsonObject order : all(st, "orders", null, null)) {
            if (open(order) && !java.util.Collections.disjoint(strings(arr(order, "billIDs")), ids)) order.addProperty("cancelled", true);
        }
        long orderID = Long.parseLong(st.newId("8"));
        JsonObject order = obj("orderID", orderID, "orderNum", "YX" + orderID, "userID", s(r.user(), "userID"), "billIDs", ids,
                "amounts", amounts, "payMoney", yuan(fen), "time", now(), "paid", false, "cancelled", false);
        st.list("orders").add(order);
        return obj("orderID", orderID, "orderNum", s(order, "orderNum"), "payMoney", yuan(fen), "tips", "请在30分钟内完成支付，逾期订单将自动取消");
    }

    static boolean open(JsonObject order) {
        return !order.get("paid").getAsBoolean() && !order.get("cancelled").getAsBoolean();
    }

    static JsonObject myOrder(Request r) throws ApiError {
        JsonObject order = r.server.store.find("orders", "orderID", r.p("order_id"));
        if (order == null || !s(order, "userID").equals(s(r.user(), "userID"))) throw err("没有找到这个订单");
        return order;
    }

    /** The pay parameters for the WeChat SDK's PayReq; the order stays unpaid. */
    static JsonObject pay(Request r) throws ApiError {
        JsonObject order = myOrder(r);
        if (!open(order)) throw err("订单已支付或已取消");
        if (!r.p("type").equals("2")) throw err("暂不支持该支付方式");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        long timestamp = System.currentTimeMillis() / 1000;
        String prepayID = "wx" + s(order, "orderID");
        return obj("prepayParams", obj("appID", "wx0local0app0id", "partnerID", "1900000109", "prepayID", prepayID,
                "yxyPackage", "Sign=WXPay", "nonceStr", nonce, "timestamp", timestamp,
                "sign", sign(prepayID + nonce + timestamp)));
    }

    static JsonObject cancel(Request r) throws ApiError {
        JsonObject order = myOrder(r);
        if (order.get("paid").getAsBoolean()) throw err("订单已支付，不能取消");
        order.addProperty("cancelled", true);
        return null;
    }

    /** The paid order's details; an error while it is unpaid. */
    static JsonObject checkOrder(Request r) throws ApiError {
        Store st = r.server.store;
        JsonObject order = myOrder(r);
        if (!order.get("paid").getAsBoolean()) throw err("订单尚未支付");
        List<JsonObject> bills = new ArrayList<>();
        for (String id : strings(arr(order, "billIDs"))) bills.add(st.find("bills", "billID", id));
        return obj("detail", detailOf(st, bills, s(order, "orderNum"), s(order, "time")));
    }

    static JsonObject reject(Request r) throws ApiError {
        JsonObject bill = myBill(r, r.p("bill_id"));
        if (r.p("reason").trim().isEmpty()) throw err("请选择你不支付的原因");
        if (!state(r.server.store, bill).equals("unpaid") || s(bill, "canCancel").equals("1")) throw err("这张缴费单不能拒绝");
        bill.addProperty("state", "rejected");
        bill.addProperty("reason", r.p("reason"));
        return null;
    }
}
