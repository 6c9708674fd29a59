/*
 * Exercises the screens that list a student's oral-exam takes: the review-state tabs of
 * MyOralActivity, one take's detail screen, and a question's history in MyOralListActivity, all
 * fed by the stub server from StubTest. Helpers find a tab's RecyclerView by the fragment's
 * isreview argument and force a fixed layout so rows get view holders. Raw touch events go through
 * the list's own handling, so taps and swipe-to-delete behave as on a screen. Each test polls with
 * waitFor before asserting, because every load is asynchronous.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tornetia.app.R;
import com.tornetia.app.StubTest;
import com.tornetia.app.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOralTest extends StubTest {

    /**
     * Returns the list of the first fragment whose isreview argument matches and whose view
     * exists. Until that tab is created it returns null, so callers must poll.
     */
    private static RecyclerView list(MyOralActivity activity, String isreview) {
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (isreview.equals(tab.getArguments().getString("isreview")) && tab.getView() != null) {
                return tab.getView().findViewById(R.id.mRecyclerView);
            }
        }
        return null;
    }

    private static int rows(MyOralActivity activity, String isreview) {
        RecyclerView list = list(activity, isreview);
        // Returns -1 instead of failing while the tab or its adapter is missing, so waitFor can
        // keep polling. For example, a loaded tab "0" with three takes gives 3.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // A measure and layout pass at a fixed 1080×1920 binds the visible rows. Without it the
        // list has no view holders for findViewHolderForAdapterPosition to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are left at 0. The gestures below depend only on the action and
        // the coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Lets the second load of each tab (the fragments ask twice) come back. */
    private static void settle() {
        // The deadline is computed once, outside the lambda, so waitFor polls until 300 ms of
        // wall-clock time have passed.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void myOralExamsByReviewStateAndADeleteThatLeavesTheOthers() {
        logIn("13800000001");
        SharedPreferenceUtils.putValue(RuntimeEnvironment.getApplication(), "userId", "1");
        MyOralActivity activity = Robolectric.buildActivity(MyOralActivity.class, new Intent().putExtra("bigtype", 6)).setup().get();
        // Both tabs must have loaded: three rows under isreview "0" and one under "1". Only then
        // can rows be read.
        waitFor(() -> rows(activity, "0") == 3 && rows(activity, "1") == 1);
        settle();
        RecyclerView all = list(activity, "0");
        // The newest first; a review not yet seen is marked.
        View reviewed = row(all, 0);
        assertEquals("三级视唱第1首", text(reviewed, R.id.txt_title));
        assertEquals(View.VISIBLE, reviewed.findViewById(R.id.view).getVisibility());
        assertEquals(View.GONE, row(all, 1).findViewById(R.id.view).getVisibility());
        // A down and an up at the same point, at the row's vertical centre, make a tap. The tap
        // opens the take's detail, with its id and exam id as string extras.
        float y = reviewed.getTop() + reviewed.getHeight() / 2f;
        touch(all, MotionEvent.ACTION_DOWN, 500, y);
        touch(all, MotionEvent.ACTION_UP, 500, y);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotCommentCompleteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("962", detail.getStringExtra("id"));
        assertEquals("601", detail.getStringExtra("ksId"));

        // The oldest row slides left to show its delete button.
        View oldest = row(all, 2);
        y = oldest.getTop() + oldest.getHeight() / 2f;
        // Down at x=600, a small move to 560, then a long move to 300 drags the row left. The next
        // tap at x=1070, near the right edge of the 1080-wide list, lands on the revealed delete
        // button.
        touch(all, MotionEvent.ACTION_DOWN, 600, y);
        touch(all, MotionEvent.ACTION_MOVE, 560, y);
        touch(all, MotionEvent.ACTION_MOVE, 300, y);
        touch(all, MotionEvent.ACTION_UP, 300, y);
        touch(all, MotionEvent.ACTION_DOWN, 1070, y);
        touch(all, MotionEvent.ACTION_UP, 1070, y);
        // Only take 960 is removed from the server; 961 and 962 stay, and the adapter drops to two
        // rows.
        waitFor(() -> all.getAdapter().getItemCount() == 2);
        assertNull(server.find("ksReviews", "id", 960));
        assertNotNull(server.find("ksReviews", "id", 961));
        assertNotNull(server.find("ksReviews", "id", 962));

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitFor(() -> rows(activity, "2") == 1);
    }

    @Test
    public void aReviewedTakeAndTheHistoryOfItsQuestion() {
        logIn("13800000001");
        Intent intent = new Intent().putExtra("id", "972").putExtra("ksId", "401");
        NotCommentCompleteDetailActivity detail = Robolectric.buildActivity(NotCommentCompleteDetailActivity.class, intent).setup().get();
        // The score text is empty until the take's detail arrives from the server.
        waitFor(() -> detail.txtScore.getText().length() > 0);
        assertEquals("评语：音准好", detail.txtScore.getText().toString());
        assertEquals("王老师点评：", detail.txtCommentName.getText().toString());

        detail.txt_lianxi.performClick();
        // The practice link's started intent is replayed into a new MyOralListActivity so the
        // history screen can be tested on its own.
        MyOralListActivity history = Robolectric.buildActivity(MyOralListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> history.txtNumber.getText().length() > 0);
        assertEquals("乐科视唱第1首", history.txtTitles.getText().toString());
        // The summary counts three practices and one teacher review, with an average score of
        // 16.0, as the stub data gives them.
        assertEquals("此题共练习3次，老师点评1次，平均得分16.0分", history.txtNumber.getText().toString());
        // Rows are newest first. Row 0 is reviewed, row 1 awaits review, and row 2 shows its
        // not-reviewed block.
        View newest = row(history.mRecyclerView, 0);
        assertEquals("第3次练习", text(newest, R.id.txt_title));
        assertEquals("王老师点评:", text(newest, R.id.txt_dianping_title));
        assertEquals("老师待点评", text(row(history.mRecyclerView, 1), R.id.txt_dianping_title));
        assertEquals(View.VISIBLE, row(history.mRecyclerView, 2).findViewById(R.id.linear_weidianping).getVisibility());

        // Tapping a history row reopens the detail screen with the same take id and exam id.
        newest.performClick();
        Intent again = shadowOf(history).getNextStartedActivity();
        assertEquals("972", again.getStringExtra("id"));
        assertEquals("401", again.getStringExtra("ksId"));
    }

    @Test
    public void aTakeOfTheHistoryPlaysOnceReadyAndAgainAfterTheScreenComesBack() {
        logIn("13800000001");
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // A slow network: a take is ready to play 3 s after it is asked for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 3000));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device does
            players.add(shadow);
        });
        ActivityController<MyOralListActivity> screen = Robolectric.buildActivity(MyOralListActivity.class, new Intent().putExtra("id", "401")).setup();
        MyOralListActivity history = screen.get();
        waitFor(() -> history.txtNumber.getText().length() > 0);
        // Pausing and resuming first makes the test show that playback still works once the screen
        // comes back.
        screen.pause().resume();
        View play = row(history.mRecyclerView, 0).findViewById(R.id.check_paly);
        long tapped = SystemClock.uptimeMillis();
        play.performClick();
        // The click must return well before the 3 s preparation delay, so preparation is not done
        // on the main thread inline. Idling the main looper for 3000 ms then lets preparation
        // finish and playback start.
        assertTrue("the screen waits for no download", SystemClock.uptimeMillis() - tapped < 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // The last player created is the one made by this click.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
    }
}
