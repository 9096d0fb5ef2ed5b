/*
 * Click handler that starts the editing activity's video view and hides the play icon; when
 * videoView is null the click does nothing and the icon stays visible.
 */
package app.trim.stage;

import android.view.View;
import android.widget.VideoView;

import com.valvotia.loop.video.maker.ca.appdata.activity.VideoEditingActivity;

public final class VideoStartClickListener implements View.OnClickListener {
    public final VideoEditingActivity activity;

    @Override
    public final void onClick(View view) {
        VideoView videoView = activity.videoView;
        if (videoView != null) {
            videoView.start();
            activity.playIcon.setVisibility(View.GONE);
        }
    }

    public VideoStartClickListener(VideoEditingActivity activity) {
        this.activity = activity;
    }
}
