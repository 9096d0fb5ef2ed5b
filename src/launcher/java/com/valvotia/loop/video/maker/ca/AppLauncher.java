/*
 * Robolectric test that performs a launch and prints what it finds instead of asserting anything.
 * It first probes port 8000 and, if something answers, sets the "apps.server" property before any
 * activity runs. It then resolves the package's launch intent and builds that activity. Next it
 * advances the main looper six seconds and builds whichever activity was started next. Finally it
 * prints the visibility of two ad views and the titles that the more-apps list binds.
 */
package com.valvotia.loop.video.maker.ca;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.net.Socket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way the launcher does, with Robolectric as the host: the manifest's LAUNCHER
 * activity, its 6-second delay, then the screen it opens, whose state is printed. When the
 * apps-server stand-in answers on this machine (port 8000), the apps-server setting points there.
 * Run: mvn -q test -Dtest=AppLauncher (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // A plain connect is the probe: success means something is listening, and
        // try-with-resources closes the socket at once. ApiClient reads the property on every
        // request, so it only has to be set before the first one.
        try (Socket ignored = new Socket("localhost", 8000)) {
            System.setProperty("apps.server", "http://localhost:8000/");
        } catch (IOException e) {
            // no local apps server: the default apps host stays
        }
        // The launch intent comes from the manifest's launcher entry, so this follows whatever
        // activity the manifest names.
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);
        System.out.println("Started " + splash.getClass().getSimpleName());
        // Robolectric's main looper runs posted work only when told to. idleFor moves its clock
        // six seconds so that delayed posts due by then run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // getNextStartedActivity only returns the recorded intent, so start() has to build it or
        // the next screen never exists.
        Activity home = start(shadowOf(splash).getNextStartedActivity());
        System.out.println("Splash finished: " + splash.isFinishing() + "; now showing " + home.getClass().getSimpleName());
        System.out.println("Native ad container visible: " + (home.findViewById(R.id.adsize).getVisibility() == View.VISIBLE)
                + "; banner layout visible: " + (home.findViewById(R.id.banner_layout).getVisibility() == View.VISIBLE));

        RecyclerView moreApps = home.findViewById(R.id.rvSplashMoreApps);
        // The adapter may arrive later through the main looper, so this polls up to 100 times, 100
        // ms apart (about 10 s), and idles after each sleep so that posted results land.
        for (int wait = 0; wait < 100 && moreApps.getAdapter() == null; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // RecyclerView binds no rows until it is measured and laid out, so without this
        // getChildCount would be 0. A 300 px height only fits as many rows as that space holds, so
        // fewer titles than rows may print.
        moreApps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        moreApps.layout(0, 0, 1080, 300);
        int rows = moreApps.getAdapter() == null ? 0 : moreApps.getAdapter().getItemCount();
        System.out.println("More-apps rows: " + rows + " (apps server " + System.getProperty("apps.server", "default") + ")");
        for (int i = 0; i < moreApps.getChildCount(); i++) {
            System.out.println("  - " + ((TextView) moreApps.getChildAt(i).findViewById(R.id.tv_title)).getText());
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Builds any activity from the intent's component class name. asSubclass throws
        // ClassCastException if the class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
