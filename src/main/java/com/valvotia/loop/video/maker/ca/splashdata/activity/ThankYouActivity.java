/*
 * Shows activity_thank_you, then closes after a delay.
 */
package com.valvotia.loop.video.maker.ca.splashdata.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.valvotia.loop.video.maker.ca.R;

/**
 * Shows the thank-you screen, then closes the app.
 */
public class ThankYouActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        int CLOSE_TIME_OUT = 2 * 1000;
        // A Handler created in onCreate posts to the main looper. After CLOSE_TIME_OUT (2000 ms)
        // it calls finishAffinity, which finishes this activity and those below it in the task
        // that share its affinity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, CLOSE_TIME_OUT);
    }
}
