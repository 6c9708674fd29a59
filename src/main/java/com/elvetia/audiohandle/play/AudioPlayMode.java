package com.elvetia.audiohandle.play;

import android.media.AudioManager;

/**
 * Which output the sound goes to.
 */
public enum AudioPlayMode {
    /** The loudspeaker, on the music stream. */
    MEGAPHONE(AudioManager.STREAM_MUSIC);

    final int streamType;

    AudioPlayMode(int streamType) {
        this.streamType = streamType;
    }
}
