/*
 * Closes the dialog and asks the system to pick a video from external media with request code 456,
 * then calls SplashActivity.showAdIfLoaded.
 */
package app.splash.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.valvotia.loop.video.maker.ca.splashdata.activity.FirstActivity;
import com.valvotia.loop.video.maker.ca.splashdata.activity.SplashActivity;

import app.splash.utils.RatingPrefs;

public class PickVideoListener implements View.OnClickListener {
    public final Dialog dialog;
    public final FirstActivity activity;

    public PickVideoListener(FirstActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // VideoCaptureListener sets this flag to true before recording, so false records that the
        // latest request was a pick.
        RatingPrefs.videoCaptureStarted = false;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 456);
        SplashActivity.showAdIfLoaded();
    }
}
