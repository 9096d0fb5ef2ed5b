/*
 * Prepares a video recording. It closes the dialog, flags a capture, empties and recreates
 * StoragePaths.VIDEO_DIR, and stores a new timestamped .mp4 file in FirstActivity.cameraFile. It
 * then launches ACTION_VIDEO_CAPTURE with request code 123, writing to that file.
 */
package app.splash.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.valvotia.loop.video.maker.ca.splashdata.activity.FirstActivity;

import app.trim.storage.StoragePaths;
import app.splash.utils.RatingPrefs;
import app.text.Strings;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoCaptureListener implements View.OnClickListener {
    public final Dialog dialog;
    public final FirstActivity activity;

    public VideoCaptureListener(FirstActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        RatingPrefs.videoCaptureStarted = true;

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //if videos exist in app directory then remove them
        try {
            File dir = new File(StoragePaths.VIDEO_DIR);
            // listFiles returns null when the directory does not exist yet, and the loop then
            // throws NullPointerException, which the catch absorbs. delete does not remove
            // subdirectories that still hold files.
            File[] files = dir.listFiles();
            for (File file : files)
                file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //creating the app directory
        File directory = new File(StoragePaths.VIDEO_DIR);
        if (!directory.exists())
            directory.mkdirs();

        // The file name is VID_, then this yyyyMMdd_HHmmss stamp in the default time zone, then
        // .mp4.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        activity.cameraFile = new File(StoragePaths.VIDEO_DIR, Strings.concatThree("VID_", timeStamp, ".mp4"));

        Uri videoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(
                activity.getApplicationContext(), activity.getPackageName() + ".provider",
                activity.cameraFile) : Uri.fromFile(activity.cameraFile);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        activity.startActivityForResult(intent, 123);
    }
}
