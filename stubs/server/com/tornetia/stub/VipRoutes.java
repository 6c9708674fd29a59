/*
 * Serves VIP info, activation codes, activation records, coupon pages and the two app payment
 * requests from the stub's tables. An activation code extends the user's "vips" end time through
 * grant. The payment routes go through order and then build client parameters from the stored
 * order.
 */
package com.tornetia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * VIP membership, activation codes, payments, purchases and coupons. A VIP of big type N is held
 * in the user's "vips" object (N -> end time millis), which /api/center/userPower reads. Payments
 * only create unpaid orders: nothing here ever marks one paid.
 */
class VipRoutes {
    static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    static final String WECHAT_PARTNER_ID = "1900000109";
    static final String ALIPAY_APP_ID = "2021000000000000";

    static void register(StubServer s) {
        s.route("/api/vip/vipInfo", r -> {
            JsonObject user = r.user();
            JsonObject type = s.find("vipTypes", "id", r.field("bigtype"));
            if (type == null) {
                // A screen opened without a type shows the first one.
                type = s.table("vipTypes").get(0).getAsJsonObject();
            }
            JsonArray viptype = new JsonArray();
            for (JsonElement e : s.table("vipTypes")) {
                JsonObject t = new JsonObject();
                t.addProperty("id", e.getAsJsonObject().get("id").getAsString());
                t.add("name", e.getAsJsonObject().get("name"));
                viptype.add(t);
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"price", "oldprice", "description", "remark"}) {
                data.add(key, type.get(key));
            }
            JsonArray rows = new JsonArray();
            for (JsonObject coupon : coupons(s, user, 1)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "contents", "coupon"}) {
                    row.add(key, coupon.get(key));
                }
                rows.add(row);
            }
            JsonObject usercoupon = new JsonObject();
            usercoupon.add("rows", rows);
            JsonObject o = StubServer.ok();
            o.add("viptype", viptype);
            o.add("data", data);
            o.addProperty("dianping", type.get("dianping").getAsString());
            o.add("usercoupon", usercoupon);
            return o;
        });
        s.route("/api/vip/active", r -> {
            JsonObject user = r.user();
            String key = r.field("activekey");
            if (key.isEmpty()) {
                return StubServer.fail("请输入激活码");
            }
            JsonObject code = s.find("activeKeys", "activekey", key);
            if (code == null) {
                return StubServer.fail("激活码不存在");
            }
            if (code.get("userid").getAsInt() != 0) {
                return StubServer.fail("激活码已被使用");
            }
            code.add("userid", user.get("userId"));
            grant(s, user, code.get("viptype").getAsInt(), code.get("days").getAsInt(), key);
            return StubServer.ok();
        });
        s.route("/api/wechatAPP/vipPay", r -> {
            JsonObject order = order(s, r, "wechat");
            if (order.has("ret")) {
                return order;
            }
            JsonObject o = StubServer.ok();
            o.addProperty("appid", WECHAT_APP_ID);
            o.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("package", "Sign=WXPay");
            o.addProperty("partnerid", WECHAT_PARTNER_ID);
            o.addProperty("prepayid", "wx" + order.get("id").getAsString());
            o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is the uppercase MD5 of these six fields joined in key order, with no
            // merchant key. WeChat Pay's signing rule appends "&key=" and the merchant API key
            // before hashing. The prepayid is also made here from the order id, where WeChat Pay
            // issues it from its unified order API.
            StringBuilder signed = new StringBuilder();
            for (String key : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
                signed.append(signed.length() == 0 ? "" : "&").append(key).append('=').append(o.get(key).getAsString());
            }
            o.addProperty("sign", md5(signed.toString()));
            return o;
        });
        s.route("/api/alipayAPP/pay", r -> {
            JsonObject order = order(s, r, "alipay");
            if (order.has("ret")) {
                return order;
            }
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", order.get("id").getAsString());
            biz.addProperty("total_amount", String.format("%.2f", order.get("amount").getAsDouble()));
            biz.addProperty("subject", order.get("subject").getAsString());
            // Alipay's app payment string carries sign_type and timestamp parameters and is signed
            // with the merchant's RSA or RSA2 private key. This stub leaves out both parameters
            // and appends an unkeyed MD5 of the string as the sign.
            String params = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + URLEncoder.encode(biz.toString(), "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&version=1.0";
            JsonObject o = StubServer.ok();
            o.addProperty("data", params + "&sign=" + md5(params));
            return o;
        });
        s.route("/api/center/activeRecord", r -> {
            JsonObject user = r.user();
            String viptype = r.field("viptype");
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("activeRecords")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("userid").equals(user.get("userId"))
                        && (viptype.isEmpty() || viptype.equals("0") || row.get("viptype").getAsString().equals(viptype))) {
                    rows.add(row);
                }
            }
            JsonObject o = StubServer.ok();
            o.add("userActiveVips", rows);
            return o;
        });
        s.route("/api/center/userCoupon", r -> {
            List<JsonObject> all = coupons(s, r.user(), Integer.parseInt(r.field("type")));
            int size = Integer.parseInt(r.field("rows"));
            int from = Math.min(all.size(), (Integer.parseInt(r.field("page")) - 1) * size);
            JsonArray rows = new JsonArray();
            for (JsonObject coupon : all.subList(from, Math.min(all.size(), from + size))) {
                rows.add(coupon);
            }
            JsonObject o = StubServer.ok();
            o.addProperty("total", all.size());
            o.add("rows", rows);
            return o;
        });
    }

    /** The user's coupons in a state: 1 unused, 2 used, 3 expired. */
    static List<JsonObject> coupons(StubServer s, JsonObject user, int state) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            int couponState = coupon.get("used").getAsBoolean() ? 2
                    : coupon.get("validitytime").getAsLong() < System.currentTimeMillis() ? 3 : 1;
            if (coupon.get("userid").equals(user.get("userId")) && couponState == state) {
                list.add(coupon);
            }
        }
        return list;
    }

    /** Creates an unpaid order of the type "bigtype" less the coupon "userCouponid" ("0" = none). */
    static JsonObject order(StubServer s, StubServer.Request r, String channel) {
        JsonObject user = r.user();
        JsonObject type = s.find("vipTypes", "id", r.field("bigtype"));
        if (type == null) {
            return StubServer.fail("会员类型不存在");
        }
        double amount = type.get("price").getAsDouble();
        if (!r.field("userCouponid").equals("0")) {
            JsonObject coupon = s.find("coupons", "id", r.field("userCouponid"));
            if (coupon == null || !coupons(s, user, 1).contains(coupon)) {
                return StubServer.fail("优惠券不可用");
            }
            amount -= coupon.get("coupon").getAsDouble();
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", s.nextId("orders", "id"));
        order.add("userid", user.get("userId"));
        order.add("bigtype", type.get("id"));
        order.add("subject", type.get("name"));
        order.addProperty("userCouponid", r.field("userCouponid"));
        order.addProperty("amount", amount);
        order.addProperty("channel", channel);
        order.addProperty("paid", false);
        order.addProperty("createtime", System.currentTimeMillis());
        s.table("orders").add(order);
        return order;
    }

    /** Adds days to the user's VIP of the type (from now, or from its end if later) and records it. */
    static void grant(StubServer s, JsonObject user, int viptype, int days, String activekey) {
        long begin = Math.max(System.currentTimeMillis(), AccountRoutes.vipEnd(user, viptype));
        long end = begin + days * 86400000L;
        if (!user.has("vips")) {
            user.add("vips", new JsonObject());
        }
        user.getAsJsonObject("vips").addProperty(String.valueOf(viptype), end);
        JsonObject record = new JsonObject();
        record.addProperty("id", s.nextId("activeRecords", "id"));
        record.add("userid", user.get("userId"));
        record.addProperty("viptype", viptype);
        record.add("viptypeVal", s.find("vipTypes", "id", viptype).get("name"));
        record.addProperty("activetype", 1);
        record.addProperty("activetypeVal", "激活码");
        record.addProperty("activekey", activekey);
        record.addProperty("days", days);
        record.addProperty("begintime", begin);
        record.addProperty("endtime", end);
        record.addProperty("createtime", System.currentTimeMillis());
        s.table("activeRecords").add(record);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
