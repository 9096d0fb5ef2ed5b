/*
 * Click handler for the details dialog's OK button that dismisses the dialog it was given; the
 * adapter argument is not stored.
 */
package app.trim.stage;

import android.app.Dialog;
import android.view.View;

import com.valvotia.loop.video.maker.ca.appdata.activity.MyVideosActivity;

public class DetailsCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    public DetailsCloseListener(MyVideosActivity.VideoListAdapter videoListAdapter, Dialog dialog) {
        this.dialog = dialog;
    }
}
