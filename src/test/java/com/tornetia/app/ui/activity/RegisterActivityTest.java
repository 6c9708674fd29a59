/*
 * Covers registration against the stub server: a full sign-up with an SMS code, the agreement
 * check, a mobile already in use and a nickname already in use. The field initialiser builds a
 * fresh screen for each test, and fill sets nickname, mobile and the fixed password "pass402".
 * Outcomes are read from the server's users and smsCodes tables or from the latest toast.
 */
package com.tornetia.app.ui.activity;

import com.google.gson.JsonObject;
import com.tornetia.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RegisterActivityTest extends AccountTest {
    private final RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();

    private void fill(String nickname, String mobile) {
        type(activity, R.id.edit_name, nickname);
        type(activity, R.id.edit_iphone, mobile);
        type(activity, R.id.edit_pass, "pass402");
    }

    @Test
    public void registerWithSmsCode() {
        fill("新老师402", "13900000402");
        // Clicking radio_teacher is what the saved groupid of 1 checked below depends on.
        click(activity, R.id.radio_teacher);
        click(activity, R.id.txt_code);
        type(activity, R.id.edit_code, smsCode("13900000402"));
        // The agreement is accepted here through txt_registeragreement; without it the screen
        // stops at the toast that agreementMustBeTicked expects.
        click(activity, R.id.txt_registeragreement);
        click(activity, R.id.txt_ok);
        waitFor(activity::isFinishing);
        JsonObject user = server.find("users", "mobile", "13900000402");
        assertEquals("新老师402", user.get("nickname").getAsString());
        assertEquals("pass402", user.get("password").getAsString());
        assertEquals(1, user.get("groupid").getAsInt());
    }

    @Test
    public void agreementMustBeTicked() {
        fill("新同学403", "13900000403");
        type(activity, R.id.edit_code, "123456");
        click(activity, R.id.txt_ok);
        // The toast is read straight after the click with no wait, so the refusal must come before
        // any server round trip.
        assertEquals("请先阅读并同意用户协议和隐私协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takenMobileGetsNoCode() {
        fill("新同学404", "13800000001");
        click(activity, R.id.txt_code);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // A number that is already registered must get no smsCodes record at all.
        assertNull(server.find("smsCodes", "mobile", "13800000001"));
    }

    @Test
    public void takenNicknameIsRefused() {
        fill("王老师", "13900000405");
        click(activity, R.id.txt_code);
        type(activity, R.id.edit_code, smsCode("13900000405"));
        click(activity, R.id.check);
        click(activity, R.id.txt_ok);
        waitFor(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.find("users", "mobile", "13900000405"));
    }
}
