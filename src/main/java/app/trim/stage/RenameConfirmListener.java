/*
 * OK handler for the rename dialog. It rejects blank input, closes the dialog and searches a
 * folder named by the app_name string on external storage for a video whose name matches the
 * selected entry's name, ignoring case. It renames that file to the entered text plus ".mp4". A
 * name clash shows a toast and stops; after a rename attempt the activity reloads its video list.
 */
package app.trim.stage;

import android.app.Dialog;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valvotia.loop.video.maker.ca.appdata.activity.MyVideosActivity;
import com.karumi.dexter.R;

import java.io.File;

public class RenameConfirmListener implements View.OnClickListener {
    public final MyVideosActivity.VideoListAdapter adapter;
    public final EditText nameInput;
    public final Dialog dialog;
    public final int position;

    @Override
    public void onClick(View view) {
        // Empty or blank input keeps the dialog open and shows an error on the field.
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            nameInput.setError("Please Enter File Name");
            return;
        }
        dialog.dismiss();
        // Stays null unless a match is found; if several files match, the last one listed is used.
        String oldName = null;
        // The folder is the external storage directory plus the app_name string; if it does not
        // exist, nothing happens after the dialog closes.
        File root = new File(Environment.getExternalStorageDirectory() + "/" + adapter.context.getResources().getString(R.string.app_name) + "/");
        if (root.exists()) {
            for (File file : root.listFiles()) {
                if (file.isFile()) {
                    // Only names containing one of these four extensions are candidates, and this
                    // check is case-sensitive, unlike the name comparison below.
                    if (file.getName().contains(".mp4")
                            || file.getName().contains(".avi")
                            || file.getName().contains(".3gp")
                            || file.getName().contains(".mkv")) {
                        // For example, the entry "/x/Clip.mp4" matches a file named "clip.mp4"
                        // here.
                        if (file.getName().equalsIgnoreCase(new File(adapter.paths.get(position)).getName())) {
                            oldName = file.getName();
                        }
                    }
                }
            }
            // no video in the folder matches the selected entry
            if (oldName == null) {
                return;
            }
            File oldFile = new File(root, oldName);
            // The new name always gets ".mp4", whatever the old extension was, and surrounding
            // spaces are trimmed. A name that another file already has is refused.
            File newFile = new File(root, nameInput.getText().toString().trim() + ".mp4");
            if (newFile.exists()) {
                Toast.makeText(adapter.context, "File Name Already Exists", Toast.LENGTH_SHORT).show();
                return;
            }
            if (oldFile.exists()) {
                // renameTo reports failure by returning false, not by throwing; the list is
                // reloaded either way.
                if (!oldFile.renameTo(newFile)) {
                    Toast.makeText(adapter.context, "Rename Failed", Toast.LENGTH_SHORT).show();
                }
                adapter.activity.loadVideos();
            }
        }
    }

    public RenameConfirmListener(MyVideosActivity.VideoListAdapter adapter, EditText nameInput,
                                 Dialog dialog, int position) {
        this.adapter = adapter;
        this.nameInput = nameInput;
        this.dialog = dialog;
        this.position = position;
    }
}
