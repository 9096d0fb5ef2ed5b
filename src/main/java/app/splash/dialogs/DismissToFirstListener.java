/*
 * Closes the dialog, opens FirstActivity and finishes the BackActivity that owns the dialog.
 */
package app.splash.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.valvotia.loop.video.maker.ca.splashdata.activity.BackActivity;
import com.valvotia.loop.video.maker.ca.splashdata.activity.FirstActivity;

public class DismissToFirstListener implements View.OnClickListener {
    public final Dialog dialog;
    public final BackActivity activity;

    public DismissToFirstListener(BackActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first so that it is no longer attached to the activity's window
        // when the activity finishes.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, FirstActivity.class));
        activity.finish();
    }
}
