/*
 * Leaves the splash screen: starts FirstActivity, finishes SplashActivity, then calls
 * SplashActivity.showAdIfLoaded.
 */
package app.splash.dialogs;

import android.content.Intent;

import com.valvotia.loop.video.maker.ca.splashdata.activity.FirstActivity;
import com.valvotia.loop.video.maker.ca.splashdata.activity.SplashActivity;

public class SplashDelayRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, FirstActivity.class));
        activity.finish();
        // showAdIfLoaded is static, so it can still be called after this activity has been
        // finished.
        SplashActivity.showAdIfLoaded();
    }
}
