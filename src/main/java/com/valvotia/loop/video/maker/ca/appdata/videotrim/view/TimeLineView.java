/*
 * setVideo decodes up to FRAME_COUNT bitmaps synchronously on the calling thread and replaces any
 * earlier ones in frames; onDraw stretches each frame into an equal-width slot over the view's
 * full height.
 */
package com.valvotia.loop.video.maker.ca.appdata.videotrim.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Draws frames taken at even steps through the video, side by side.
 */
public class TimeLineView extends View {
    public static final int FRAME_COUNT = 8;
    public final ArrayList<Bitmap> frames = new ArrayList<>();

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideo(Uri uri) {
        frames.clear();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            // The duration metadata is in milliseconds while getFrameAtTime takes microseconds,
            // hence the factor of 1000.
            long durationUs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
            for (int i = 0; i < FRAME_COUNT; i++) {
                // Frames are taken at i/8 of the length, so an 8 s video gives frames at 0, 1,
                // ..., 7 s and the final frame is never taken. Null frames are skipped, which
                // leaves fewer and wider slots.
                Bitmap frame = retriever.getFrameAtTime(durationUs * i / FRAME_COUNT);
                if (frame != null) {
                    frames.add(frame);
                }
            }
            retriever.release();
        } catch (RuntimeException | IOException e) {
            // A video the retriever can't read leaves the time line empty.
            e.printStackTrace();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division: 1000 px over 7 frames gives 142 px slots and leaves 6 px blank at the
        // right edge.
        int width = frames.isEmpty() ? 0 : getWidth() / frames.size();
        for (int i = 0; i < frames.size(); i++) {
            canvas.drawBitmap(frames.get(i), null, new Rect(i * width, 0, (i + 1) * width, getHeight()), null);
        }
    }
}
