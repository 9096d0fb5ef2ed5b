/*
 * Marks the rate prompt as shown in memory, stores isRated as false and cancels the dialog.
 */
package app.splash.dialogs;

import android.app.Dialog;
import android.view.View;

import com.valvotia.loop.video.maker.ca.splashdata.activity.FirstActivity;

import app.splash.utils.RatingPrefs;

public class RateLaterListener implements View.OnClickListener {
    public final Dialog dialog;
    public final FirstActivity activity;

    public RateLaterListener(FirstActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RatingPrefs.ratePromptShown = true;
        RatingPrefs.saveBoolean(activity, "isRated", false);
        // cancel is used rather than dismiss, so any cancel listener on the dialog also runs
        // before it closes.
        dialog.cancel();
    }
}
