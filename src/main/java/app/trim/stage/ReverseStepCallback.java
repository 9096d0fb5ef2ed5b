/*
 * Stores the activity when constructed so that onSuccess can pass it to the static
 * VideoTrimmingActivity.runNextStage and move it on.
 */
package app.trim.stage;

import android.util.Log;

import app.trim.callback.TrimCallback;
import com.valvotia.loop.video.maker.ca.appdata.activity.VideoTrimmingActivity;

/**
 * On failure this only logs, so nothing advances from here. Success moves the activity to its next
 * stage, and progress is ignored.
 */
public class ReverseStepCallback implements TrimCallback {
    public final VideoTrimmingActivity activity;

    @Override
    public void onFailure() {
        // All stage callbacks log under "#####"; the 1 in this message distinguishes this
        // callback's failure from theirs.
        Log.e("#####", "onFailure1.............called");
    }

    @Override
    public void onProgress(float f) {
    }

    @Override
    public void onSuccess() {
        VideoTrimmingActivity.runNextStage(activity);
    }

    public ReverseStepCallback(VideoTrimmingActivity videoTrimmingActivity) {
        activity = videoTrimmingActivity;
    }
}
