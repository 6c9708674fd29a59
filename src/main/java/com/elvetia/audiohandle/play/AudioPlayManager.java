package com.elvetia.audiohandle.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Plays one audio file at a time from a local path or an http(s) URL. A remote file is played
 * from its copy in the disk cache, downloaded first when there is none. The listener hears
 * onPlay when playback starts, onStop when it reaches the end or stop() ends it, and onFail when
 * the file cannot be had or played; all on the main thread.
 */
public class AudioPlayManager {
    private static AudioPlayManager instance;

    private final AudioPlayCache cache = new AudioPlayDiskCacheImp();
    private AudioPlayListener listener;
    private MediaPlayer player;
    /** Counts play and stop calls, so a download that ends after a later call is not played. */
    private int request;

    public static synchronized AudioPlayManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }

    /** Puts the cache in the app's cache folder. */
    public AudioPlayManager init(Context context) {
        cache.audioPlayData = new AudioPlayData(context.getCacheDir().getAbsolutePath() + "/audio");
        return this;
    }

    public void setPlayListener(AudioPlayListener listener) {
        this.listener = listener;
    }

    /** Plays path in place of whatever plays now; the file that is replaced reports nothing. */
    public void play(final String path, Context context, final AudioPlayMode mode) {
        release();
        final int current = ++request;
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String cached = cache.getCachePath(path);
                    final String file = cached != null ? cached : cache.downCache(path);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (current == request) {
                                start(path, file, mode);
                            }
                        }
                    });
                }
            }).start();
        } else {
            start(path, path, mode);
        }
    }

    /** Ends playback and reports onStop; when nothing plays it reports nothing. */
    public void stop() {
        request++;
        if (player != null) {
            release();
            listener.onStop();
        }
    }

    private void start(final String path, String file, AudioPlayMode mode) {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            if (file == null) {
                throw new IOException("cannot download " + path);
            }
            mediaPlayer.setAudioStreamType(mode.streamType);
            mediaPlayer.setDataSource(file);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    listener.onPlay(path);
                    listener.onProgress(0, mp.getDuration());
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp == player) {
                        release();
                        listener.onStop();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mp == player) {
                        release();
                        IOException e = new IOException("cannot play " + path + " (error " + what + ")");
                        listener.onFail(e, e.getMessage());
                    }
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
            listener.onFail(e, e.toString());
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
