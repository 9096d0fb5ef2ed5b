/*
 * Shows the splash layout full screen, creates an `l` object set up with the interstitial id
 * string and a SplashAdListener, keeps it in the static interstitialAd and passes it a request. It
 * then posts SplashDelayRunnable to run 6000 ms later, whatever the request's outcome.
 * onVideoSaved arms the flag that FirstActivity.onResume checks for the rate popup, then calls
 * showAdIfLoaded.
 */
package com.valvotia.loop.video.maker.ca.splashdata.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.WindowManager;

import app.splash.dialogs.SplashAdListener;
import app.splash.dialogs.SplashDelayRunnable;
import app.splash.utils.RatingPrefs;

import androidx.appcompat.app.AppCompatActivity;

import com.valvotia.loop.video.maker.ca.R;

import e.d.b.a.a.e_2;
import e.d.b.a.a.l;
import e.d.b.a.b.k.d_2;
import e.d.b.a.e.a.hm2;
import e.d.b.a.e.a.qk2;

/**
 * Splash screen which loads an interstitial ad.
 */
public class SplashActivity extends AppCompatActivity {

    public static l interstitialAd;

    /**
     * Does nothing before onCreate has stored an object. e() is called only when the nested check
     * returns true; a RemoteException is logged and counts as false.
     */
    public static void showAdIfLoaded() {
        l ad = interstitialAd;
        if (ad != null) {
            hm2 adManager = ad.a;
            boolean loaded = false;
            try {
                qk2 adInterface = adManager.e_4;
                if (adInterface != null) {
                    loaded = adInterface.X();
                }
            } catch (RemoteException e) {
                d_2.l1("#007 Could not call remote method.", e);
            }
            if (loaded) {
                interstitialAd.e();
            }
        }
    }

    /**
     * Called after a video is saved: the home screen may now offer the rate popup.
     */
    public static void onVideoSaved() {
        RatingPrefs.showRateDialog = true;
        showAdIfLoaded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        l ad = new l(this);
        ad.c(getString(R.string.google_interstitial_id));
        ad.b(new SplashAdListener(SplashActivity.this));
        // Replaced on each onCreate. Being static, it stays reachable from showAdIfLoaded after
        // this activity ends.
        interstitialAd = ad;
        e_2 adRequest = new e_2.a().a();
        ad.a.b(adRequest.a);
        int SPLASH_TIME_OUT = 6 * 1000;
        // The Handler is created on the main thread here, so the runnable runs there after 6000
        // ms.
        new Handler().postDelayed(new SplashDelayRunnable(SplashActivity.this), SPLASH_TIME_OUT);
    }
}
