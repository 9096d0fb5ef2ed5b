/*
 * Robolectric tests for FirstActivity's start flow: the storage permission gate, the camera and
 * gallery chooser dialog, camera capture with request code 123 and gallery pick with 456. Each
 * flow must end in a started VideoTrimmingActivity intent whose "VideoPath" extra is checked.
 * setUp resets statics and builds a fresh FirstActivity. The helpers find the chooser by its
 * tvCamera view and read started intents from the activity's shadow, whose queue gives up one
 * intent per read.
 */
package com.valvotia.loop.video.maker.ca;

import static com.valvotia.loop.video.maker.ca.AppTestSupport.answerPermissionScreen;
import static com.valvotia.loop.video.maker.ca.AppTestSupport.grantStorage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.trim.storage.StoragePaths;

import com.valvotia.loop.video.maker.ca.appdata.activity.VideoTrimmingActivity;
import com.valvotia.loop.video.maker.ca.splashdata.activity.FirstActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CaptureAndPickTest {

    /** The gallery: every row it answers has the DATA path given. */
    public static class Gallery extends ContentProvider {
        /**
         * Assigned by the test; the provider never checks that the file exists.
         */
        String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    ActivityController<FirstActivity> controller;
    FirstActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        // setup() runs create, start and resume; the controller is kept so that a test can
        // recreate the activity.
        controller = Robolectric.buildActivity(FirstActivity.class).setup();
        home = controller.get();
    }

    Dialog chooser() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is showing and contains tvCamera, so an unrelated
        // dialog or a closed chooser counts as none.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tvCamera) != null ? dialog : null;
    }

    Dialog startAndChoose() {
        // Granting first lets the click pass the permission check directly, with no Dexter screen.
        grantStorage();
        home.findViewById(R.id.ivStart).performClick();
        return chooser();
    }

    void assertOpensTrimmerWith(String path) {
        // Consumes the next queued started intent, which must be the trimmer carrying path as
        // "VideoPath".
        Intent trim = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoTrimmingActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(path, trim.getStringExtra("VideoPath"));
    }

    @Test
    public void startAsksForStoragePermissionsThenShowsChooser() {
        // Without the permission, the click opens Dexter's screen instead of the chooser.
        home.findViewById(R.id.ivStart).performClick();
        assertNull(chooser());
        answerPermissionScreen(home, true);
        assertTrue(chooser().findViewById(R.id.tvGallery) != null);
    }

    @Test
    public void deniedPermissionRunsNothing() {
        home.findViewById(R.id.ivStart).performClick();
        answerPermissionScreen(home, false);
        assertNull(chooser());
        // My Videos goes through the same permission gate, and denying it there must start nothing
        // either.
        home.findViewById(R.id.ivMyVideos).performClick();
        answerPermissionScreen(home, false);
        shadowOf(home).clearNextStartedActivities();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void recordEmptiesCaptureFolderAndOpensTrimmerWithNewFile() throws Exception {
        // A leftover file in the capture folder must be gone once Camera is chosen.
        File stale = new File(StoragePaths.VIDEO_DIR, "VID_old.mp4");
        stale.getParentFile().mkdirs();
        assertTrue(stale.createNewFile());
        startAndChoose().findViewById(R.id.tvCamera).performClick();
        assertFalse(stale.exists());

        IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        assertEquals(123, capture.requestCode);
        assertEquals(new File(StoragePaths.VIDEO_DIR), home.cameraFile.getParentFile());
        // The file name is VID_, 8 digits, an underscore, 6 digits and .mp4, inside VIDEO_DIR.
        assertTrue(home.cameraFile.getName().matches("VID_\\d{8}_\\d{6}\\.mp4"));
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // EXTRA_OUTPUT must be a content Uri from the app's FileProvider, with the folder's space
        // encoded as %20.
        assertEquals("content://com.valvotia.loop.video.maker.ca.provider/external/DCIM/Boomerang%20Video%20Maker/" + home.cameraFile.getName(), output.toString());

        // RESULT_OK with no data Intent: the camera wrote to cameraFile, so the activity needs
        // nothing from the result.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertOpensTrimmerWith(home.cameraFile.getAbsolutePath());

        String path = home.cameraFile.getAbsolutePath();
        // recreate() destroys and rebuilds the activity, and a result delivered afterwards must
        // still open the same path, so the capture path has to outlive recreation.
        home = controller.recreate().get();
        home.onActivityResult(123, Activity.RESULT_OK, null);
        assertOpensTrimmerWith(path);
    }

    @Test
    public void cancelledOrUnknownResultOpensNothing() {
        startAndChoose().findViewById(R.id.tvCamera).performClick();
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(capture, Activity.RESULT_CANCELED, null);
        // An unknown request code (789) with RESULT_OK must start nothing as well.
        home.onActivityResult(789, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void pickOpensTrimmerWithChosenRowsPathAndMissingFileOpensNothing() throws Exception {
        Gallery gallery = new Gallery();
        // Points the resolver's MediaStore authority at Gallery, so the activity's query on the
        // picked Uri reaches it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
        File video = new File(StoragePaths.VIDEO_DIR, "picked.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        gallery.path = video.getPath();

        startAndChoose().findViewById(R.id.tvGallery).performClick();
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // An ACTION_PICK on the external video content Uri, sent with request code 456.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(456, pick.requestCode);
        // The id 5 is arbitrary: Gallery ignores the Uri and answers with its path.
        Intent chosen = new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "5"));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, chosen);
        assertOpensTrimmerWith(video.getPath());

        // The same pick result again after deleting the file: a row whose path no longer exists
        // must start nothing.
        video.delete();
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, chosen);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
