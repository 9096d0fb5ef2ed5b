/*
 * Dialog button handler that cancels the dialog it belongs to; the adapter passed to the
 * constructor is neither used nor stored.
 */
package app.trim.stage;

import android.content.DialogInterface;

import com.valvotia.loop.video.maker.ca.appdata.activity.MyVideosActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    public CancelClickListener(MyVideosActivity.VideoListAdapter videoListAdapter) {
    }
}
