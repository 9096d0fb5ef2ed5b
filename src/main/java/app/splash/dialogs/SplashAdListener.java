/*
 * Extends c_2 with empty E and G overrides. s issues a new request, built by e_2.a, on the static
 * SplashActivity.interstitialAd.
 */
package app.splash.dialogs;

import com.valvotia.loop.video.maker.ca.splashdata.activity.SplashActivity;

import e.d.b.a.a.c_2;
import e.d.b.a.a.e_2;
import e.d.b.a.a.l;

public class SplashAdListener extends c_2 {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void E() {
    }

    @Override
    public void G() {
    }

    @Override
    public void s() {
        // load a fresh interstitial request
        l ad = SplashActivity.interstitialAd;
        e_2 request = new e_2.a().a();
        // SplashActivity.interstitialAd must be set before s runs, or reading ad.a throws
        // NullPointerException.
        ad.a.b(request.a);
    }
}
