package com.tornetia.app.ui.activity;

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
        logIn("13800000001");
        UserCouponActivity activity = Robolectric.buildActivity(UserCouponActivity.class).setup().get();
        RecyclerView unused = page(activity, 0);
        waitFor(() -> unused.getAdapter().getItemCount() == 10);
        unused.scrollToPosition(9);
        waitFor(() -> unused.getAdapter().getItemCount() == 12);
        unused.scrollToPosition(11);
        waitFor(() -> true);
        assertEquals(12, unused.getAdapter().getItemCount());
        TextView last = unused.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.txt_content);
        assertEquals("会员立减5元", last.getText().toString());
        waitFor(() -> page(activity, 1).getAdapter().getItemCount() == 1);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitFor(() -> page(activity, 2).getAdapter().getItemCount() == 1);
    }
}
