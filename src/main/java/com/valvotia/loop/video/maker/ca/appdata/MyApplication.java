package com.valvotia.loop.video.maker.ca.appdata;

import android.app.Application;

import java.io.File;

public class MyApplication extends Application {
    public static File externalFilesDir;

    @Override
    public void onCreate() {
        super.onCreate();
        // Static so activities can read it. getExternalFilesDir can return null when shared
        // storage is unavailable.
        externalFilesDir = getExternalFilesDir(null);
    }
}
