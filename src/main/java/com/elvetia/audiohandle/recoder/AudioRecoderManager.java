package com.elvetia.audiohandle.recoder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone, one take at a time, as AAC into the file of its AudioRecoderData.
 */
public class AudioRecoderManager {
    private static AudioRecoderManager instance;

    private AudioRecoderData audioRecoderData;
    /** The settings of the take being recorded. */
    private AudioRecoderData take;
    private MediaRecorder mediaRecorder;
    private long startTime;

    public static synchronized AudioRecoderManager getInstance() {
        if (instance == null) {
            instance = new AudioRecoderManager();
        }
        return instance;
    }

    /** The settings for the next start. */
    public void setAudioRecoderData(AudioRecoderData audioRecoderData) {
        this.audioRecoderData = audioRecoderData;
    }

    /** Starts a take, ending the one in progress first. */
    public void start(Context context) {
        stop(context);
        take = audioRecoderData;
        File file = new File(take.getFilePath());
        file.getParentFile().mkdirs();
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTime = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /** Ends the take and keeps its file unless it is shorter than MIN_LENGTH; idle, it does nothing. */
    public void stop(Context context) {
        if (mediaRecorder == null) {
            return;
        }
        boolean keep = SystemClock.elapsedRealtime() - startTime >= take.getMIN_LENGTH();
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded; the file is then unusable.
            keep = false;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        if (!keep) {
            new File(take.getFilePath()).delete();
        }
    }
}
