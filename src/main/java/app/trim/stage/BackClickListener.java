/*
 * Click handler that forwards every click to the stored activity's onBackPressed, so it acts like
 * the system back button.
 */
package app.trim.stage;

import android.view.View;

import com.valvotia.loop.video.maker.ca.appdata.activity.MyVideosActivity;

public final class BackClickListener implements View.OnClickListener {
    public final MyVideosActivity activity;

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    public BackClickListener(MyVideosActivity activity) {
        this.activity = activity;
    }
}
