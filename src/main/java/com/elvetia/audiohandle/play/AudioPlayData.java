package com.elvetia.audiohandle.play;

/**
 * Settings of the player: the folder where remote files are cached.
 */
public class AudioPlayData {
    private final String CACHE_DIR;

    public AudioPlayData(String cacheDir) {
        CACHE_DIR = cacheDir;
    }

    public String getCACHE_DIR() {
        return CACHE_DIR;
    }
}
