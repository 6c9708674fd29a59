/*
 * Covers the profile screen: renaming, a rename refused because the nickname is taken, picking a
 * portrait from the picture wall and uploading a picture. Each test makes its own user through
 * open, logs in and waits until the wall has one child per entry in the server's portraits table,
 * so tests share no user. Results are read back from the JsonObject that addUser returned, which
 * shows the server's later changes.
 */
package com.tornetia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.tornetia.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends AccountTest {
    private JsonObject user;
    private UserInfoActivity activity;

    /** Opens the screen for a user of its own, once the profile and the picture wall are shown. */
    private void open(String mobile) {
        // Each test passes its own mobile, so the nickname "昵称" plus the mobile is unique and the
        // final assert of open can tell it apart.
        user = addUser(mobile, "pw", "昵称" + mobile);
        logIn(mobile);
        activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        LinearLayout wall = activity.findViewById(R.id.linear_portrait);
        waitFor(() -> wall.getChildCount() == server.table("portraits").size());
        assertEquals("昵称" + mobile, ((EditText) activity.findViewById(R.id.edit_nickname)).getText().toString());
    }

    @Test
    public void changeNickname() {
        open("13900000407");
        type(activity, R.id.edit_nickname, "新昵称407");
        click(activity, R.id.txt_save);
        waitFor(() -> "昵称已修改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新昵称407", user.get("nickname").getAsString());
    }

    @Test
    public void takenNicknameIsRefused() {
        open("13900000408");
        // This nickname is one that already belongs to another user in the stub data, so the save
        // is refused and the old nickname kept.
        type(activity, R.id.edit_nickname, "学生小明");
        click(activity, R.id.txt_save);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该昵称已被使用", ShadowToast.getTextOfLatestToast());
        assertEquals("昵称13900000408", user.get("nickname").getAsString());
    }

    @Test
    public void portraitFromThePictureWall() {
        open("13900000409");
        ((LinearLayout) activity.findViewById(R.id.linear_portrait)).getChildAt(1).performClick();
        waitFor(() -> "头像已更换".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(server.fileUrl("portrait2.png"), user.get("avatarUrl").getAsString());
    }

    @Test
    public void uploadedPortrait() throws Exception {
        open("13900000410");
        click(activity, R.id.txt_upload);
        // Upload first asks for a picture with ACTION_GET_CONTENT; the test answers with RESULT_OK
        // and a content URI registered to give four bytes.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://pictures/1");
        byte[] bytes = {1, 2, 3, 4};
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(bytes));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        waitFor(() -> "头像已更换".equals(ShadowToast.getTextOfLatestToast()));
        String url = user.get("avatarUrl").getAsString();
        assertTrue(url, url.startsWith(server.fileUrl("upload")));
        // The stored file is found under server.files by the avatar URL's last path segment, and
        // its bytes must equal the ones picked.
        assertArrayEquals(bytes, Files.readAllBytes(new File(server.files, url.substring(url.lastIndexOf('/') + 1)).toPath()));
    }
}
