package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tornetia.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExaminationTest extends TrainScreens {
    private ActivityController<ExaminationDetailsActivity> controller;
    private ExaminationDetailsActivity exam;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    private void open(String mobile, int questions) {
        open(mobile, questions, -1);
    }

    /** Opens training 101; isSimulation 0 makes it a timed mock exam. */
    private void open(String mobile, int questions, int isSimulation) {
        logIn(mobile);
        controller = Robolectric.buildActivity(ExaminationDetailsActivity.class, new Intent().putExtra("id", "101")
                .putExtra("title", "音程听辨").putExtra("isSimulation", isSimulation)).setup();
        exam = controller.get();
        waitFor(() -> exam.mFragmentList.size() == questions);
    }

    /** Clips last as long as this, and take this long to load. */
    private void clips(int length, int loading) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(length, loading));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Whether the exam's newest player plays the test clip of the first question. */
    private boolean playing() {
        ShadowMediaPlayer player = players.get(players.size() - 1);
        return player.getState() == ShadowMediaPlayer.State.STARTED
                && player.getDataSource().equals(DataSource.toDataSource(exam.shitiListBeenList.get(0).getTestmp3()));
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps an option of a page's question. */
    private void answer(int page, int option) {
        click(row((RecyclerView) exam.mFragmentList.get(page).getView().findViewById(R.id.mRecyclerView), option));
    }

    private void next() {
        click(exam.findViewById(R.id.img_right_questions));
    }

    /** The content the submission's reply hands to the result screen. */
    private Intent result() {
        waitFor(() -> shadowOf(exam).peekNextStartedActivityForResult() != null);
        return shadowOf(exam).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aMemberAnswersSubmitsAndSeesTheScore() {
        open("13800000001", 4);
        answer(0, 0);
        next();
        answer(1, 0);
        next();
        next();
        answer(3, 0);
        assertEquals(3, answers.loadAll().size());
        next();
        // Right: the first and the last; wrong: the second (A, not C); the third left out.
        Intent result = result();
        assertEquals("共4题，答对2题，答错1题，未答1题，得分50分", result.getStringExtra("content"));
        assertTrue(answers.loadAll().isEmpty());

        // The result screen covers the exam; "回顾" brings it back at the first page, and it can
        // be left again.
        controller.pause();
        TestResultActivity screen = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
        click(screen.findViewById(R.id.txt_huigui));
        shadowOf(exam).receiveResult(result, 2, shadowOf(screen).getResultIntent());
        controller.resume();
        assertEquals(0, exam.mViewPager.getCurrentItem());
        controller.pause();

        TestResultActivity again = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
        click(again.findViewById(R.id.txt_zaici));
        assertTrue(again.isFinishing());
        assertTrue(exam.isFinishing());
    }

    @Test
    public void theClipLoadsWithoutHoldingTheScreenAndPlaysAgainAfterALeave() {
        clips(1000, 500);
        open("13800000001", 4);
        click(exam.radioPlay);
        // The tap returns while the clip still loads.
        assertEquals(ShadowMediaPlayer.State.PREPARING, players.get(players.size() - 1).getState());
        idleFor(500);
        assertTrue(playing());

        // Home and back, while the clip plays and while it loads: it starts over.
        controller.pause().stop();
        assertFalse(playing());
        controller.restart().start().resume();
        controller.pause().stop();
        idleFor(500);
        controller.restart().start().resume();
        idleFor(500);
        assertTrue(playing());

        // A clip that the user stopped stays stopped.
        click(exam.radioPlay);
        controller.pause().stop();
        controller.restart().start().resume();
        idleFor(500);
        assertFalse(playing());
    }

    @Test
    public void aReplayDuringTheMockCountdownStartsTheCountdownOver() {
        clips(1000, 0);
        open("13800000001", 4, 0);
        // The clip ends at 1 s and the 25 s countdown starts; at 11 s the clip is played again,
        // and its end at 12 s starts a fresh countdown that ends at 37 s.
        idleFor(11000);
        click(exam.radioPlay);
        idleFor(16000);
        assertTrue(answers.loadAll().isEmpty());
        assertEquals(View.VISIBLE, exam.txtTime.getVisibility());
        idleFor(11000);
        assertEquals("0", answers.loadAll().get(0).getIsright());
    }

    @Test
    public void aMockExamTurnedSidewaysStillTimesOut() {
        clips(1000, 0);
        open("13800000001", 4, 0);
        // Turning the phone builds the screen and its pages again.
        controller.recreate();
        exam = controller.get();
        waitFor(() -> exam.mFragmentList.size() == 4);
        // The first page's clip ends at 1 s, its countdown at 26 s.
        idleFor(27000);
        assertEquals(1, answers.loadAll().size());
    }

    @Test
    public void aMockExamMovedBackShowsItsAnswersAndGoesOn() {
        clips(1000, 0);
        open("13800000001", 4, 0);
        answer(0, 0);
        next();
        answer(1, 0);
        next();
        // On the third page the first one's view is gone; back on the second it is built again.
        assertNull(exam.mFragmentList.get(0).getView());
        click(exam.findViewById(R.id.img_left_questions));
        View page = exam.mFragmentList.get(0).getView();
        assertEquals("回答正确", ((TextView) page.findViewById(R.id.txt_answer)).getText().toString());
        assertTrue(((CompoundButton) row(page.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.mRadio)).isChecked());
        // Back on the first page its clip and countdown run again. A tap there, which keeps the
        // answer given, lets the exam go on; then it is left.
        click(exam.findViewById(R.id.img_left_questions));
        idleFor(27000);
        answer(0, 1);
        next();
        assertEquals(1, exam.mViewPager.getCurrentItem());
        assertEquals(2, answers.loadAll().size());
        controller.pause().stop().destroy();
    }

    @Test
    public void anEmptyAnswerSheetScoresNothing() {
        open("13800000001", 4);
        for (int i = 0; i < 4; i++) {
            next();
        }
        assertEquals("共4题，答对0题，答错0题，未答4题，得分0分", result().getStringExtra("content"));
    }

    @Test
    public void aNonMemberGetsThreeQuestionsThenTheVipPopUp() {
        open("13800000002", 3);
        for (int i = 0; i < 3; i++) {
            next();
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.txt_goumai).performClick();
        assertEquals(VipListActivity.class.getName(), shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
    }
}
