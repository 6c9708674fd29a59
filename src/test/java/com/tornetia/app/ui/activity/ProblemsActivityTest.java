/*
 * Opens the FAQ screen without logging in and waits until the list holds one row per entry in the
 * stub server's problems table. It then checks the screen title and the question and answer text
 * of the third row.
 */
package com.tornetia.app.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tornetia.app.R;
import com.tornetia.app.StubTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class ProblemsActivityTest extends StubTest {

    @Test
    public void listsTheQuestionsAndAnswers() {
        ProblemsActivity activity = Robolectric.buildActivity(ProblemsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getChildCount() == server.table("problems").size());
        assertEquals("常见问题", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        // getChildAt(2) works because the wait above ensures every entry has a laid-out child.
        assertEquals("忘记密码怎么办？", ((TextView) list.getChildAt(2).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("在登录页点击忘记密码，用手机验证码重设密码。", ((TextView) list.getChildAt(2).findViewById(R.id.txt_content)).getText().toString());
    }
}
