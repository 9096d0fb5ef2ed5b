/*
 * Opens the link of a tapped PopularAdapter row through an ACTION_VIEW intent. If startActivity
 * throws ActivityNotFoundException, a long toast is shown instead.
 */
package app.ffmpeg.cmd;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class StoreLinkListener implements View.OnClickListener {
    public final PopularAdapter adapter;
    public final int position;

    public StoreLinkListener(PopularAdapter mAdapter, int mPosition) {
        this.adapter = mAdapter;
        this.position = mPosition;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Uri uri = Uri.parse(adapter.links.get(position));

        intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // Only ActivityNotFoundException is caught, so any other failure from parsing or
            // starting the intent propagates to the click dispatcher.
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
