/*
 * Positive-button handler for the delete confirmation. It deletes the video file at the stored
 * list position, drops that path from the adapter's list, refreshes the list and broadcasts a
 * media scan request for the file's URI.
 */
package app.trim.stage;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.valvotia.loop.video.maker.ca.appdata.activity.MyVideosActivity;

import java.io.File;
import java.util.ArrayList;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final int position;
    public final MyVideosActivity.VideoListAdapter adapter;

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(DialogInterface dialogInterface, int i) {
        // position must still be a valid index into adapter.paths, or get throws
        // IndexOutOfBoundsException.
        File file = new File(adapter.paths.get(position));
        if (file.exists()) {
            file.delete();
            ArrayList<String> arrayList = adapter.paths;
            arrayList.remove(arrayList.get(position));
        }
        // The list is refreshed even when the file did not exist and nothing was removed.
        adapter.notifyDataSetChanged();
        try {
            // The scan broadcast lets the media store learn that the file is gone; any exception
            // raised while sending it is swallowed.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            adapter.activity.sendBroadcast(intent);
        } catch (Exception unused) {
        }
    }

    public DeleteConfirmListener(MyVideosActivity.VideoListAdapter videoListAdapter, int i) {
        this.adapter = videoListAdapter;
        this.position = i;
    }
}
