/*
 * Stores isRated as true, opens the rate page through FirstActivity and dismisses the dialog,
 * exactly as RateNowListener does.
 */
package app.splash.dialogs;

import android.app.Dialog;
import android.view.View;

import com.valvotia.loop.video.maker.ca.splashdata.activity.FirstActivity;

import app.splash.utils.RatingPrefs;

public class RatePromptListener implements View.OnClickListener {
    public final Dialog dialog;
    public final FirstActivity activity;

    public RatePromptListener(FirstActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The key "isRated" must match the one that RateNowListener and RateLaterListener write.
        RatingPrefs.saveBoolean(activity, "isRated", true);

        activity.openRateAppPage();
        dialog.dismiss();
    }
}
