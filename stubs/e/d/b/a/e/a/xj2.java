package e.d.b.a.e.a;

import android.content.Context;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: makes the native ad loader's builder for an ad unit.
 */
public final class xj2 {
    public final String adUnitId;

    public xj2(pj2 clientFactory, Context context, String adUnitId, eb adapterFactory) {
        this.adUnitId = adUnitId;
    }

    public ik2 b(Context context, boolean unused) {
        return new ik2(adUnitId);
    }
}
