package e.d.b.a.b.k;

import android.util.Log;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: its log calls (error, info, warning).
 */
public final class d_2 {
    public static void e1(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void i1(String message, Throwable throwable) {
        Log.i("Ads", message, throwable);
    }

    public static void l1(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
