package com.tornetia.app.utils;

import android.content.Context;

import java.io.File;

/** Where the app keeps the audio files it makes (the mixes of a take with its accompaniment). */
public class FileUtils {
    private final Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    /** The app's own audio folder, made when missing; the path has no trailing slash. */
    public String getStorageDirectory() {
        File dir = new File(context.getExternalFilesDir(null), "audio");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
