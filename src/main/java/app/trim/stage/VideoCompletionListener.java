/*
 * Restarts the editing activity's video view each time playback completes, so the clip loops; the
 * MediaPlayer passed in is not used.
 */
package app.trim.stage;

import android.media.MediaPlayer;

import com.valvotia.loop.video.maker.ca.appdata.activity.VideoEditingActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoEditingActivity activity;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        activity.videoView.start();
    }

    public VideoCompletionListener(VideoEditingActivity activity) {
        this.activity = activity;
    }
}
