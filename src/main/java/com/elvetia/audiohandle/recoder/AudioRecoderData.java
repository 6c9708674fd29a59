package com.elvetia.audiohandle.recoder;

/**
 * The settings of one take: its file and its shortest length.
 */
public class AudioRecoderData {
    private final int MIN_LENGTH;
    /** The level sampling interval in ms; kept for a level listener, which no caller sets. */
    private final int SAMPLEING_RATE;
    private final String filePath;

    AudioRecoderData(int minLength, int sampleingRate, String filePath) {
        MIN_LENGTH = minLength;
        SAMPLEING_RATE = sampleingRate;
        this.filePath = filePath;
    }

    public int getMIN_LENGTH() {
        return MIN_LENGTH;
    }

    public String getFilePath() {
        return filePath;
    }
}
