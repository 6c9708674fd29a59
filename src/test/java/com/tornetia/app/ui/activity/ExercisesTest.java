/*
 * Opens the exercise bank for type 1 and school type 1 as the member, checks its title and its
 * single row, and follows the row to the web page screen. It then builds that screen from the same
 * intent and checks that the loaded URL is the extra with the token from logIn appended. It also
 * checks that the page's vipAction call, made through WebPageTest.pageCalls with bigtype 1,
 * answers code 0.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.tornetia.app.R;
import com.tornetia.app.http.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ExercisesTest extends TrainScreens {
    @Test
    public void aLevelsExercisesOpenTheirPages() throws Exception {
        String token = logIn("13800000001");
        ExercisesActivity bank = Robolectric.buildActivity(ExercisesActivity.class,
                new Intent().putExtra("type", 1).putExtra("schoolType", 1)).setup().get();
        assertEquals("初级题库", ((TextView) bank.findViewById(R.id.txt_title)).getText().toString());
        // The list lives in the view of the activity's first fragment.
        RecyclerView list = bank.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.mRecyclerView);
        // The mock test of the level (mode 2) is not an exercise.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        TextView title = row(list, 0).findViewById(R.id.txt_title);
        assertEquals("音程听辨", title.getText().toString());
        click(row(list, 0));
        Intent page = shadowOf(bank).getNextStartedActivity();
        assertEquals(DWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("音程听辨", page.getStringExtra("title"));
        // The extra ends with an empty authorization value; the screen appends the token when it
        // loads, so the loaded URL is the extra plus the token.
        assertEquals(Constant.BASE_URL + "train/101?platform=android&authorization=", page.getStringExtra("url"));
        // The page is on the app's host: it gets the token and the bridge.
        ActivityController<DWebViewActivity> web = Robolectric.buildActivity(DWebViewActivity.class, page).setup();
        assertEquals(page.getStringExtra("url") + token, shadowOf((WebView) web.get().findViewById(R.id.dwebview)).getLastLoadedUrl());
        assertEquals(0, WebPageTest.pageCalls(web.get(), "vipAction", "{\"bigtype\":1}").getInt("code"));
        web.destroy();
    }
}
