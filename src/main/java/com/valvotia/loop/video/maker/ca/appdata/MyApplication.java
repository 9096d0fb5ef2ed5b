/*
 * At app start, saves the external files directory and fills the static StoragePaths directories
 * from the external storage root and the app_name string, so any code reading them depends on this
 * onCreate having run.
 */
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
        externalFilesDir = getExternalFilesDir(null);
        File storage = Environment.getExternalStorageDirectory();
        String appName = getString(R.string.app_name);
        // With root /storage/emulated/0 and name Loop, outputDirPath becomes
        // /storage/emulated/0/Loop.
        StoragePaths.outputDirPath = storage + "/" + appName;
        StoragePaths.VIDEO_DIR = storage + "/" + Environment.DIRECTORY_DCIM + "/" + appName;
        StoragePaths.trimDir = storage + "/" + Environment.DIRECTORY_MOVIES + "/" + appName;
    }
}
