package e.d.b.a.a;

import android.content.Context;

import e.d.b.a.e.a.hm2;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: an interstitial ad. Field a loads it; here it never loads, so e() (show) has nothing to show.
 */
public final class l {
    public final hm2 a = new hm2();

    public l(Context context) {
    }

    public void c(String adUnitId) {
        a.adUnitId = adUnitId;
    }

    public void b(c_2 listener) {
        a.listener = listener;
    }

    public void e() {
    }
}
