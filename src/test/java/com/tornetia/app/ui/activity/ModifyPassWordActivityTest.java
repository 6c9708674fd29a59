/*
 * Drives the password-change screen against the stub server from AccountTest. A user is added and
 * logged in, the old and new passwords are typed and submit is clicked, then the server's users
 * table, its token map and the stored access token are checked. A wrong old password must leave
 * the stored password unchanged and show the server's message as a toast.
 */
package com.tornetia.app.ui.activity;

import com.tornetia.app.R;
import com.tornetia.app.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ModifyPassWordActivityTest extends AccountTest {
    @Test
    public void changePasswordStoresTheNewToken() {
        int userId = addUser("13900000406", "old406", "改密码的人").get("userId").getAsInt();
        String oldToken = logIn("13900000406");
        ModifyPassWordActivity activity = Robolectric.buildActivity(ModifyPassWordActivity.class).setup().get();
        type(activity, R.id.edit_oldword, "old406");
        type(activity, R.id.edit_newword, "new406");
        click(activity, R.id.btn_login);
        // The change request is asynchronous, so the test waits for the activity to finish before
        // reading server state.
        waitFor(activity::isFinishing);
        assertEquals("new406", server.find("users", "userId", userId).get("password").getAsString());
        // The old token must be gone from the server, and the token now in shared preferences must
        // map to the same user id.
        assertFalse(server.tokens.containsKey(oldToken));
        assertEquals(userId, (int) server.tokens.get(SharedPreferenceUtils.getValue(activity, "access_token")));
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessage() {
        logIn("13800000002");
        ModifyPassWordActivity activity = Robolectric.buildActivity(ModifyPassWordActivity.class).setup().get();
        type(activity, R.id.edit_oldword, "wrong");
        type(activity, R.id.edit_newword, "new");
        click(activity, R.id.btn_login);
        // The toast appears only after the server's reply is handled, so the test polls for it
        // before comparing the text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("secret2", server.find("users", "userId", 2).get("password").getAsString());
    }
}
