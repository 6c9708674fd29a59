package com.tornetia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/**
 * Accounts: log in and out (password or SMS code), register, reset and change the password, the
 * user's profile, portrait, VIP flags and WeChat binding, and uploads. The SMS gateway is outside the
 * app: the code "sent" to a mobile is kept in the table smsCodes, where a test or a try can read it.
 */
class AccountRoutes {
    private static final String[] VIP_FLAGS = {"chujiVip", "zhongjiVip", "gaojiVip", "vip4", "vip5", "vip6"};
    private static final String[] VIP_END_TIMES = {"chujiEndTime", "zhongjiEndTime", null, "vip4EndTime", "vip5EndTime", "vip6EndTime"};

    private static final Random random = new Random();

    static void register(StubServer s) {
        Media.writePictures(s, "portraits");
        s.route("/api/users/login", r -> {
            JsonObject user = s.find("users", "mobile", r.field("mobile"));
            if (user == null || !user.get("password").getAsString().equals(r.field("password"))) {
                return StubServer.fail("手机号或密码错误");
            }
            return tokenReply(s, user);
        });
        s.route("/api/users/getMobileCodeByApp", r -> {
            if (r.field("mobile").isEmpty()) {
                return StubServer.fail("请输入手机号");
            }
            JsonObject row = s.find("smsCodes", "mobile", r.field("mobile"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("mobile", r.field("mobile"));
                s.table("smsCodes").add(row);
            }
            // No text message goes out here, as it would from the real service; each request puts
            // a fresh zero-padded six-digit code in place of the last one for that mobile, so only
            // the newest matches until it is used.
            row.addProperty("code", String.format("%06d", random.nextInt(1000000)));
            return StubServer.ok();
        });
        s.route("/api/users/checkMobileCode", r -> codeMatches(s, r) ? StubServer.ok() : StubServer.fail("验证码错误"));
        s.route("/api/users/hasMobile", r ->
                s.find("users", "mobile", r.field("mobile")) != null ? StubServer.fail("该手机号已注册") : StubServer.ok());
        s.route("/api/users/hasNickname", r ->
                s.find("users", "nickname", r.field("nickname")) != null ? StubServer.fail("该昵称已被使用") : StubServer.ok());
        s.route("/api/users/loginBySMS", r -> {
            JsonObject user = s.find("users", "mobile", r.field("mobile"));
            if (user == null) {
                return StubServer.fail("该手机号未注册");
            }
            if (!useCode(s, r)) {
                return StubServer.fail("验证码错误");
            }
            return tokenReply(s, user);
        });
        s.route("/api/users/registerByMobile", r -> {
            if (r.field("mobile").isEmpty() || r.field("nickname").isEmpty() || r.field("password").isEmpty()) {
                return StubServer.fail("请填写完整");
            }
            if (s.find("users", "mobile", r.field("mobile")) != null) {
                return StubServer.fail("该手机号已注册");
            }
            if (s.find("users", "nickname", r.field("nickname")) != null) {
                return StubServer.fail("该昵称已被使用");
            }
            if (!useCode(s, r)) {
                return StubServer.fail("验证码错误");
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", s.nextId("users", "userId"));
            user.addProperty("mobile", r.field("mobile"));
            user.addProperty("password", r.field("password"));
            user.addProperty("nickname", r.field("nickname"));
            user.addProperty("avatarUrl", "");
            user.addProperty("points", 0);
            user.addProperty("bindwechat", 0);
            user.addProperty("groupid", "1".equals(r.field("groupid")) ? 1 : 2);
            user.addProperty("hasreview", 0);
            user.addProperty("invitecode", r.field("invitecode"));
            user.add("vips", new JsonObject());
            s.table("users").add(user);
            return StubServer.ok();
        });
        s.route("/api/users/resetPassword", r -> {
            JsonObject user = s.find("users", "mobile", r.field("mobile"));
            if (user == null) {
                return StubServer.fail("该手机号未注册");
            }
            if (r.field("password").isEmpty()) {
                return StubServer.fail("请输入新密码");
            }
            if (!useCode(s, r)) {
                return StubServer.fail("验证码错误");
            }
            user.addProperty("password", r.field("password"));
            return StubServer.ok();
        });
        s.route("/api/center/changePassword", r -> {
            JsonObject user = r.user();
            if (!user.get("password").getAsString().equals(r.field("oldpassword"))) {
                return StubServer.fail("原密码错误");
            }
            if (r.field("password").isEmpty()) {
                return StubServer.fail("请输入新密码");
            }
            user.addProperty("password", r.field("password"));
            // The old tokens of this user end here; the reply carries the new one.
            s.tokens.values().removeIf(id -> id == user.get("userId").getAsInt());
            return tokenReply(s, user);
        });
        s.route("/api/center/editUser", r -> {
            JsonObject user = r.user();
            if (r.field("nickname").isEmpty()) {
                return StubServer.fail("请输入昵称");
            }
            JsonObject other = s.find("users", "nickname", r.field("nickname"));
            if (other != null && other != user) {
                return StubServer.fail("该昵称已被使用");
            }
            user.addProperty("nickname", r.field("nickname"));
            return StubServer.ok();
        });
        s.route("/api/center/radnomPortrait", r -> {
            JsonArray urls = new JsonArray();
            for (JsonElement e : s.table("portraits")) {
                urls.add(s.fileUrl(e.getAsJsonObject().get("file").getAsString()));
            }
            JsonObject o = StubServer.ok();
            o.add("data", urls);
            return o;
        });
        s.route("/api/center/changePortrait", r -> {
            JsonObject user = r.user();
            if (r.field("avatarUrl").isEmpty()) {
                return StubServer.fail("请选择头像");
            }
            user.addProperty("avatarUrl", r.field("avatarUrl"));
            return StubServer.ok();
        });
        s.route("/api/center/upload", r -> {
            JsonObject user = r.user();
            byte[] data = r.parts.get("filePath");
            if (data == null) {
                return StubServer.fail("没有文件");
            }
            String name = "upload" + (s.files.list().length + 1) + "-" + user.get("userId").getAsString() + "-"
                    + new File(r.partNames.getOrDefault("filePath", "file")).getName();
            Files.write(new File(s.files, name).toPath(), data);
            JsonObject o = StubServer.ok();
            o.addProperty("url", s.fileUrl(name));
            return o;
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
        s.route("/api/wechatAPP/bindWechat", r -> {
            JsonObject user = r.user();
            // WeChat's own server, which would check the code, is a sign-in service and is not rebuilt.
            if (r.field("code").isEmpty()) {
                return StubServer.fail("微信授权失败");
            }
            user.addProperty("bindwechat", 1);
            return StubServer.ok();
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


    /** True when the request's code is the one last sent to its mobile. */
    static boolean codeMatches(StubServer s, StubServer.Request r) {
        JsonObject row = s.find("smsCodes", "mobile", r.field("mobile"));
        return row != null && !r.field("code").isEmpty() && row.get("code").getAsString().equals(r.field("code"));
    }

    /** Like codeMatches, and a matching code is used up. */
    static boolean useCode(StubServer s, StubServer.Request r) {
        if (!codeMatches(s, r)) {
            return false;
        }
        s.table("smsCodes").remove(s.find("smsCodes", "mobile", r.field("mobile")));
        return true;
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
