/*
 * Compound FrameLayout inflated from view_video_trimmer that listens to its own two SeekBars,
 * whose max and progress values are milliseconds of the video. Callers set the max duration and
 * the listener first. The VideoView's prepare callback then sizes both bars. Every bar change goes
 * through onProgressChanged, which clamps both bars and refreshes the info text. The save button
 * reads the two bars and calls the listener.
 */
package com.valvotia.loop.video.maker.ca.appdata.videotrim.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.boomerang.loop.video.maker.common.appdata.trim.listener.VideoTrimListener;

import com.valvotia.loop.video.maker.ca.R;

/**
 * Trimming view: the video, its time line, a start and an end bar and a save button. The range
 * stays inside the video, at least 1 s long (the whole video when it is shorter) and never longer
 * than the max duration; save hands it to the listener in milliseconds.
 */
public class K4LVideoTrimmerNew extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    public Uri videoUri;
    public long originalFileSize;
    public VideoView videoView;
    public TimeLineView timeLineView;
    public SeekBar startBar;
    public SeekBar endBar;
    public TextView infoText;
    /**
     * Set only by setMaxDuration. While it is 0, the prepare callback opens an empty range and
     * every clamp limits the range to zero length, so set it before the video is prepared.
     */
    public int maxDurationMs;
    public VideoTrimListener listener;

    public K4LVideoTrimmerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_video_trimmer, this);
        videoView = findViewById(R.id.trimVideoView);
        timeLineView = findViewById(R.id.timeLineView);
        startBar = findViewById(R.id.seekTrimStart);
        endBar = findViewById(R.id.seekTrimEnd);
        infoText = findViewById(R.id.tvTrimInfo);
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);
        // The range opens over the start of the video, as long as the max duration allows.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                int duration = mediaPlayer.getDuration();
                startBar.setMax(duration);
                endBar.setMax(duration);
                startBar.setProgress(0);
                // A 25 s video with setMaxDuration(10) opens at 0–10000 ms; a 6 s video opens at
                // 0–6000.
                endBar.setProgress(Math.min(duration, maxDurationMs));
            }
        });
        findViewById(R.id.btnTrimSave).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int start = startBar.getProgress();
                int end = endBar.getProgress();
                // Both values are ints, so the flag needs an exact match: with a 10 s max,
                // 2000–12000 gives true and 2000–11999 gives false.
                listener.trimVideo(start, end, end - start == maxDurationMs);
            }
        });
    }

    public void setMaxDuration(int seconds) {
        // Converts seconds to the bars' unit: setMaxDuration(10) stores 10000.
        maxDurationMs = seconds * 1000;
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        this.listener = listener;
    }

    public void setVideoInformationVisibility(boolean visible) {
        infoText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Moving one bar drags the other along, so that min(1 s, video) <= end - start <= max duration.
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int start = startBar.getProgress();
        int end = endBar.getProgress();
        // A clip shorter than 1 s lowers the minimum to its own length, for example 600 ms, so the
        // range can still cover the whole clip.
        int minRange = Math.min(1000, endBar.getMax());
        if (seekBar == startBar) {
            // When start moves, it is capped so that a minimum range still fits before the end;
            // end is then pushed up to start + min and pulled down to start + max. With a 5000 ms
            // video and a 3000 ms max, dragging start to 4500 gives start 4000 and end 5000.
            start = Math.min(start, endBar.getMax() - minRange);
            end = Math.min(Math.max(end, start + minRange), start + maxDurationMs);
        } else {
            end = Math.max(end, minRange);
            // When end moves, it is kept at least min; start is then pulled below end - min and
            // raised to end - max. With a 3000 ms max, end dragged to 500 becomes 1000 and start
            // stays 0; end at 5000 with start 1000 lifts start to 2000.
            start = Math.max(Math.min(start, end - minRange), end - maxDurationMs);
        }
        startBar.setProgress(start);
        endBar.setProgress(end);
        // The bars are read back after being set. Sizes use integer kilobytes, so 2,500,000 bytes
        // shows as 2441 KB.
        infoText.setText(String.format("%.1f s - %.1f s  (%d KB)", startBar.getProgress() / 1000f,
                endBar.getProgress() / 1000f, originalFileSize / 1024));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
