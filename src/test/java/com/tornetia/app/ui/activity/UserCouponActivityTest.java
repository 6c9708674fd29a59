/*
 * Checks the coupon screen's three state tabs and its paging. The first tab loads ten coupons, a
 * failed second-page request is asked for again when the last row is rebound, and a rebuilt view
 * starts again from page 1. The failure is made by removing the user's token from the stub server
 * for a second and restoring it. page treats each tab fragment's root view as its RecyclerView.
 */
package com.tornetia.app.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tornetia.app.R;
import com.tornetia.app.StubTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class UserCouponActivityTest extends StubTest {

    private static RecyclerView page(UserCouponActivity activity, int index) {
        return (RecyclerView) activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    @Test
    public void couponsByStatePageByPage() {
        String token = logIn("13800000001");
        UserCouponActivity activity = Robolectric.buildActivity(UserCouponActivity.class).setup().get();
        Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView unused = page(activity, 0);
        waitFor(() -> unused.getAdapter().getItemCount() == 10);
        // Page 2 fails once; the last row shown anew (the library's retry) asks for it again.
        Integer user = server.tokens.remove(token);
        unused.scrollToPosition(9);
        // One wall-clock second passes so the failing request ends before the token is restored.
        long failed = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > failed);
        server.tokens.put(token, user);
        waitFor(() -> {
            // Each poll rebinds row 9, which makes the list ask for page 2 again until its two
            // coupons arrive: 10 + 2 = 12.
            unused.getAdapter().notifyItemChanged(9);
            return unused.getAdapter().getItemCount() == 12;
        });
        unused.scrollToPosition(11);
        waitFor(() -> true);
        // The count still being 12 after reaching row 11 shows page 2 was the last.
        assertEquals(12, unused.getAdapter().getItemCount());
        TextView last = unused.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.txt_content);
        assertEquals("会员立减5元", last.getText().toString());
        waitFor(() -> page(activity, 1).getAdapter().getItemCount() == 1);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitFor(() -> page(activity, 2).getAdapter().getItemCount() == 1);
        // A new view of the first tab, as its pager makes when the tab is shown again, starts at page 1.
        activity.getSupportFragmentManager().beginTransaction().detach(first).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(first).commitNow();
        waitFor(() -> ((RecyclerView) first.getView()).getAdapter().getItemCount() == 10);
    }
}
