package e.d.b.a.e.a;

import android.os.Bundle;

import e.d.b.a.a.c_2;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: loads an interstitial. No ad ever loads: e_4 answers not loaded, and each load
 * reports a no-fill error to the listener.
 */
public final class hm2 {
    public final qk2 e_4 = new qk2();
    public String adUnitId;
    public c_2 listener;
    public Bundle request;

    public void b(Bundle request) {
        this.request = request;
        if (listener != null) {
            listener.u(c_2.ERROR_CODE_NO_FILL);
        }
    }
}
