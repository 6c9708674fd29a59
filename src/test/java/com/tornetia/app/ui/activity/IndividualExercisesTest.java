/*
 * Walks from a level's list of single exercises to one exercise's page and its two buttons. The
 * list for type "1" holds one row, whose tap passes keyid "101" and the title. The details screen
 * is built from that same intent, so it gets those extras. On it, row 1 of three is read, txt_free
 * starts the exam with id "101", and txt_vip starts the VIP list.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.tornetia.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class IndividualExercisesTest extends TrainScreens {
    @Test
    public void aLevelsPointsOpenTheirCommentsAndExam() {
        IndividualExercisesActivity list = Robolectric.buildActivity(IndividualExercisesActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        // Big type 1 has one single exercise (mode 1) and one mock test, which is left out.
        waitFor(() -> list.mRecyclerView.getAdapter().getItemCount() == 1);
        click(row(list.mRecyclerView, 0));
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals("101", details.getStringExtra("keyid"));
        assertEquals("音程听辨", details.getStringExtra("title"));

        IndividualExercisesDetailsActivity page = Robolectric.buildActivity(IndividualExercisesDetailsActivity.class, details).setup().get();
        // The rows fill after a reply, so the test waits for all three before reading the row at
        // index 1.
        waitFor(() -> page.mRecyclerView.getAdapter().getItemCount() == 3);
        TextView newest = row(page.mRecyclerView, 1).findViewById(R.id.txt_title);
        assertEquals("学生小明", newest.getText().toString());

        page.findViewById(R.id.txt_free).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call after txt_vip
        // sees only the VIP start.
        Intent exam = shadowOf(page).getNextStartedActivity();
        assertEquals(ExaminationDetailsActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("101", exam.getStringExtra("id"));
        page.findViewById(R.id.txt_vip).performClick();
        assertEquals(VipListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
