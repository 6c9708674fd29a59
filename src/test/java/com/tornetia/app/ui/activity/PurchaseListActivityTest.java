/*
 * Logs in, opens the membership list with viptype passed as the string "1", and checks the first
 * row's activity type and its start-to-end date range as the stub server returns them.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tornetia.app.R;
import com.tornetia.app.StubTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class PurchaseListActivityTest extends StubTest {

    @Test
    public void showsTheUsersMembershipsOfAType() {
        logIn("13800000001");
        Intent intent = new Intent().putExtra("viptype", "1");
        PurchaseListActivity activity = Robolectric.buildActivity(PurchaseListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Rows arrive asynchronously, so the test waits for at least one child before reading the
        // first.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("购买", ((TextView) list.getChildAt(0).findViewById(R.id.txt_activetype)).getText().toString());
        assertEquals("2099-01-01至2100-01-01", ((TextView) list.getChildAt(0).findViewById(R.id.txt_time)).getText().toString());
    }
}
