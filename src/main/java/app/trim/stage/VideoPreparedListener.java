/*
 * Called when the editing activity's media player is prepared: it shows the play icon, hides the
 * progress bar and splits the clip's duration into hours, minutes and seconds.
 */
package app.trim.stage;

import android.media.MediaPlayer;
import android.view.View;

import com.valvotia.loop.video.maker.ca.appdata.activity.VideoEditingActivity;

import java.util.concurrent.TimeUnit;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoEditingActivity activity;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        activity.playIcon.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Each unit is taken modulo its range; 3,725,000 ms gives 1 h, 62 % 60 = 2 min and 3725 %
        // 60 = 5 s, which formats as 01:02:05.
        int hours = (int) timeUnit.toHours(mediaPlayer.getDuration()) % 24;
        int min = ((int) timeUnit.toMinutes(mediaPlayer.getDuration())) % 60;
        int seconds = ((int) timeUnit.toSeconds(mediaPlayer.getDuration())) % 60;
        String.format("%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(min), Integer.valueOf(seconds));
    }

    public VideoPreparedListener(VideoEditingActivity activity) {
        this.activity = activity;
    }
}
