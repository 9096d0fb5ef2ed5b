/*
 * Click handler that dismisses the stored dialog, used by the rename dialog's cancel button; the
 * adapter argument is not stored.
 */
package app.trim.stage;

import android.app.Dialog;
import android.view.View;

import com.valvotia.loop.video.maker.ca.appdata.activity.MyVideosActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    public DismissDialogClickListener(MyVideosActivity.VideoListAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }
}
