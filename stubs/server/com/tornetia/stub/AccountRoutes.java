package com.tornetia.stub;

import com.google.gson.JsonObject;

/** Accounts: log in and out, the user's profile and VIP flags. */
class AccountRoutes {
    private static final String[] VIP_FLAGS = {"chujiVip", "zhongjiVip", "gaojiVip", "vip4", "vip5", "vip6"};
    private static final String[] VIP_END_TIMES = {"chujiEndTime", "zhongjiEndTime", null, "vip4EndTime", "vip5EndTime", "vip6EndTime"};

    static void register(StubServer s) {
        s.route("/api/users/login", r -> {
            JsonObject user = s.find("users", "mobile", r.field("mobile"));
            if (user == null || !user.get("password").getAsString().equals(r.field("password"))) {
                return StubServer.fail("手机号或密码错误");
            }
            return tokenReply(s, user);
        });
        s.route("/api/users/logout", r -> {
            r.user();
            s.tokens.remove(r.token);
            return StubServer.ok();
        });
        s.route("/api/center/userInfo", r -> {
            JsonObject user = r.user();
            JsonObject data = new JsonObject();
            for (String key : new String[]{"userId", "nickname", "mobile", "avatarUrl", "points", "bindwechat", "groupid", "hasreview"}) {
                data.add(key, user.get(key));
            }
            JsonObject o = StubServer.ok();
            o.add("data", data);
            return o;
        });
        s.route("/api/center/userPower", r -> {
            JsonObject user = r.user();
            JsonObject data = new JsonObject();
            for (int level = 1; level <= VIP_FLAGS.length; level++) {
                long end = vipEnd(user, level);
                data.addProperty(VIP_FLAGS[level - 1], end > System.currentTimeMillis());
                if (VIP_END_TIMES[level - 1] != null) {
                    data.addProperty(VIP_END_TIMES[level - 1], end);
                }
            }
            data.addProperty("yikaoVip", false);
            JsonObject o = StubServer.ok();
            o.add("data", data);
            return o;
        });
    }

    /** The end of the user's membership of a big type (1..6) in milliseconds, 0 when none. */
    static long vipEnd(JsonObject user, int level) {
        JsonObject vips = user.getAsJsonObject("vips");
        return vips != null && vips.has(String.valueOf(level)) ? vips.get(String.valueOf(level)).getAsLong() : 0;
    }

    static JsonObject tokenReply(StubServer s, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("access_token", s.newToken(user.get("userId").getAsInt()));
        JsonObject o = StubServer.ok();
        o.add("data", data);
        return o;
    }
}
