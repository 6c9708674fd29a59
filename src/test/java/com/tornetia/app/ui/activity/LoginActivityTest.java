/*
 * Drives the log-in screen through password log-in, a wrong password, an empty password, log-in
 * with an SMS code, and a password reset. The AccountTest helpers type into fields and click
 * buttons. Each test then checks the token saved in shared preferences against the server's token
 * table, the latest toast, or the user record the server holds.
 */
package com.tornetia.app.ui.activity;

import android.view.View;

import com.tornetia.app.R;
import com.tornetia.app.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LoginActivityTest extends AccountTest {
    /**
     * JUnit makes a new instance of the class for each test method, so every test starts with its
     * own fresh log-in screen.
     */
    private final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

    private String token() {
        // The wrong-password case expects "" here, which shows that nothing was stored.
        return SharedPreferenceUtils.getValue(activity, "access_token");
    }

    @Test
    public void passwordLogInStoresTheToken() {
        type(activity, R.id.edit_iphone, "13800000001");
        type(activity, R.id.edit_pass, "secret1");
        click(activity, R.id.btn_login);
        waitFor(activity::isFinishing);
        // Success shows as the screen finishing; the saved token maps to 1 in server.tokens, while
        // the SMS case with the other account expects 2.
        assertEquals(1, (int) server.tokens.get(token()));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        type(activity, R.id.edit_iphone, "13800000001");
        type(activity, R.id.edit_pass, "wrong");
        click(activity, R.id.btn_login);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("", token());
    }

    @Test
    public void emptyPasswordIsNotSent() {
        type(activity, R.id.edit_iphone, "13800000001");
        click(activity, R.id.btn_login);
        // The toast is checked right after the click, with no waitFor, so an empty password is
        // rejected on the screen before any request.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsCodeLogIn() {
        // txt_switch moves the form to code log-in; smsCode gives the code that the server issued
        // once txt_code asked for one.
        click(activity, R.id.txt_switch);
        type(activity, R.id.edit_iphone, "13800000002");
        click(activity, R.id.txt_code);
        type(activity, R.id.edit_code, smsCode("13800000002"));
        click(activity, R.id.btn_login);
        waitFor(activity::isFinishing);
        assertEquals(2, (int) server.tokens.get(token()));
    }

    @Test
    public void resetForgottenPassword() {
        // The account is created first so the reset has a user to change; the server's record is
        // then read to see the new password.
        addUser("13900000401", "old401", "忘记密码的人");
        click(activity, R.id.txt_forget);
        type(activity, R.id.edit_iphone, "13900000401");
        click(activity, R.id.txt_code);
        type(activity, R.id.edit_code, smsCode("13900000401"));
        type(activity, R.id.edit_pass, "new401");
        click(activity, R.id.btn_login);
        waitFor(() -> "密码已重置，请登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("new401", server.find("users", "mobile", "13900000401").get("password").getAsString());
        // Once the reset is done, edit_code is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.edit_code).getVisibility());
    }
}
