package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tornetia.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ExercisesTest extends TrainScreens {
    @Test
    public void aLevelsExercisesOpenTheirPages() {
        ExercisesActivity bank = Robolectric.buildActivity(ExercisesActivity.class,
                new Intent().putExtra("type", 1).putExtra("schoolType", 1)).setup().get();
        assertEquals("初级题库", ((TextView) bank.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView list = bank.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.mRecyclerView);
        // The mock test of the level (mode 2) is not an exercise.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        TextView title = row(list, 0).findViewById(R.id.txt_title);
        assertEquals("音程听辨", title.getText().toString());
        click(row(list, 0));
        Intent page = shadowOf(bank).getNextStartedActivity();
        assertEquals(DWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("音程听辨", page.getStringExtra("title"));
        assertEquals("https://www.exam-site.example/train/101?platform=android&authorization=", page.getStringExtra("url"));
    }
}
