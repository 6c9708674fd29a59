package com.tornetia.app.ui.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tornetia.app.StubTest;
import com.tornetia.app.base.GreenDaoManager;
import com.tornetia.app.bean.SaveTestScoreDataDao;

import org.junit.After;
import org.junit.Before;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the practice and exam screen tests. */
abstract class TrainScreens extends StubTest {
    static final SaveTestScoreDataDao answers = GreenDaoManager.getInstance().getmDaoSession().getSaveTestScoreDataDao();

    /** Players of these tests throw on calls out of state, as Android's do, instead of failing inside. */
    @Before
    public void playersActLikeAndroids() {
        System.setProperty(INVALID_STATE, "EMULATE");
    }

    @After
    public void playersAsBefore() {
        System.clearProperty(INVALID_STATE);
    }

    private static final String INVALID_STATE = "robolectric.shadowMediaPlayer.invalidStateBehavior";

    /** The view of a list's row, after laying the list out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks, then lets the main looper run what the click posted. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
