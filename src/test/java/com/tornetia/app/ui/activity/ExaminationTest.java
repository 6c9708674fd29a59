package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.tornetia.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExaminationTest extends TrainScreens {
    private ActivityController<ExaminationDetailsActivity> controller;
    private ExaminationDetailsActivity exam;

    private void open(String mobile, int questions) {
        logIn(mobile);
        controller = Robolectric.buildActivity(ExaminationDetailsActivity.class,
                new Intent().putExtra("id", "101").putExtra("title", "音程听辨")).setup();
        exam = controller.get();
        waitFor(() -> exam.mFragmentList.size() == questions);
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
