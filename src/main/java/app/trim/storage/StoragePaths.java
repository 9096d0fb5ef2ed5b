/*
 * Plain static strings shared by the app and the tests; they stay null until assigned, so any read
 * before that gets null.
 */
package app.trim.storage;

/**
 * Folders on external storage, set by MyApplication. outputDirPath, named after the app, holds the
 * saved videos that My Videos lists; the camera records into VIDEO_DIR, which is emptied before
 * each capture; trimDir is made ready for trimming.
 */
public class StoragePaths {
    public static String outputDirPath;
    public static String VIDEO_DIR;
    public static String trimDir;
}
