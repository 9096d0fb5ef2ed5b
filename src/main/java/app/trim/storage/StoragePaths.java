package app.trim.storage;

import android.os.Environment;

/**
 * Folders on external storage. outputDirPath, named after the app, holds the saved videos that My
 * Videos lists; the camera records into VIDEO_DIR, which is emptied before each capture.
 */
public class StoragePaths {
    public static final String APP_NAME = "Boomerang Video Maker";
    public static final String outputDirPath = Environment.getExternalStorageDirectory() + "/" + APP_NAME;
    public static final String VIDEO_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + APP_NAME;
    public static final String trimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/" + APP_NAME;
}
