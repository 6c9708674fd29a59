/*
 * Drives the practice entry screen and the history screen end to end. A logged-in user opens the
 * first level's entries, clicks rows and checks which activity each row starts, then follows the
 * title bar's right button. Before the history screen is built from that intent, one practice
 * record is added to the stub server's testScores table, so both tabs have data to load. Both tab
 * lists are then polled until rows appear, and their first titles must match.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tornetia.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PracticeHistoryTest extends TrainScreens {
    @Test
    public void minePracticeLeadsToTheLevelsEntriesAndTheUsersHistory() {
        logIn("13800000001");
        MinePracticeActivity mine = Robolectric.buildActivity(MinePracticeActivity.class).setup().get();
        // The entries list sits two fragment levels down: the activity's first fragment, then that
        // fragment's first child.
        RecyclerView entries = mine.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.mRecyclerView);
        click(row(entries, 0));
        Intent single = shadowOf(mine).getNextStartedActivity();
        assertEquals(IndividualExercisesActivity.class.getName(), single.getComponent().getClassName());
        // Row 0 passes type as the string "1", so getStringExtra is used; an int extra would read
        // as null here.
        assertEquals("1", single.getStringExtra("type"));
        click(row(entries, 2));
        assertEquals(OralMainActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        // A page's new view, as a pager makes it, lists each entry once.
        Fragment level = mine.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        // Detach then attach with commitNow rebuilds the fragment's view synchronously; a count of
        // 3 afterwards shows the rebuild does not add the entries a second time.
        level.getFragmentManager().beginTransaction().detach(level).commitNow();
        level.getFragmentManager().beginTransaction().attach(level).commitNow();
        assertEquals(3, ((RecyclerView) level.getView().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        click(mine.findViewById(R.id.txt_title_right));
        Intent history = shadowOf(mine).getNextStartedActivity();

        // The user has practised a point of big type 1; both tabs list the practice of types 1 and 2.
        JsonObject practice = new JsonObject();
        practice.addProperty("userId", 1);
        practice.addProperty("trainid", 101);
        practice.addProperty("time", System.currentTimeMillis());
        server.table("testScores").add(practice);
        // The captured intent is handed to the builder so the history screen gets exactly the
        // extras the entry screen set.
        HistoricalStatisticsActivity screen = Robolectric.buildActivity(HistoricalStatisticsActivity.class, history).setup().get();
        List<Fragment> tabs = screen.getSupportFragmentManager().getFragments();
        RecyclerView primary = tabs.get(0).getView().findViewById(R.id.mRecyclerView);
        // The tabs load asynchronously, so each list is polled until it has a row before its title
        // is read.
        waitFor(() -> primary.getAdapter().getItemCount() > 0);
        TextView title = row(primary, 0).findViewById(R.id.txt_title);
        assertEquals("音程听辨", title.getText().toString());
        RecyclerView intermediate = tabs.get(1).getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> intermediate.getAdapter().getItemCount() > 0);
        assertEquals(title.getText(), ((TextView) row(intermediate, 0).findViewById(R.id.txt_title)).getText());
    }
}
