/*
 * Runs when the media scanner has finished and sends the activity's current video straight to one
 * target app instead of a chooser. The video goes as a stream, with promotional text built from
 * the app_name string and the package name. The one-argument constructor sets a default target
 * package, and the two-argument one lets the caller choose it. As in ShareScanListener, the
 * scanner's path and URI are ignored and activity.videoPath is read when the callback runs.
 */
package app.trim.stage;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.valvotia.loop.video.maker.ca.appdata.activity.ShareActivity;
import com.karumi.dexter.R;

import java.io.File;

public class WhatsAppShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ShareActivity activity;
    public final String targetPackage;

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Uri videoUri;
        // From API 24 file URIs cannot be handed to other apps, so a content URI is built with the
        // package name plus ".provider" as the authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            videoUri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName() + ".provider", new File(activity.videoPath));
        } else {
            videoUri = Uri.fromFile(new File(activity.videoPath));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // Limited to the target app; if it is not installed, startActivity throws
        // ActivityNotFoundException.
        intent.setPackage(targetPackage);
        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        StringBuilder sb = new StringBuilder();
        sb.append("Now ");
        sb.append(activity.getString(R.string.app_name));
        sb.append(" is Available on Google PlayStore please download it on share it \n\nhttps://play.google.com/store/apps/details?id=");
        sb.append(activity.getPackageName());
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        activity.startActivity(intent);
    }

    public WhatsAppShareScanListener(ShareActivity shareActivity) {
        this(shareActivity, "com.whatsapp");
    }

    public WhatsAppShareScanListener(ShareActivity shareActivity, String targetPackage) {
        activity = shareActivity;
        this.targetPackage = targetPackage;
    }
}
