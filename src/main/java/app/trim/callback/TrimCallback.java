/*
 * Methods a command runner calls to report one command's progress and result.
 */
package app.trim.callback;

/**
 * Reports how one ffmpeg command ended.
 */
public interface TrimCallback {
    void onProgress(float progress);

    void onFailure();

    void onSuccess();
}
