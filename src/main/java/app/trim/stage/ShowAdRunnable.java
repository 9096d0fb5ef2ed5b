/*
 * A Runnable that reads RatingPrefs.adsEnabled when run is called, not when it is constructed, and
 * only then calls SplashActivity.showAdIfLoaded.
 */
package app.trim.stage;

import app.splash.utils.RatingPrefs;
import com.valvotia.loop.video.maker.ca.appdata.activity.VideoTrimmingActivity;
import com.valvotia.loop.video.maker.ca.splashdata.activity.SplashActivity;

public class ShowAdRunnable implements Runnable {
    @Override
    public void run() {
        // The ad is shown only when RatingPrefs.adsEnabled is set. The activity argument is not
        // kept.
        if (RatingPrefs.adsEnabled) {
            SplashActivity.showAdIfLoaded();
        }
    }

    public ShowAdRunnable(VideoTrimmingActivity videoTrimmingActivity) {
    }
}
