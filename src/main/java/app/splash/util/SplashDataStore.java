/*
 * Thin wrapper over the private "splash_data" preferences file; getString and putString read and
 * write single string keys, and getInstance is the only way to build one.
 */
package app.splash.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the more-apps JSON and the time it was fetched. apply() makes it safe to write from the
 * fetch thread.
 */
public class SplashDataStore {
    private final SharedPreferences prefs;

    private SplashDataStore(Context context) {
        prefs = context.getSharedPreferences("splash_data", Context.MODE_PRIVATE);
    }

    // The context caches the preferences file, so each store over it sees the same values.
    public static SplashDataStore getInstance(Context context) {
        return new SplashDataStore(context);
    }

    public String getString(String key) {
        // A key never written reads as "", so an empty stored value and a missing one look the
        // same.
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
