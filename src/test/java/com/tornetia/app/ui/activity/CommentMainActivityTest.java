/*
 * Checks the teacher's review screen for level "2" after logging in with the teacher account. It
 * waits until that level's tab has a view and a filled list, then reads both count texts and the
 * list size, and taps lin to check that the started screen gets bigtype "2". It then detaches and
 * reattaches the tab, as a pager would, and checks that the rebuilt view shows the same. The page
 * helper finds the tab for both halves and returns null until the tab has a view, which is what
 * waitFor polls on.
 */
package com.tornetia.app.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tornetia.app.R;
import com.tornetia.app.StubTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CommentMainActivityTest extends StubTest {

    @Test
    public void eachLevelShowsTheTeachersCountsAndTheFirstWaitingTakes() {
        logIn("13800000002");
        CommentMainActivity activity = Robolectric.buildActivity(CommentMainActivity.class).setup().get();
        // Both conditions are needed: the tab has a view only once it is made, and its list fills
        // only after a reply, so asserting earlier would read an empty adapter.
        waitFor(() -> page(activity, "2") != null && ((RecyclerView) page(activity, "2").getView().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() > 0);
        Fragment page = page(activity, "2");
        assertEquals("今日点评 0 次\n昨日点评 0 次\n总  点  评 1 次", ((TextView) page.getView().findViewById(R.id.txt_shichang)).getText().toString());
        assertEquals("今日点评 0 次\n昨日点评 0 次\n总  点  评 1 次", ((TextView) page.getView().findViewById(R.id.txt_mochang)).getText().toString());
        // Of the level's takes only the one sent for review and not yet reviewed waits.
        assertEquals(1, ((RecyclerView) page.getView().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        page.getView().findViewById(R.id.lin).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("bigtype"));

        // A pager drops the page's view and makes it again: it shows the same.
        FragmentManager pager = page.getFragmentManager();
        // commitNow runs the detach and the attach at once, so the getView calls that follow
        // return the newly made view, not the dropped one.
        pager.beginTransaction().detach(page).commitNow();
        pager.beginTransaction().attach(page).commitNow();
        TextView counts = page.getView().findViewById(R.id.txt_shichang);
        waitFor(() -> counts.length() > 0);
        // After the counts appear the test waits 300 ms more, so a later update to the text would
        // already have landed before the assert.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("今日点评 0 次\n昨日点评 0 次\n总  点  评 1 次", counts.getText().toString());
        assertEquals(1, ((RecyclerView) page.getView().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    /** The tab of one level, once its view is made. */
    static Fragment page(CommentMainActivity activity, String bigtype) {
        // The tabs are in the child fragment manager of the activity's first fragment, not in the
        // activity's own manager.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (bigtype.equals(tab.getArguments().getString("bigtype")) && tab.getView() != null) {
                return tab;
            }
        }
        return null;
    }
}
