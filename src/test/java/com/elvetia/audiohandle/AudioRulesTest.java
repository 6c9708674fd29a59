/*
 * Robolectric tests of the audio module's recorder and player singletons, with shadow media
 * objects in place of real devices. take() runs one recording through start, a fake clock advance
 * and stop. player() resets the shared player and attaches a listener that logs play, stop and
 * fail into events. The tests check the event order, or what is left on disk, for short takes, a
 * stop while idle, a remote file already in the cache and a download that breaks off.
 */
package com.elvetia.audiohandle;

import android.app.Application;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;

import com.elvetia.audiohandle.play.AudioPlayListener;
import com.elvetia.audiohandle.play.AudioPlayManager;
import com.elvetia.audiohandle.play.AudioPlayMode;
import com.elvetia.audiohandle.recoder.AudioRecoderManager;
import com.elvetia.audiohandle.recoder.DefaultRecoderBuilder;
import com.tornetia.app.StubTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AudioRulesTest extends StubTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the listener and read by the assertions. Pause and progress are not logged, so
     * only play, stop and fail entries can appear.
     */
    private final List<String> events = new ArrayList<>();
    private final AudioPlayListener listener = new AudioPlayListener() {
        public void onPlay(String audioPath) {
            events.add("play " + audioPath);
        }

        public void onPause() {
        }

        public void onStop() {
            events.add("stop");
        }

        public void onFail(Exception e, String errorMsg) {
            events.add("fail");
        }

        public void onProgress(int currentTime, int maxTime) {
        }
    };

    private AudioPlayManager player() {
        // The player is a singleton that outlives each test, so it is stopped first and then given
        // this test's listener.
        AudioPlayManager.getInstance().stop();
        AudioPlayManager.getInstance().init(app).setPlayListener(listener);
        return AudioPlayManager.getInstance();
    }

    private ShadowMediaRecorder take(String path, int lengthMs) throws IOException {
        AudioRecoderManager recorder = AudioRecoderManager.getInstance();
        // The minimum length of 500 ms decides the two cases in the first test: 600 ms of fake
        // time keeps the file and 100 ms drops it.
        recorder.setAudioRecoderData(new DefaultRecoderBuilder().setMIN_LENGTH(500).setSAMPLEING_RATE(200).setSaveFilePath(path).create());
        recorder.start(app);
        // The recorder keeps its MediaRecorder in a private field, which is read by reflection so
        // that its shadow's path and state can be checked.
        ShadowMediaRecorder shadow = shadowOf((MediaRecorder) ReflectionHelpers.getField(recorder, "mediaRecorder"));
        assertEquals(path, shadow.getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        // The shadow recorder writes no bytes, so the file is made by hand; a dropped take must
        // then have been deleted by the recorder itself.
        Files.write(new File(path).toPath(), new byte[]{1, 2}); // what the microphone would give
        // Moves the main looper's fake clock forward by lengthMs, which is how long the take
        // counts as recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lengthMs));
        recorder.stop(app);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        return shadow;
    }

    @Test
    public void aTakeIsWrittenToTheGivenPathAndATooShortOneIsDropped() throws IOException {
        File kept = new File(Environment.getExternalStorageDirectory(), "takes/AUDIO_kept.aac");
        take(kept.getPath(), 600);
        assertTrue(kept.exists());

        File dropped = new File(Environment.getExternalStorageDirectory(), "takes/AUDIO_short.aac");
        take(dropped.getPath(), 100);
        assertFalse(dropped.exists());
        AudioRecoderManager.getInstance().stop(app); // idle: nothing happens
    }

    @Test
    public void stopWhenIdleReportsNoStop() throws IOException {
        AudioPlayManager player = player();
        player.stop();
        // A stop with nothing playing must report no stop event.
        assertEquals(Arrays.asList(), events);

        File file = new File(app.getCacheDir(), "local.wav");
        Files.write(file.toPath(), new byte[]{1});
        // Registers a 1000 ms clip with no preparation delay for this path, so the shadow player
        // can play it and later run it to its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        player.play(file.getPath(), app, AudioPlayMode.MEGAPHONE);
        shadowOf(Looper.getMainLooper()).idle();
        player.stop();
        // The second stop comes after the player has already stopped, and the expected list still
        // has only one stop.
        player.stop();
        assertEquals(Arrays.asList("play " + file.getPath(), "stop"), events);
    }

    @Test
    public void aCachedRemoteFileIsPlayedFromTheCache() throws IOException {
        AudioPlayManager player = player();
        // The server has no such file: only the cached copy can be played.
        String url = server.fileUrl("only-in-cache.wav");
        // The test expects the player to look first under cacheDir/audio/ for a file named like
        // the URL's last path segment.
        File cached = new File(app.getCacheDir(), "audio/only-in-cache.wav");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

        player.play(url, app, AudioPlayMode.MEGAPHONE);
        // The cache lookup finishes off the main thread, so waitFor idles the looper until the
        // first event. That event carries the URL, not the cache path.
        waitFor(() -> !events.isEmpty());
        assertEquals(Arrays.asList("play " + url), events);
        // One second of fake time plays the 1000 ms clip to its end, which the player reports as
        // stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList("play " + url, "stop"), events);
    }

    @Test
    public void aDownloadCutShortFailsAndLeavesNoCopy() throws IOException {
        AudioPlayManager player = player();
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                // The header promises a chunk of hex 400, that is 1024 bytes, but only four bytes
                // are sent before the socket closes, so the client sees the body end early.
                try (Socket client = server.accept()) {
                    client.getInputStream().read(new byte[4096]);
                    // The connection drops after the first piece of the file.
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\nRIFF".getBytes());
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }).start();
            player.play("http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/cut.wav", app, AudioPlayMode.MEGAPHONE);
            waitFor(() -> !events.isEmpty());
        }
        // The cut-off download reports fail alone, with no play before it, and no partial copy is
        // left in the audio cache.
        assertEquals(Arrays.asList("fail"), events);
        assertFalse(new File(app.getCacheDir(), "audio/cut.wav").exists());
    }
}
