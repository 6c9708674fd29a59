/*
 * Walks the sight-singing practice screen through a real question-bank request. open() fetches
 * level 5's questions with ApiPresenter and passes them to OralDetailActivity as extras, one page
 * per question. Tests start takes from the evaluation popup, then drive playback, seeking, paging,
 * sharing (which saves a take on the stub server), review requests, headset mixing, trial limits
 * and failed uploads. Takes are found on disk in the external tornetia directory. Each
 * ShadowMediaPlayer created is collected so that playing() can tell which file is started. Before
 * each test, setUp logs in, grants recording and storage permissions and gives the user 5 review
 * points.
 */
package com.tornetia.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tornetia.app.R;
import com.tornetia.app.StubTest;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.bean.ShichangByTypeid;
import com.tornetia.app.utils.SharedPreferenceUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OralDetailActivityTest extends StubTest {
    /**
     * The directory where lead-ins, accompaniments and takes are written; take() scans it.
     */
    private final String dir = Environment.getExternalStorageDirectory() + "/tornetia/";
    /**
     * Filled by the create listener in setUp with each player made during the test, in creation
     * order.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // ButterKnife takes a click only after the main loop has turned since the last one.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        logIn("13800000001");
        SharedPreferenceUtils.putIntValue(RuntimeEnvironment.getApplication(), "point", 5);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Every source reports a 1000 ms duration and prepares with no delay. A lead-in or
        // accompaniment therefore ends after one second of main-loop time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Lets the main loop turn for the next test's clicks. */
    @After
    public void tearDown() {
        idleFor(0);
    }

    /** Level 5's sight-singing questions as the question bank fetches them, opened as it opens them. */
    private static OralDetailActivity open(boolean trial) {
        // A one-slot array lets the anonymous callback store the reply while the local variable
        // stays effectively final.
        String[] reply = new String[1];
        Map<String, String> level = new HashMap<>();
        level.put("bigtype", "5");
        level.put("smalltype", "1");
        // showErrMsg drops errors, so a failed fetch leaves reply[0] null and waitFor never sees a
        // reply.
        new ApiPresenter(new ApiConstract.view() {
            @Override
            public void showInfo(String info) {
                reply[0] = info;
            }

            @Override
            public void showErrMsg(String msg) {
            }
        }).loadShichangByTest(level);
        waitFor(() -> reply[0] != null);
        // The parsed data is copied into an ArrayList so it can travel as a Serializable extra.
        // number 0 opens the first question, and istest carries the trial flag.
        Intent intent = new Intent().putExtra("content", new ArrayList<>(new Gson().fromJson(reply[0], ShichangByTypeid.class).getData()))
                .putExtra("number", 0).putExtra("smalltype", "1").putExtra("bigtype", 5).putExtra("istest", trial);
        return Robolectric.buildActivity(OralDetailActivity.class, intent).setup().get();
    }

    /** The page of the question with this title. */
    private static View page(OralDetailActivity activity, String title) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            View view = fragment.getView();
            // Only pages that have been created have views. A page matches when its txt_title text
            // equals the title, and no match fails the test.
            if (view != null && ((TextView) view.findViewById(R.id.txt_title)).getText().toString().equals(title)) {
                return view;
            }
        }
        throw new AssertionError("no page " + title);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private boolean playing(String path) {
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED && player.getDataSource().equals(DataSource.toDataSource(path))) {
                return true;
            }
        }
        return false;
    }

    /** The newest recording of this question. */
    private File take(String title) {
        File newest = null;
        File[] files = new File(dir).listFiles();
        // listFiles returns null when the directory does not exist; that case is treated as no
        // files.
        for (File file : files == null ? new File[0] : files) {
            // Of the names ending in the title plus the full-take suffix, the one greatest in
            // string order is returned.
            if (file.getName().endsWith(title + "完整.m4a") && (newest == null || file.getName().compareTo(newest.getName()) > 0)) {
                newest = file;
            }
        }
        return newest;
    }

    /** Starts a whole practice take over the accompaniment; it runs until the accompaniment ends. */
    private File startTake(View page, String title) {
        // Remembering the newest take from before the start lets the wait tell a fresh file from
        // an older take of the same question.
        File before = take(title);
        page.findViewById(R.id.l1_oraldetail_evaluation).performClick();
        // The evaluation button opens a popup, and its practice item starts the take.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.linear_lianxi).performClick();
        waitFor(() -> take(title) != null && !take(title).equals(before));
        return take(title);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_submit).performClick();
    }

    @Test
    public void singsOverTheLeadInAndAccompanimentThenSharesAndAsksForAReview() {
        OralDetailActivity activity = open(false);
        View page = page(activity, "二级视唱第1首");
        page.findViewById(R.id.l1_oraldetail_evaluation).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.linear_lianxi).performClick();
        // The lead-in plays first; the recorder starts with the accompaniment and stops at its end.
        waitFor(() -> playing(dir + "二级视唱第1首前奏.mp3"));
        assertEquals("正在录音", text(page, R.id.txt));
        idleFor(1000);
        assertTrue(playing(dir + "二级视唱第1首完整.mp3"));
        waitFor(() -> take("二级视唱第1首") != null);
        // Another second lets the 1000 ms accompaniment end, which stops the recording and
        // relabels the button.
        idleFor(1000);
        assertEquals("提交点评", text(page, R.id.txt_oraldetail_evaluation));

        // Listening back, then the next question.
        page.findViewById(R.id.check_oraldeatail_paly).performClick();
        assertTrue(playing(take("二级视唱第1首").getPath()));
        idleFor(0);
        // Dragging the bar moves the take played back.
        SeekBar bar = page.findViewById(R.id.seekBar);
        // The listener is read from the SeekBar's private field so the drag can be driven through
        // its start and stop callbacks.
        SeekBar.OnSeekBarChangeListener drag = ReflectionHelpers.getField(bar, "mOnSeekBarChangeListener");
        drag.onStartTrackingTouch(bar);
        bar.setProgress(500);
        drag.onStopTrackingTouch(bar);
        idleFor(0);
        // Every started player must now be at or past 500 ms, the position the bar was dragged to.
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                assertTrue(player.getCurrentPositionRaw() >= 500);
            }
        }
        page.findViewById(R.id.img_right_questions).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());

        // Sharing saves the take (state 0) and offers WeChat.
        idleFor(0);
        page.findViewById(R.id.fl_share).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.img_wechat) != null);
        // The last ksReviews row is the one sharing just saved; its ksid is that of the first
        // question.
        JsonObject saved = server.table("ksReviews").get(server.table("ksReviews").size() - 1).getAsJsonObject();
        assertEquals(501, saved.get("ksid").getAsInt());
        assertEquals(0, saved.get("state").getAsInt());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.img_wechat).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // Asking for a review of the shared take.
        page.findViewById(R.id.l1_oraldetail_evaluation).performClick();
        confirm();
        waitFor(() -> text(page, R.id.txt_oraldetail_evaluation).equals("查看详情"));
        // The same row object now reads state 1 after the review request.
        assertEquals(1, saved.get("state").getAsInt());
        page.findViewById(R.id.l1_oraldetail_evaluation).performClick();
        // Once a take has been reviewed, the button opens its detail instead of asking again.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotCommentCompleteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(saved.get("id").getAsString(), detail.getStringExtra("id"));
        assertEquals("501", detail.getStringExtra("ksId"));
    }

    @Test
    public void withAHeadsetTheTakeIsMixedWithTheAccompanimentBeforeItGoesForAReview() throws Exception {
        OralDetailActivity activity = open(false);
        View page = page(activity, "二级视唱第2首");
        File take = startTake(page, "二级视唱第2首");
        // Under Robolectric the recorder writes nothing: the take is given a real sound.
        Files.copy(new File(server.files, "sc502_wz.wav").toPath(), take.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // A headset-plug broadcast with state 1 is sent. The 1100 ms real sleep and 1000 ms of
        // main-loop time let it be handled before the review request.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Thread.sleep(1100);
        idleFor(1000);

        // With 0 points the request is refused by toast. The points are put back to 5 before the
        // real request.
        SharedPreferenceUtils.putIntValue(RuntimeEnvironment.getApplication(), "point", 0);
        page.findViewById(R.id.l1_oraldetail_evaluation).performClick();
        assertEquals("点评次数不足", ShadowToast.getTextOfLatestToast());
        SharedPreferenceUtils.putIntValue(RuntimeEnvironment.getApplication(), "point", 5);
        // Idling re-enables the debounced click before the second press.
        idleFor(0);
        page.findViewById(R.id.l1_oraldetail_evaluation).performClick();
        confirm();
        waitFor(() -> text(page, R.id.txt_oraldetail_evaluation).equals("查看详情"));

        JsonObject saved = server.table("ksReviews").get(server.table("ksReviews").size() - 1).getAsJsonObject();
        assertEquals(502, saved.get("ksid").getAsInt());
        assertEquals(1, saved.get("state").getAsInt());
        String url = saved.get("hcmp3url").getAsString();
        // The mixed take is uploaded as an .aac file whose name carries the audioMusic marker.
        assertTrue(url, url.contains("-audioMusic") && url.endsWith(".aac"));
        byte[] mix = Files.readAllBytes(new File(server.files, url.substring(url.lastIndexOf('/') + 1)).toPath());
        // An ADTS frame starts with a 12-bit sync word of all ones, hence the checks on the whole
        // first byte and the high nibble of the second.
        assertTrue("an ADTS AAC stream", mix.length > 100 && (mix[0] & 0xFF) == 0xFF && (mix[1] & 0xF0) == 0xF0);
    }

    @Test
    public void playingAQuestionFramesItsTypeInTheTypesGrid() {
        OralDetailActivity activity = open(false);
        page(activity, "二级视唱第1首").findViewById(R.id.check_oraldeatail_paly).performClick();
        // Playing a question records a play for ksid 501 on the stub server, and the types grid
        // reads that record.
        waitFor(() -> server.find("shichangPlays", "ksid", 501) != null);
        SolfeggioMianActivity types = Robolectric.buildActivity(SolfeggioMianActivity.class,
                new Intent().putExtra("bigtype", 5).putExtra("smalltype", "1")).setup().get();
        RecyclerView grid = types.findViewById(R.id.mRecyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        // A background on the row's title is what marks a question type as practised.
        assertNotNull("practised: framed", TrainScreens.row(grid, 0).findViewById(R.id.txt_title).getBackground());
    }

    @Test
    public void aFreshTakeAfterRetakingIsStoredAsATakeOfItsOwn() {
        OralDetailActivity activity = open(false);
        View page = page(activity, "二级视唱第2首");
        // The row count before the loop is the baseline for the two new takes.
        int takes = server.table("ksReviews").size();
        for (int i = 0; i < 2; i++) {
            startTake(page, "二级视唱第2首");
            idleFor(1000);
            // Shared, then 重新测评.
            page.findViewById(R.id.fl_share).performClick();
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.img_wechat) != null);
            // The retake button starts over, so the next pass's take must be saved as a new row.
            page.findViewById(R.id.l1_oraldetails_subsection).performClick();
            idleFor(0);
        }
        // Two shares of two fresh takes must add exactly two rows.
        assertEquals(takes + 2, server.table("ksReviews").size());
    }

    @Test
    public void aNonMembersTrialNeitherSharesNorAsksForAReview() {
        OralDetailActivity activity = open(true);
        View page = page(activity, "二级视唱第2首");
        // In trial mode the share slot offers a VIP purchase and a tip is shown.
        assertEquals("购买VIP", text(page, R.id.fl_text_share));
        assertEquals(View.VISIBLE, page.findViewById(R.id.test_buyVip_tip).getVisibility());
        startTake(page, "二级视唱第2首");
        idleFor(1000);
        int takes = server.table("ksReviews").size();

        // A trial take cannot ask for a review. Sharing opens the VIP list with type 5, the level
        // opened, and no take reaches the server.
        page.findViewById(R.id.l1_oraldetail_evaluation).performClick();
        assertEquals("成为VIP才可提交点评", ShadowToast.getTextOfLatestToast());
        idleFor(0);
        page.findViewById(R.id.fl_share).performClick();
        Intent vip = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipListActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(5, vip.getIntExtra("type", 0));
        assertEquals(takes, server.table("ksReviews").size());
    }

    @Test
    public void aFailedUploadClosesItsDialogAndSaysWhy() {
        OralDetailActivity activity = open(false);
        View page = page(activity, "二级视唱第2首");
        startTake(page, "二级视唱第2首");
        idleFor(1000);
        // An expired token makes the share upload fail. Its dialog must close, and the toast must
        // contain the 467 status.
        SharedPreferenceUtils.putValue(RuntimeEnvironment.getApplication(), "access_token", "expired");
        page.findViewById(R.id.fl_share).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("467"));
    }
}
