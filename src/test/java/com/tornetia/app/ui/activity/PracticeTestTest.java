/*
 * Exercises the timed question screen in three cases: a full mock test started from the practice
 * test list and scored, a question whose clip buffers without holding up the screen, and a
 * submission the server refuses. Time is moved forward by idling the main Looper for set
 * durations, and ShadowMediaPlayer gets a media info provider so each clip takes a fixed time to
 * prepare. Answers sit in the local answers DAO until submission; the first test reads them both
 * before submission and once they are cleared.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tornetia.app.R;
import com.tornetia.app.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PracticeTestTest extends TrainScreens {
    @Test
    public void aMockTestRunsItsTimedQuestionsAndScores() {
        logIn("13800000001");
        PracticeTestActivity list = Robolectric.buildActivity(PracticeTestActivity.class,
                new Intent().putExtra("type", 1).putExtra("schoolType", 1)).setup().get();
        waitFor(() -> list.mRecyclerView.getAdapter().getItemCount() == 1);
        click(row(list.mRecyclerView, 0));
        Intent start = shadowOf(list).getNextStartedActivity();
        // The default of -1 makes a missing isSimulation extra fail, so 0 must really be sent.
        assertEquals(0, start.getIntExtra("isSimulation", -1));

        TestQuestionsActivity test = Robolectric.buildActivity(TestQuestionsActivity.class, start).setup().get();
        waitFor(() -> test.txtContent.getText().length() > 0);
        // The first question has no audio: its 24 s countdown starts at once, and running out
        // records it as wrong.
        assertEquals(View.VISIBLE, test.txtTime.getVisibility());
        // Idling 25 s, one second past the 24 s countdown, lets the timeout fire and store the
        // first answer with isright "0".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals("0", answers.loadAll().get(0).getIsright());
        click(test.findViewById(R.id.img_right_questions));
        assertEquals("2、听音，判断节拍", test.txtContent.getText().toString());
        assertEquals(View.VISIBLE, test.radioPlay.getVisibility());
        // The remaining three questions each get row 0 and a step forward; the last step submits.
        // With the first timed out, the expected text is 4 questions, 2 right, 2 wrong, score 2 of
        // 4 times 100 = 50.
        click(row(test.mRecyclerView, 0));
        click(test.findViewById(R.id.img_right_questions));
        click(row(test.mRecyclerView, 0));
        click(test.findViewById(R.id.img_right_questions));
        click(row(test.mRecyclerView, 0));
        click(test.findViewById(R.id.img_right_questions));

        // The answers are cleared when the submission is answered, right before the result opens.
        waitFor(() -> answers.loadAll().isEmpty());
        // The result screen is started for a result, so it is read with
        // getNextStartedActivityForResult, not getNextStartedActivity.
        Intent result = shadowOf(test).getNextStartedActivityForResult().intent;
        assertEquals("共4题，答对2题，答错2题，未答0题，得分50分", result.getStringExtra("content"));
        TestResultActivity screen = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
        click(screen.findViewById(R.id.txt_zaici));
        // Clicking txt_zaici on the result screen must also finish the question screen behind it.
        assertTrue(test.isFinishing());
    }

    @Test
    public void aQuestionsAudioBuffersWithoutHoldingTheScreen() {
        logIn("13800000001");
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each clip reports 1000 ms and takes 3000 ms to prepare, so it is still PREPARING when
        // the text shows and STARTED after a 3 s idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 3000));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<TestQuestionsActivity> controller = Robolectric.buildActivity(TestQuestionsActivity.class,
                new Intent().putExtra("id", "101").putExtra("title", "音程听辨")).setup();
        waitFor(() -> controller.get().txtContent.getText().length() > 0);
        // The first question's clip takes 3 s to buffer: the question shows meanwhile, and the clip
        // plays once it is ready.
        assertEquals(ShadowMediaPlayer.State.PREPARING, players.get(0).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // A clip still buffering when the screen is left does not start.
        click(controller.get().radioPlay);
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ShadowMediaPlayer.State.IDLE, players.get(0).getState());
    }

    @Test
    public void aFailedSubmissionIsToldAndLeavesTheScreenFree() {
        logIn("13800000001");
        TestQuestionsActivity test = Robolectric.buildActivity(TestQuestionsActivity.class,
                new Intent().putExtra("id", "101").putExtra("title", "音程听辨")).setup().get();
        waitFor(() -> test.txtContent.getText().length() > 0);
        // Outside a mock test questions may be skipped; the last one submits, here with a token
        // that the server no longer knows.
        SharedPreferenceUtils.putValue(RuntimeEnvironment.getApplication(), "access_token", "expired");
        for (int i = 0; i < 4; i++) {
            click(test.findViewById(R.id.img_right_questions));
        }
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the failure a toast appears and the latest dialog must already be dismissed, so
        // the screen is not left blocked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
