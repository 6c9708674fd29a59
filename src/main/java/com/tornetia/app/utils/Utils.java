/*
 * Static helpers for the screens: short toast messages, the app's version name read from the
 * package manager, and copying a download body to a file on external storage. The methods keep no
 * state and need no order of calls.
 */
package com.tornetia.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class Utils {

    /** Shows a message; used for errors and for plain notices alike. */
    public static void Error(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void Warning(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives an empty string instead of an exception.
            return "";
        }
    }

    /** Writes a downloaded body to <external storage>/tornetia/fileName; true when it was written. */
    public static boolean writeResponseBodyToDisk(ResponseBody body, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "tornetia");
        // The result of mkdirs is ignored; if the folder can't be made, opening the file fails
        // with an IOException and the method returns false.
        dir.mkdirs();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte pieces until read returns -1 at the end of the stream, and
            // writes only the n bytes read each time, since the last piece is usually shorter than
            // the buffer.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
