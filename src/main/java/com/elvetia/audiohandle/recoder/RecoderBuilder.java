package com.elvetia.audiohandle.recoder;

/**
 * Collects the settings of a take.
 */
public interface RecoderBuilder {
    /** Takes shorter than this many ms are thrown away. */
    RecoderBuilder setMIN_LENGTH(int minLength);

    /** How often, in ms, the input level is sampled. */
    RecoderBuilder setSAMPLEING_RATE(int sampleingRate);

    /** The file the take is written to (a full file path). */
    RecoderBuilder setSaveFilePath(String path);

    AudioRecoderData create();
}
