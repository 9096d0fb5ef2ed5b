/*
 * K4LVideoTrimmerNew's save button calls trimVideo; is10sec is true when the range equals the max
 * duration.
 */
package app.boomerang.loop.video.maker.common.appdata.trim.listener;

/**
 * Receives the range chosen in the trimmer.
 */
public interface VideoTrimListener {
    void trimVideo(float startMillis, float endMillis, boolean is10sec);
}
