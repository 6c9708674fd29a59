package audiorecord.messcat.com.mediorecorddemo.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Stands in for the FFmpeg wrapper's runner, whose native library is not served here: it runs the
 * `ffmpeg` program (Debian's ffmpeg package) on a background thread. The listener hears onStart
 * and then onEnd with the program's exit code (-1 when it could not be run), both on the main
 * thread.
 */
public class FFmpegRun {

    public interface FFmpegRunListener {
        void onStart();

        void onEnd(int result);
    }

    public static void execute(final String[] commands, final FFmpegRunListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            int result;
            try {
                Process process = new ProcessBuilder(Arrays.asList(commands)).redirectErrorStream(true).start();
                InputStream output = process.getInputStream();
                byte[] buffer = new byte[8192];
                while (output.read(buffer) != -1) {
                    // the program's messages are not kept
                }
                result = process.waitFor();
            } catch (IOException e) {
                result = -1;
            } catch (InterruptedException e) {
                result = -1;
            }
            final int end = result;
            main.post(() -> listener.onEnd(end));
        }, "ffmpeg").start();
    }
}
