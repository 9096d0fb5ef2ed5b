/*
 * Holds process-wide static flags that any class reads or writes directly. saveBoolean persists
 * one boolean under a caller-chosen key, using apply().
 */
package app.splash.utils;

import android.content.Context;

/**
 * Flags shared by the screens for the rate popup, the ads and the last saved video. They live for
 * the process only; "isRated" alone is stored, in the preferences file named after the package.
 */
public class RatingPrefs {
    // Set after a save, so the home screen may offer the rate popup.
    public static boolean showRateDialog = false;
    public static boolean ratePromptShown = false;
    public static boolean thankYouShown = false;
    public static boolean videoCaptureStarted = false;
    /**
     * Starts true; ShowAdRunnable checks it each time it runs.
     */
    public static boolean adsEnabled = true;
    public static String savedVideoPath;

    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
