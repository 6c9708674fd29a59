/*
 * Holds the three values until create(), which passes them to a new AudioRecoderData; each setter
 * returns this so calls chain. A value never set goes through as 0 or null.
 */
package com.elvetia.audiohandle.recoder;

/**
 * Builds the settings of a take from the values set on it.
 */
public class DefaultRecoderBuilder implements RecoderBuilder {
    private int minLength;
    private int sampleingRate;
    private String path;

    @Override
    public RecoderBuilder setMIN_LENGTH(int minLength) {
        this.minLength = minLength;
        return this;
    }

    @Override
    public RecoderBuilder setSAMPLEING_RATE(int sampleingRate) {
        this.sampleingRate = sampleingRate;
        return this;
    }

    @Override
    public RecoderBuilder setSaveFilePath(String path) {
        this.path = path;
        return this;
    }

    @Override
    public AudioRecoderData create() {
        return new AudioRecoderData(minLength, sampleingRate, path);
    }
}
