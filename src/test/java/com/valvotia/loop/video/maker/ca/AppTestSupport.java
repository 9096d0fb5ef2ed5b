/*
 * Static helpers and a shadow shared by the Robolectric tests. ScanningMediaScanner takes the
 * place of MediaScannerConnection.scanFile in tests that list it as a shadow. AppsServer runs a
 * local HTTP server and points "apps.server" at it until closed. resetApp clears statics between
 * tests, and the permission helpers drive Dexter's screen. makeVideo and duration run ffmpeg and
 * ffprobe from the machine, so tests using them need both installed.
 */
package com.valvotia.loop.video.maker.ca;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.splash.utils.RatingPrefs;

import com.karumi.dexter.DexterActivity;
import com.sun.net.httpserver.HttpServer;
import com.valvotia.loop.video.maker.ca.splashdata.activity.FirstActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * What the host does in the tests: the media scan, the permission screen, an apps server, videos.
 */
public class AppTestSupport {

    /** The media scanner: reports each path scanned. */
    @Implements(MediaScannerConnection.class)
    public static class ScanningMediaScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // Reports completion synchronously, once per path in order, before scanFile returns;
            // mimeTypes is ignored.
            for (String path : paths) {
                callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }

    /** An apps server on this machine answering every path with body; requests are recorded. */
    public static class AppsServer implements AutoCloseable {
        public final List<String> requests = new CopyOnWriteArrayList<>();
        private final HttpServer server;

        public AppsServer(String body) throws IOException {
            // Port 0 lets the OS pick a free port, read back below; a backlog of 0 means the
            // system default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // Records "METHOD URI BODY", for example "POST /first_launch app_name=...". The
                // list is a CopyOnWriteArrayList because handlers run on the server's thread while
                // the test reads it.
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // The length is a byte count, not a character count, so non-ASCII bodies are
                // framed correctly.
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            server.start();
            // Ends with "/" because ApiClient appends the endpoint directly to this base.
            System.setProperty("apps.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }

        @Override
        public void close() {
            server.stop(0);
            // Clearing the property restores ApiClient's built-in default. Use try-with-resources
            // so that a failing test still stops the server.
            System.clearProperty("apps.server");
        }
    }

    /** App and library statics outlive a test: reset them, FileProvider's roots included. */
    public static void resetApp() throws ReflectiveOperationException {
        // Reads FileProvider's private static sCache, whose cached path roots would otherwise
        // persist from test to test. getDeclaredField throws NoSuchFieldException if androidx has
        // no field by that name.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Only these three flags are reset; thankYouShown, videoCaptureStarted and adsEnabled are
        // left as they are.
        RatingPrefs.showRateDialog = false;
        RatingPrefs.ratePromptShown = false;
        RatingPrefs.savedVideoPath = null;
        // The lists are cleared in place, so every holder of these references sees them empty.
        FirstActivity.appIcons.clear();
        FirstActivity.appNames.clear();
        FirstActivity.appLinks.clear();
    }

    public static void grantStorage() {
        // Marks both storage permissions as granted for the application, so permission checks pass
        // and no Dexter screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Answers the storage permission screen that Dexter opened, granting or denying both. */
    public static void answerPermissionScreen(Activity from, boolean grant) {
        // Takes the next started intent from from, so call this right after the click that opened
        // Dexter's screen and before anything else consumes the intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), intent.getComponent().getClassName());
        DexterActivity screen = Robolectric.buildActivity(DexterActivity.class, intent).setup().get();
        idle();
        // The permissions and request code come from what Dexter actually requested, so this works
        // however many permissions it asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (grant) {
            // The grant is applied before the result is delivered, so code reacting to the result
            // already sees the permissions held.
            grantStorage();
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main thread until the list has an adapter, or 10 s pass. */
    public static RecyclerView awaitList(RecyclerView list) throws InterruptedException {
        // Up to 100 sleeps of 100 ms each, idling after every one. An adapter set by work posted
        // from another thread only lands when the main looper runs.
        for (int wait = 0; wait < 100 && list.getAdapter() == null; wait++) {
            Thread.sleep(100);
            idle();
        }
        // Lays the list out at 1080 by 1920 px so RecyclerView binds rows and getChildAt returns
        // views; only rows within that height exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Makes a real video of the given length with the machine's ffmpeg. */
    public static File makeVideo(File file, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        // Makes a 320x240 test pattern at 10 frames per second; -y overwrites the file and
        // -loglevel error keeps the output short for the assertion message.
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=320x240:rate=10",
                "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", file.getPath());
        return file;
    }

    /** A video's length in seconds, as ffprobe reads it. */
    public static double duration(File file) throws Exception {
        // The output is one number of seconds followed by a newline; trim removes the newline
        // before parsing.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()).trim());
    }

    private static String run(String... command) throws Exception {
        // stderr is merged into stdout so a failure's message ends up in output. Reading all
        // output before waitFor keeps the process from blocking on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Fails unless the exit status is 0, using the tool's output as the message.
        assertEquals(output, 0, process.waitFor());
        return output;
    }
}
