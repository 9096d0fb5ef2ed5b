package media.ffmpeg;

import android.util.Log;

import app.trim.callback.TrimCallback;
import app.trim.ffmpeg.command.CommandList;

import java.io.IOException;

/**
 * Stand-in for the Android ffmpeg library, which can't be had here: each command runs as a process
 * of the machine's own ffmpeg (its first word is "ffmpeg"). The call waits for it, then reports
 * onSuccess on exit 0 and onFailure otherwise.
 */
public class FFmpegRunner {

    public static void execute(CommandList command, TrimCallback callback) {
        int exit;
        String output;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // No input: a question such as "Overwrite?" reads end of file and is answered no.
            process.getOutputStream().close();
            output = new String(process.getInputStream().readAllBytes());
            exit = process.waitFor();
        } catch (IOException | InterruptedException e) {
            Log.e("FFmpegRunner", "ffmpeg did not run", e);
            callback.onFailure();
            return;
        }
        if (exit == 0) {
            callback.onSuccess();
        } else {
            Log.e("FFmpegRunner", "ffmpeg exited with " + exit + ":\n" + output);
            callback.onFailure();
        }
    }
}
