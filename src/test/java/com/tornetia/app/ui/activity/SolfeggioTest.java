/*
 * Walks the sight-singing screens: picking a level's type on the oral main screen, the type grid
 * and the item list, then the recording screen that plays, records and plays back a whole piece or
 * one segment. Media players are collected through a create listener, so playing can check that
 * the newest one has STARTED on an expected path. The recorder is read from the recorder manager's
 * private field to tell whether a take is running. Steps are paced by idling the main Looper in
 * 1000 ms slices, matching the duration the media info provider reports.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvetia.audiohandle.recoder.AudioRecoderManager;
import com.tornetia.app.R;
import com.tornetia.app.StubTest;
import com.tornetia.app.bean.ShichangByTypeid;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SolfeggioTest extends StubTest {
    /**
     * Expected paths are built from these roots: recorder output and accompaniment files under
     * dir, downloaded clips under cache.
     */
    private final String dir = Environment.getExternalStorageDirectory() + "/tornetia/";
    private final String cache = RuntimeEnvironment.getApplication().getCacheDir() + "/audio/";

    /**
     * Measures and lays the list out at 1080 by 1920 so a view holder exists for the position;
     * without a layout findViewHolderForAdapterPosition returns null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Builds the list screen from the intent and waits until its adapter has an item, so callers
     * can read rows straight away.
     */
    private static SolfeggioListActivity items(Intent intent) {
        SolfeggioListActivity activity = Robolectric.buildActivity(SolfeggioListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void choosesATypeOfALevelAndSeesItsItems() {
        logIn("13800000001");
        OralMainActivity main = Robolectric.buildActivity(OralMainActivity.class).setup().get();
        main.findViewById(R.id.txt_chuji_shichang).performClick();
        SolfeggioMianActivity types = Robolectric.buildActivity(SolfeggioMianActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("初级视唱", ((TextView) types.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView grid = types.findViewById(R.id.mRecyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        View played = row(grid, 0).findViewById(R.id.txt_title);
        assertEquals("二拍子", ((TextView) played).getText().toString());
        // The practised type's title gets a background frame; the unpractised one below has none.
        assertNotNull("practised: framed", played.getBackground());
        assertNull(row(grid, 1).findViewById(R.id.txt_title).getBackground());
        // A framed row reused for a type not practised is shown unframed.
        RecyclerView.ViewHolder reused = grid.getChildViewHolder(row(grid, 0));
        ((RecyclerView.Adapter) grid.getAdapter()).bindViewHolder(reused, 1);
        assertNull(reused.itemView.findViewById(R.id.txt_title).getBackground());
        ((RecyclerView.Adapter) grid.getAdapter()).bindViewHolder(reused, 0);

        row(grid, 0).performClick();
        SolfeggioListActivity items = items(shadowOf(types).getNextStartedActivity());
        assertEquals("二拍子", ((TextView) items.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView list = items.findViewById(R.id.mRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).performClick();
        Intent sit = shadowOf(items).getNextStartedActivity();
        assertEquals(OralDetailActivity.class.getName(), sit.getComponent().getClassName());
        assertEquals(1, sit.getIntExtra("number", -1));
        row(list, 1).findViewById(R.id.txt_practice).performClick();
        Intent practice = shadowOf(items).getNextStartedActivity();
        assertEquals(SoundRecordingActivity.class.getName(), practice.getComponent().getClassName());
        // The content extra is a serialized list; for row 1 its first element has the title of the
        // second piece.
        List<ShichangByTypeid.DataBean> content = (List<ShichangByTypeid.DataBean>) practice.getSerializableExtra("content");
        assertEquals("视唱第2首", content.get(0).getKoushi().getTitle());
    }

    @Test
    public void practisesAnItemWholeAndBySegment() throws IOException {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Clips report 1000 ms and prepare at once, so each 1000 ms idle carries a clip to its
        // end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SoundRecordingActivity activity = practise(0);

        // The whole piece, played from its downloaded copy.
        ((CheckBox) activity.findViewById(R.id.check_yuanchang)).performClick();
        waitFor(() -> playing(players, cache + "sc101_wz.wav"));

        // A whole take: the lead-in, then the accompaniment with the recorder on.
        CheckBox record = activity.findViewById(R.id.check_luyin);
        // A whole take plays the lead-in from cache with no recorder, then after its 1000 ms the
        // accompaniment with the recorder writing the take; after another 1000 ms the recorder is
        // released, the box unticked and the playback row shown.
        record.performClick();
        waitFor(() -> playing(players, cache + "sc101_qz.wav"));
        assertNull(recorder());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(playing(players, dir + "视唱第1首完整.mp3"));
        assertEquals(dir + "AUDIO_视唱第1首.aac", shadowOf(recorder()).getOutputPath());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(recorder());
        assertFalse(record.isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_play).getVisibility());

        // The take played back.
        activity.findViewById(R.id.check_huifang).performClick();
        // idle runs what the click posted, letting the take's player reach STARTED.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(playing(players, dir + "AUDIO_视唱第1首.aac"));

        // A take of the first segment over its accompaniment.
        activity.findViewById(R.id.check_fenduan).performClick();
        RecyclerView segments = activity.findViewById(R.id.mRecyclerView);
        assertEquals(View.VISIBLE, segments.getVisibility());
        // check_paly plays the segment's clip from cache; check_lianxi then records over the
        // segment's accompaniment into a take whose name ends in the segment index 0.
        row(segments, 0).findViewById(R.id.check_paly).performClick();
        waitFor(() -> playing(players, cache + "sc101_1_yc.wav"));
        row(segments, 0).findViewById(R.id.check_lianxi).performClick();
        waitFor(() -> playing(players, dir + "视唱第1首0.mp3"));
        assertEquals(dir + "AUDIO_视唱第1首0.aac", shadowOf(recorder()).getOutputPath());
        // The shadow recorder writes nothing, so the take file is made by hand for the playback
        // check below.
        new File(dir + "AUDIO_视唱第1首0.aac").createNewFile(); // what the microphone would give
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(recorder());
        // The row of the segment with no take, reused for the one with a take, plays it back.
        RecyclerView.ViewHolder reused = segments.getChildViewHolder(row(segments, 1));
        assertFalse(reused.itemView.findViewById(R.id.check_huifang).isEnabled());
        ((RecyclerView.Adapter) segments.getAdapter()).bindViewHolder(reused, 0);
        assertTrue(reused.itemView.findViewById(R.id.check_huifang).isEnabled());
    }

    @Test
    public void aWholeTakeWithoutLeadInStartsOverTheAccompaniment() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // For the second item one click starts the accompaniment with the recorder at once, with
        // no lead-in clip first; a second click stops and releases the recorder.
        SoundRecordingActivity activity = practise(1);
        activity.findViewById(R.id.check_luyin).performClick();
        waitFor(() -> playing(players, dir + "视唱第2首完整.mp3"));
        assertEquals(dir + "AUDIO_视唱第2首.aac", shadowOf(recorder()).getOutputPath());
        activity.findViewById(R.id.check_luyin).performClick();
        assertNull(recorder());
    }

    /** Opens the item at this row of type 11's list. */
    private static SoundRecordingActivity practise(int position) {
        // smalltype goes as the string "1" while id and bigtype are ints; the screen is reached
        // through the list so the intent carries what the list puts in it.
        Intent intent = new Intent().putExtra("id", 11).putExtra("bigtype", 1).putExtra("smalltype", "1");
        SolfeggioListActivity items = items(intent);
        row(items.findViewById(R.id.mRecyclerView), position).findViewById(R.id.txt_practice).performClick();
        return Robolectric.buildActivity(SoundRecordingActivity.class, shadowOf(items).getNextStartedActivity()).setup().get();
    }

    /**
     * Only the newest player counts: true when it is STARTED on this path, so an older player
     * still playing does not match.
     */
    private static boolean playing(List<ShadowMediaPlayer> players, String path) {
        ShadowMediaPlayer last = players.isEmpty() ? null : players.get(players.size() - 1);
        return last != null && last.getState() == ShadowMediaPlayer.State.STARTED
                && last.getDataSource().equals(DataSource.toDataSource(path));
    }

    private static MediaRecorder recorder() {
        // Reads the singleton's private mediaRecorder field; null means no take is running, which
        // the asserts after each take rely on.
        return ReflectionHelpers.getField(AudioRecoderManager.getInstance(), "mediaRecorder");
    }
}
