/*
 * Opens the link for a tapped SplashAdapter row with an ACTION_VIEW intent, and falls back to a
 * long toast when no installed activity handles the URI.
 */
package app.ffmpeg.cmd;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class SplashLinkListener implements View.OnClickListener {
    public final SplashAdapter adapter;
    public final int position;

    public SplashLinkListener(SplashAdapter mAdapter, int mPosition) {
        this.adapter = mAdapter;
        this.position = mPosition;
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        // The list is read on click with the position fixed at bind time, so the adapter's list
        // must still have that index.
        Uri uri = Uri.parse(adapter.links.get(position));

        intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
