/*
 * Handles the delete, details, rename and share actions from one video row's overflow menu. Delete
 * asks for confirmation in an AlertDialog whose buttons go to DeleteConfirmListener and
 * CancelClickListener. Details and rename build a borderless custom Dialog whose buttons go to
 * DetailsCloseListener, RenameConfirmListener or DismissDialogClickListener. Share sends the file
 * through a chooser. The file path comes from adapter.paths at the stored position, either here or
 * in those listeners, so the position must still be in range when they run.
 */
package app.trim.stage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.text.Strings;
import com.valvotia.loop.video.maker.ca.R;
import com.valvotia.loop.video.maker.ca.appdata.activity.MyVideosActivity;

import java.io.File;

public final class MoreMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final MyVideosActivity.VideoListAdapter adapter;
    public final int position;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Only the details and rename cases set this, and both break to the shared dialog.show()
        // at the end; the other cases return early.
        Dialog dialog;
        switch (menuItem.getItemId()) {
            case R.id.menu_delete: {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(adapter.context);
                alertBuilder.setMessage("Are you sure to delete ?");
                alertBuilder.setCancelable(true);
                alertBuilder.setPositiveButton("DELETE", new DeleteConfirmListener(adapter, position));
                alertBuilder.setNegativeButton("CANCEL", new CancelClickListener(adapter));
                alertBuilder.create().show();
                // Every path through this method returns false, so the item is reported as not
                // consumed even after its action has started.
                return false;
            }
            case R.id.menu_details: {
                dialog = new Dialog(adapter.context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.image_details_dialog);
                // Because the dialog is not cancelable, back presses and outside taps do not close
                // it; only the OK button's DetailsCloseListener does.
                dialog.setCancelable(false);
                // The window background is transparent, so only the layout draws.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView okView = dialog.findViewById(R.id.btn_ok);
                TextView nameView = dialog.findViewById(R.id.tvVideoName);
                TextView pathView = dialog.findViewById(R.id.tvVideoPath);
                StringBuilder builder = Strings.newBuilder("Image Name : ");
                builder.append(new File(adapter.paths.get(position)).getName());
                nameView.setText(builder.toString());
                pathView.setText("Location : " + new File(adapter.paths.get(position)).getAbsolutePath());
                okView.setOnClickListener(new DetailsCloseListener(adapter, dialog));
                break;
            }
            case R.id.menu_rename: {
                dialog = new Dialog(adapter.context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.rename_dialog);
                // This dialog is not cancelable either, so it closes only through the OK listener
                // after valid input or through the cancel listener.
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                EditText editText = dialog.findViewById(R.id.etRename);
                TextView okView = dialog.findViewById(R.id.ren_ok);
                TextView cancelView = dialog.findViewById(R.id.ren_cancel);
                // RenameConfirmListener receives the EditText itself and reads its text only when
                // OK is clicked, not now.
                okView.setOnClickListener(new RenameConfirmListener(adapter, editText, dialog, position));
                cancelView.setOnClickListener(new DismissDialogClickListener(adapter, dialog));
                break;
            }
            case R.id.menu_share: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                StringBuilder builder2 = new StringBuilder();
                builder2.append(adapter.activity.getString(com.karumi.dexter.R.string.app_name));
                builder2.append("\nCreated By : https://play.google.com/store/apps/details?id=com.valvotia.loop.video.maker.ca");
                intent.putExtra(Intent.EXTRA_TEXT, builder2.toString());
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for the app; otherwise getUriForFile throws IllegalArgumentException.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(adapter.context, adapter.activity.getPackageName() + ".provider", new File(adapter.paths.get(position))));
                adapter.context.startActivity(Intent.createChooser(intent, "Share Image using"));
                return false;
            }
            // Unknown item ids do nothing.
            default:
                return false;
        }
        dialog.show();
        return false;
    }

    public MoreMenuItemListener(MyVideosActivity.VideoListAdapter adapter, int i) {
        this.adapter = adapter;
        position = i;
    }
}
