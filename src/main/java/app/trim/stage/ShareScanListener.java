/*
 * Runs when the media scanner has finished with a file and opens a share chooser for the
 * activity's current video. The video is attached as a stream, with promotional text that includes
 * a store link built from the package name. The scanner's path and URI are ignored: the file
 * always comes from activity.videoPath, read when the callback runs.
 */
package app.trim.stage;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.valvotia.loop.video.maker.ca.appdata.activity.ShareActivity;

import java.io.File;

public class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ShareActivity activity;

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Uri videoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            videoUri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName() + ".provider", new File(activity.videoPath));
        } else {
            videoUri = Uri.fromFile(new File(activity.videoPath));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        intent.putExtra(Intent.EXTRA_TEXT, "Now Boomerang Video Maker is Available on Google PlayStore please download it and share it \n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        activity.startActivity(Intent.createChooser(intent, "Share Video"));
    }

    public ShareScanListener(ShareActivity shareActivity) {
        activity = shareActivity;
    }
}
