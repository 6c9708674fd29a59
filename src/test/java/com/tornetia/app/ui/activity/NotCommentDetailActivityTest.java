/*
 * Tests the teacher's review screen for one take. It covers opening a take by id, playing and
 * stopping its audio, marking up the question picture in the graffiti editor, and rating with two
 * star bars. It also covers submitting a comment through a confirm dialog, and what happens when
 * the comment is missing or the log-in has lapsed. Each test logs in as the second stub user and
 * checks the stub server's ksReviews record and the latest toast.
 */
package com.tornetia.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.tornetia.app.R;
import com.tornetia.app.StubTest;
import com.tornetia.app.utils.SharedPreferenceUtils;

import cn.hzw.graffiti.GraffitiActivity;

import java.io.FileInputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes the markup editor draw real pixels, which the test decodes from the
 * saved file and samples.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotCommentDetailActivityTest extends StubTest {

    /**
     * Waits for the title to fill in, so every caller gets a screen whose take has loaded.
     */
    private static NotCommentDetailActivity open(String id) {
        logIn("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotCommentDetailActivity.class).putExtra("id", id);
        NotCommentDetailActivity activity = Robolectric.buildActivity(NotCommentDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.txtTitle.getText().length() > 0);
        return activity;
    }

    private static void touch(View view, int action, float x, float y) {
        // Stamps each event with the current uptime as both its down time and its event time.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * Submit first opens a confirm dialog, and the review is sent from that dialog's submit
     * button, so both clicks are needed.
     */
    private static void submit(NotCommentDetailActivity activity) {
        activity.findViewById(R.id.btn_login).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_submit).performClick();
    }

    @Test
    public void aTeacherHearsMarksRatesAndReviewsATake() throws Exception {
        NotCommentDetailActivity activity = open("900");
        assertEquals("学生小明 · 第2次练习", activity.txtName.getText().toString());

        String audio = server.find("ksReviews", "id", 900).get("hcmp3url").getAsString();
        // Registers the take's audio URL from the server as a 1000 ms source that prepares in 200
        // ms, so the player can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(1000, 200));
        activity.check_paly.performClick();
        // The button toggles: the first click starts playback and relabels the button, the second
        // stops it.
        assertTrue(activity.player.isPlaying());
        assertEquals("停止", activity.check_paly.getText().toString());
        // Stopping stops at once, without loading the take again.
        long now = SystemClock.uptimeMillis();
        activity.check_paly.performClick();
        // An unchanged uptime shows that no simulated time passed while stopping.
        assertEquals(now, SystemClock.uptimeMillis());
        assertFalse(activity.player.isPlaying());
        assertEquals("播放", activity.check_paly.getText().toString());

        // The question picture is downloaded and opened in the markup editor.
        activity.findViewById(R.id.image_right).performClick();
        // The picture is fetched asynchronously before the editor is started for a result, so the
        // test polls for that started intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent markup = shadowOf(activity).getNextStartedActivityForResult().intent;
        GraffitiActivity graffiti = Robolectric.buildActivity(GraffitiActivity.class, markup).setup().get();
        // In the editor's content layout the drawing view is child 0 and the save control child 1.
        // A drag from (10,10) to (200,10) draws a horizontal stroke.
        ViewGroup layout = (ViewGroup) ((ViewGroup) graffiti.findViewById(android.R.id.content)).getChildAt(0);
        View picture = layout.getChildAt(0);
        touch(picture, MotionEvent.ACTION_DOWN, 10, 10);
        touch(picture, MotionEvent.ACTION_MOVE, 200, 10);
        touch(picture, MotionEvent.ACTION_UP, 200, 10);
        layout.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(graffiti).getResultCode());
        Intent result = shadowOf(graffiti).getResultIntent();
        Bitmap marked;
        try (FileInputStream in = new FileInputStream(result.getStringExtra(GraffitiActivity.KEY_IMAGE_PATH))) {
            marked = BitmapFactory.decodeStream(in);
        }
        // The divisors imply a 320×200 bitmap fitted into the view, so view coordinates map back
        // by the smaller ratio. View point (100,10) lies on the stroke and must be red.
        float scale = Math.min(picture.getWidth() / 320f, picture.getHeight() / 200f);
        assertEquals(Color.RED, marked.getPixel((int) (100 / scale), (int) (10 / scale)));
        // The current drawable is kept so the wait below can tell when the image has been
        // replaced.
        Drawable question = activity.imgContent.getDrawable();
        shadowOf(activity).receiveResult(markup, Activity.RESULT_OK, result);
        // The marked picture takes the question's place.
        waitFor(() -> activity.imgContent.getDrawable() != null && activity.imgContent.getDrawable() != question);

        // Each bar is five stars wide. Touches at 3.5 and 4.5 star widths give ratings 4 and 5,
        // which the stored comment lists with the other three categories at 0, for a score of 9.
        float star = activity.rsvSongname.getWidth() / 5f;
        touch(activity.rsvSongname, MotionEvent.ACTION_DOWN, star * 3.5f, 5);
        touch(activity.rsvSound, MotionEvent.ACTION_DOWN, star * 4.5f, 5);
        activity.editContent.setText("音准很好");
        submit(activity);
        waitFor(activity::isFinishing);

        assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
        JsonObject take = server.find("ksReviews", "id", 900);
        assertEquals("(唱名：4分,音准：5分,节奏：0分,音乐表现：0分,熟练度：0分)评语：音准很好", take.get("lastcontent").getAsString());
        assertEquals(9, take.get("score").getAsInt());
        assertEquals("王老师", take.get("lastnickname").getAsString());
        // The marked picture is uploaded, and its URL under the stub server's upload path is
        // stored on the take.
        assertTrue(take.get("dpimg").getAsString().startsWith(server.fileUrl("upload")));
    }

    @Test
    public void aReviewWithoutCommentOrRatingIsRefused() {
        NotCommentDetailActivity activity = open("902");
        // With no comment typed, the screen refuses by toast, stays open, and the take gains no
        // lastuserid.
        submit(activity);
        assertEquals("请填写评语", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(server.find("ksReviews", "id", 902).has("lastuserid"));
    }

    @Test
    public void aReviewThatCannotBeSavedIsNotTakenAsSent() {
        NotCommentDetailActivity activity = open("902");
        // A replaced token makes the stub server reject the save. The dialog must close, the toast
        // must carry the HTTP status, and the screen must stay open.
        SharedPreferenceUtils.putValue(RuntimeEnvironment.getApplication(), "access_token", "lapsed");
        activity.editContent.setText("音准很好");
        submit(activity);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("HTTP 467"));
        assertFalse(activity.isFinishing());

        // With the log-in lapsed the take does not load; confirming a review then sends nothing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotCommentDetailActivity.class).putExtra("id", "902");
        // open() cannot be used here because it waits for a title that never loads.
        NotCommentDetailActivity unloaded = Robolectric.buildActivity(NotCommentDetailActivity.class, intent).setup().get();
        unloaded.editContent.setText("音准很好");
        submit(unloaded);
        assertFalse(unloaded.isFinishing());
        assertFalse(server.find("ksReviews", "id", 902).has("lastuserid"));
    }
}
