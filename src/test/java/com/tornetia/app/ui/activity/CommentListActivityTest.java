/*
 * Drives the review list screen against the stub server as the seed user with mobile 13800000002,
 * whose teacher id the server records as 2. open() starts the screen for a bigtype, list() finds
 * the recycler of the tab whose isreview argument matches, and row() picks a row by its content
 * text. The tests cover claiming a waiting take before its review opens, a take another teacher
 * has claimed, a reviewed take's detail screen with its audio, and paging.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tornetia.app.R;
import com.tornetia.app.StubTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentListActivityTest extends StubTest {

    private static CommentListActivity open(String bigtype) {
        logIn("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("bigtype", bigtype);
        return Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
    }

    private static RecyclerView list(CommentListActivity activity, String isreview) {
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            // Each tab is a fragment known by its isreview argument; the tests use 1 for waiting
            // takes and 2 for reviewed ones.
            if (isreview.equals(tab.getArguments().getString("isreview"))) {
                return tab.getView().findViewById(R.id.mRecyclerView);
            }
        }
        throw new AssertionError("no tab " + isreview);
    }

    /** Lets a page request that follows the first one (load-more) come back. */
    private static void settle() {
        long end = System.currentTimeMillis() + 300;
        // Idles for a fixed 300 ms so that a follow-up page request lands before a row is clicked.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static View row(RecyclerView list, String content) {
        // Only rows bound as children are searched, so the row must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txt_content)).getText().toString().equals(content)) {
                return row;
            }
        }
        throw new AssertionError("no row " + content);
    }

    @Test
    public void aWaitingTakeIsCheckedBeforeItsReviewScreenOpens() {
        CommentListActivity activity = open("1");
        RecyclerView waiting = list(activity, "1");
        waitFor(() -> waiting.getChildCount() >= 2);
        settle();
        row(waiting, "初级视唱一").performClick();
        // The review screen starts only after the server's reply, so the test waits for the
        // started intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotCommentDetailActivity.class.getName(), review.getComponent().getClassName());
        // The take is now this teacher's to review.
        assertEquals(2, server.find("ksReviews", "id", review.getStringExtra("id")).get("teacherid").getAsInt());
    }

    @Test
    public void aTakeTakenByAnotherTeacherShowsTheServersMessage() {
        CommentListActivity activity = open("1");
        RecyclerView waiting = list(activity, "1");
        waitFor(() -> waiting.getChildCount() >= 2);
        settle();
        row(waiting, "初级模唱一").performClick();
        waitFor(() -> "该作品已被其他老师点评".equals(ShadowToast.getTextOfLatestToast()));
        // When the server refuses the take, no screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aReviewedTakeOpensInTheReviewedDetailScreenWithItsReview() {
        CommentListActivity activity = open("1");
        RecyclerView reviewed = list(activity, "2");
        waitFor(() -> reviewed.getChildCount() >= 1);
        settle();
        reviewed.getChildAt(0).performClick();
        // A reviewed row starts its detail screen at once, with no server reply to wait for.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotCommentCompleteDetailActivity.class.getName(), intent.getComponent().getClassName());

        NotCommentCompleteDetailActivity detail = Robolectric.buildActivity(NotCommentCompleteDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.txtScore.getText().length() > 0);
        String lastcontent = server.find("ksReviews", "id", intent.getStringExtra("id")).get("lastcontent").getAsString();
        assertEquals(lastcontent, detail.txtScore.getText().toString());
        assertEquals("王老师点评：", detail.txtCommentName.getText().toString());

        String audio = server.find("ksReviews", "id", intent.getStringExtra("id")).get("hcmp3url").getAsString();
        // Gives the take's audio URL a 1000 ms length and a 200 ms preparation delay in the shadow
        // player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(1000, 200));
        detail.checkPaly.performClick();
        assertTrue(detail.player.isPlaying());
        // Stopping stops at once, without loading the take again.
        long now = SystemClock.uptimeMillis();
        detail.checkPaly.performClick();
        // Under Robolectric's paused clock an unchanged uptime shows that the second click stopped
        // playback without preparing the take again.
        assertEquals(now, SystemClock.uptimeMillis());
        assertFalse(detail.player.isPlaying());
    }

    @Test
    public void theNextPageComesWhenTheLastRowShows() {
        CommentListActivity activity = open("3");
        RecyclerView waiting = list(activity, "1");
        waitFor(() -> waiting.getAdapter().getItemCount() == 10);
        // The first page holds 10 rows; showing the last one must bring in the 2 rows left, for 12
        // in all.
        waiting.scrollToPosition(9);
        waitFor(() -> waiting.getAdapter().getItemCount() == 12);
    }
}
