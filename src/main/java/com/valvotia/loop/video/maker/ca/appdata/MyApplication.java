package com.valvotia.loop.video.maker.ca.appdata;

import android.app.Application;
import android.os.Environment;

import app.trim.storage.StoragePaths;

import com.valvotia.loop.video.maker.ca.R;

import java.io.File;

public class MyApplication extends Application {
    public static File externalFilesDir;

    @Override
    public void onCreate() {
        super.onCreate();
        // Static so activities can read it. getExternalFilesDir can return null when shared
        // storage is unavailable.
        externalFilesDir = getExternalFilesDir(null);
        StoragePaths.outputDirPath = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name);
        StoragePaths.VIDEO_DIR = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/" + getString(R.string.app_name);
        StoragePaths.trimDir = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_MOVIES + "/" + getString(R.string.app_name);
    }
}
