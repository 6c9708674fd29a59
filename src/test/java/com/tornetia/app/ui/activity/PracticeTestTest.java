package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tornetia.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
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
        assertEquals(0, start.getIntExtra("isSimulation", -1));

        TestQuestionsActivity test = Robolectric.buildActivity(TestQuestionsActivity.class, start).setup().get();
        waitFor(() -> test.txtContent.getText().length() > 0);
        // The first question has no audio: its 24 s countdown starts at once, and running out
        // records it as wrong.
        assertEquals(View.VISIBLE, test.txtTime.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals("0", answers.loadAll().get(0).getIsright());
        click(test.findViewById(R.id.img_right_questions));
        assertEquals("2、听音，判断节拍", test.txtContent.getText().toString());
        assertEquals(View.VISIBLE, test.radioPlay.getVisibility());
        click(row(test.mRecyclerView, 0));
        click(test.findViewById(R.id.img_right_questions));
        click(row(test.mRecyclerView, 0));
        click(test.findViewById(R.id.img_right_questions));
        click(row(test.mRecyclerView, 0));
        click(test.findViewById(R.id.img_right_questions));

        // The answers are cleared when the submission is answered, right before the result opens.
        waitFor(() -> answers.loadAll().isEmpty());
        Intent result = shadowOf(test).getNextStartedActivityForResult().intent;
        assertEquals("共4题，答对2题，答错2题，未答0题，得分50分", result.getStringExtra("content"));
        TestResultActivity screen = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();

        // Back to the first question: a retake answers every question anew and scores it.
        click(screen.findViewById(R.id.txt_huigui));
        shadowOf(test).receiveResult(result, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        for (int option : new int[]{1, 0, 2}) {
            click(row(test.mRecyclerView, option));
            click(test.findViewById(R.id.img_right_questions));
        }
        click(row(test.mRecyclerView, 0));
        assertEquals(4, answers.loadAll().size());
        click(test.findViewById(R.id.img_right_questions));
        waitFor(() -> answers.loadAll().isEmpty());
        result = shadowOf(test).getNextStartedActivityForResult().intent;
        assertEquals("共4题，答对4题，答错0题，未答0题，得分100分", result.getStringExtra("content"));
        screen = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
        click(screen.findViewById(R.id.txt_zaici));
        assertTrue(test.isFinishing());
    }
}
