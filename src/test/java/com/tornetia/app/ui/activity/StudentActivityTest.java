/*
 * Logs in as the second user, whose student list shows three names, and swipes the middle row left
 * with a hand-built series of touch events to reveal its menu. It then clicks the menu's first
 * button and checks that the row disappears and the record with id 901 is gone from the stub
 * server's myStudents table. names collects the txt_name text of each laid-out row in order.
 */
package com.tornetia.app.ui.activity;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornetia.app.R;
import com.tornetia.app.StubTest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class StudentActivityTest extends StubTest {

    private static List<String> names(StudentActivity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.swipeMenuRecyclerView.getChildCount(); i++) {
            names.add(((TextView) activity.swipeMenuRecyclerView.getChildAt(i).findViewById(R.id.txt_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void aStudentRemovedBySwipingIsGoneFromTheList() {
        logIn("13800000002");
        StudentActivity activity = Robolectric.buildActivity(StudentActivity.class).setup().get();
        waitFor(() -> activity.swipeMenuRecyclerView.getChildCount() == 3);
        assertEquals(Arrays.asList("学生小明", "学生小红", "学生小刚"), names(activity));

        // Index 1 is the middle student, the one expected to be removed.
        SwipeMenuLayout row = (SwipeMenuLayout) activity.swipeMenuRecyclerView.getChildAt(1);
        // Swipe the row to the left: its delete button shows.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 280}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            // MotionEvent.obtain takes down time, event time, action, x, y and meta state; the
            // zero times suffice for the swipe layout here.
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], step[1], 30, 0));
        }
        ViewGroup menu = row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        menu.getChildAt(0).performClick();
        waitFor(() -> activity.swipeMenuRecyclerView.getChildCount() == 2);
        assertEquals(Arrays.asList("学生小明", "学生小刚"), names(activity));
        assertNull(server.find("myStudents", "id", 901));
    }
}
