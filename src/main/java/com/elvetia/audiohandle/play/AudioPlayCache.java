package com.elvetia.audiohandle.play;

/**
 * Keeps local copies of remote audio files, so each is downloaded once and played from disk.
 */
public abstract class AudioPlayCache {
    /** Where the copies go; AudioPlayManager.init sets it. */
    protected AudioPlayData audioPlayData;

    /** The local copy of the file at urlpath, or null when there is none yet. */
    protected abstract String getCachePath(String urlpath);

    /** Downloads the file at url into the cache and returns its local path, or null. Blocks. */
    protected abstract String downCache(String url);
}
