/*
 * Row click handler that starts VideoPlayActivity and puts the row's list position in the
 * "videoPosition" extra. It passes the index, not a file path.
 */
package app.trim.stage;

import android.content.Intent;
import android.view.View;

import com.valvotia.loop.video.maker.ca.appdata.activity.MyVideosActivity;
import com.valvotia.loop.video.maker.ca.appdata.activity.VideoPlayActivity;

public final class OpenVideoClickListener implements View.OnClickListener {
    public final MyVideosActivity.VideoListAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, VideoPlayActivity.class);
        intent.putExtra("videoPosition", position);
        adapter.context.startActivity(intent);
    }

    public OpenVideoClickListener(MyVideosActivity.VideoListAdapter adapter, int i) {
        this.adapter = adapter;
        position = i;
    }
}
