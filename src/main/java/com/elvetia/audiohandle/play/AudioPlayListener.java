package com.elvetia.audiohandle.play;

/**
 * What AudioPlayManager reports about the file it plays. Calls come on the main thread.
 */
public interface AudioPlayListener {
    /** Playback of audioPath (the path or URL given to play) has started. */
    void onPlay(String audioPath);

    void onPause();

    /** Playback has ended, either at the end of the file or through stop(). */
    void onStop();

    /** The file could not be fetched or played. */
    void onFail(Exception e, String errorMsg);

    /** Where playback is, in ms of maxTime; reported when playback starts. */
    void onProgress(int currentTime, int maxTime);
}
