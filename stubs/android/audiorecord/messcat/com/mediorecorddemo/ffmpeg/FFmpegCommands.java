package audiorecord.messcat.com.mediorecorddemo.ffmpeg;

/**
 * Stands in for the FFmpeg wrapper's command builder, which is not served here: each method
 * gives the argument list of the `ffmpeg` program for one job; FFmpegRun runs it.
 * Outputs are AAC (ADTS) files and are overwritten.
 */
public class FFmpegCommands {

    /** The audio track of a recording, as AAC. */
    public static String[] extractAudio(String input, String output) {
        return new String[]{"ffmpeg", "-y", "-i", input, "-vn", "-c:a", "aac", output};
    }

    /** The first seconds of a piece of music, as AAC. */
    public static String[] cutIntoMusic(String musicPath, long seconds, String output) {
        return new String[]{"ffmpeg", "-y", "-i", musicPath, "-t", String.valueOf(seconds), "-vn", "-c:a", "aac", output};
    }

    /** Two audio files mixed into one, as long as the longer of them. */
    public static String[] composeAudio(String audio1, String audio2, String output) {
        return new String[]{"ffmpeg", "-y", "-i", audio1, "-i", audio2,
                "-filter_complex", "amix=inputs=2:duration=longest", "-c:a", "aac", output};
    }
}
