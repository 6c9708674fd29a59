package com.tornetia.app.ui.activity;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tornetia.app.StubTest;

import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account tests: users of their own, typing, clicking and the SMS code sent. */
public abstract class AccountTest extends StubTest {
    static JsonObject addUser(String mobile, String password, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", server.nextId("users", "userId"));
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("nickname", nickname);
        user.addProperty("avatarUrl", "");
        user.add("vips", new JsonObject());
        server.table("users").add(user);
        return user;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks, then lets ButterKnife's click debouncing reset. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The code that the stand-in server "sent" to the mobile, once the screen says so. */
    static String smsCode(String mobile) {
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return server.find("smsCodes", "mobile", mobile).get("code").getAsString();
    }
}
