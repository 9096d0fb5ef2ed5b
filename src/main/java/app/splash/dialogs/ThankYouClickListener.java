/*
 * Closes the dialog, resets the rate prompt and thank-you flags, and replaces BackActivity with
 * ThankYouActivity before calling SplashActivity.showAdIfLoaded.
 */
package app.splash.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.valvotia.loop.video.maker.ca.splashdata.activity.BackActivity;
import com.valvotia.loop.video.maker.ca.splashdata.activity.SplashActivity;
import com.valvotia.loop.video.maker.ca.splashdata.activity.ThankYouActivity;

import app.splash.utils.RatingPrefs;

public class ThankYouClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final BackActivity activity;

    public ThankYouClickListener(BackActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The result is set before finish, since a result set afterwards would not reach the
        // activity that started this one.
        activity.setResult(Activity.RESULT_CANCELED);

        // Both static flags are cleared, which undoes the true that RateLaterListener sets.
        RatingPrefs.thankYouShown = false;
        RatingPrefs.ratePromptShown = false;

        dialog.dismiss();
        activity.startActivity(new Intent(activity, ThankYouActivity.class));
        activity.finish();
        SplashActivity.showAdIfLoaded();
    }
}
