/*
 * Tests the share screen, the my-videos list with its row menu, and the paged player under
 * Robolectric, with a scanning media-scanner shadow set for the class. setUp writes a generated
 * clip.mp4 into StoragePaths.outputDirPath and registers media info for its path, so duration
 * reads return 125000 ms. Helpers register fake launcher activities so packages count as
 * installed, open ShareActivity on the saved clip, tap views, and check that a send intent targets
 * a package and points at the clip through the app's content provider. Several tests read and
 * change the static MyVideosActivity.videoPaths list that the screens share.
 */
package com.valvotia.loop.video.maker.ca;

import static com.valvotia.loop.video.maker.ca.AppTestSupport.awaitList;
import static com.valvotia.loop.video.maker.ca.AppTestSupport.idle;
import static com.valvotia.loop.video.maker.ca.AppTestSupport.makeVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.splash.utils.RatingPrefs;
import app.trim.storage.StoragePaths;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.valvotia.loop.video.maker.ca.appdata.activity.MyVideosActivity;
import com.valvotia.loop.video.maker.ca.appdata.activity.ShareActivity;
import com.valvotia.loop.video.maker.ca.appdata.activity.VideoPlayActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.ScanningMediaScanner.class)
public class ShareAndVideosTest {
    /**
     * Set fresh in setUp for every test; folder is the app's output directory.
     */
    File folder;
    File video;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        folder = new File(StoragePaths.outputDirPath);
        video = makeVideo(new File(folder, "clip.mp4"), 2);
        // MediaInfo takes a 125000 ms duration and no preparation delay. The list shows it as "2:5
        // ", meaning 2 minutes and 5 seconds with no padding and a trailing space.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video.getPath())),
                new ShadowMediaPlayer.MediaInfo(125000, 0));
    }

    /**
     * Adds an activity with a MAIN/LAUNCHER filter under the package. The package manager can then
     * resolve a launch activity for it, which is what the share buttons treat as the app being
     * installed.
     */
    void install(String packageName) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    ShareActivity share() {
        // The saved path must be set before the activity is built; the share test checks that the
        // player's URL equals it.
        RatingPrefs.savedVideoPath = video.getPath();
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    Intent tap(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Pass null for a send built for the chooser. The stream URI must go through the app's
     * provider authority, with the folder name's spaces encoded as %20.
     */
    void assertSentTo(Intent send, String packageName) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(packageName, send.getPackage());
        assertEquals("content://com.valvotia.loop.video.maker.ca.provider/external/Boomerang%20Video%20Maker/clip.mp4",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void sharePlaysSavedVideoAndSendsItToInstalledApps() {
        install("com.whatsapp");
        install("com.facebook.katana");
        install("com.instagram.android");
        ShareActivity activity = share();
        assertEquals(video.getPath(), activity.videoPlayer.getCurrentUrl());
        // Each installed target gets an ACTION_SEND aimed at its own package.
        assertSentTo(tap(activity, R.id.imgWhatsApp), "com.whatsapp");
        assertSentTo(tap(activity, R.id.imgFacebook), "com.facebook.katana");
        assertSentTo(tap(activity, R.id.imgInstagram), "com.instagram.android");
        // imgMore starts a chooser. Its inner send has no package, and its text includes the app's
        // store link.
        Intent any = tap(activity, R.id.imgMore).getParcelableExtra(Intent.EXTRA_INTENT);
        assertSentTo(any, null);
        assertTrue(any.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.valvotia.loop.video.maker.ca"));

        Intent videos = tap(activity, R.id.imgMyVideos);
        assertEquals(MyVideosActivity.class.getName(), videos.getComponent().getClassName());
        // The flags must equal exactly CLEAR_TOP, and the share screen finishes after starting the
        // list.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, videos.getFlags());
        assertTrue(activity.isFinishing());
        // A second instance checks that the back button finishes the screen.
        ShareActivity again = share();
        again.findViewById(R.id.imgBack).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void shareOpensStorePagesForMissingAppsAndFallsBackToWhatsAppBusiness() {
        ShareActivity activity = share();
        // With nothing installed, each button opens the store page of its target package instead.
        assertEquals("market://details?id=com.whatsapp", tap(activity, R.id.imgWhatsApp).getDataString());
        assertEquals("market://details?id=com.facebook.katana", tap(activity, R.id.imgFacebook).getDataString());
        assertEquals("market://details?id=com.instagram.android", tap(activity, R.id.imgInstagram).getDataString());
        // Once only this alternate package is installed, the imgWhatsApp button sends straight to
        // it.
        install("com.whatsapp.w4b");
        assertSentTo(tap(activity, R.id.imgWhatsApp), "com.whatsapp.w4b");
    }

    RecyclerView myVideos(MyVideosActivity activity) throws InterruptedException {
        return awaitList(activity.findViewById(R.id.rvVideoList));
    }

    @Test
    public void myVideosListsVideosOverOneKilobyteWithKnownExtensions() throws Exception {
        // Of four files, the list keeps two. The .mkv copy counts. The 1024-byte .mp4 is left out
        // because the size must be over 1 KB, and notes.txt is left out by extension despite its
        // 4096 bytes.
        Files.copy(video.toPath(), new File(folder, "other.mkv").toPath());
        Files.write(new File(folder, "tiny.mp4").toPath(), new byte[1024]);
        Files.write(new File(folder, "notes.txt").toPath(), new byte[4096]);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created is collected, to check afterwards that none is left in the
        // PREPARED state once durations have been read.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MyVideosActivity activity = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        RecyclerView list = myVideos(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(MyVideosActivity.videoPaths.contains(new File(folder, "other.mkv").getPath()));
        // The row order is not assumed; the clip's row is found from its index in videoPaths.
        View row = list.getChildAt(MyVideosActivity.videoPaths.indexOf(video.getPath()));
        assertEquals("clip.mp4", ((TextView) row.findViewById(R.id.tvVideoName)).getText().toString());
        assertEquals("2:5 ", ((TextView) row.findViewById(R.id.tvDuration)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.imgPhoto)).getDrawable());
        for (ShadowMediaPlayer player : players) {
            assertNotEquals(ShadowMediaPlayer.State.PREPARED, player.getState());
        }
    }

    @Test
    public void myVideosShowsEmptyTextWhenNone() {
        // With the only video removed, the empty view shows and the list is hidden.
        video.delete();
        MyVideosActivity activity = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.videoList.getVisibility());
    }

    /**
     * Opens the popup on the first row and calls its listener directly with the chosen item,
     * skipping any menu rendering.
     */
    void menu(RecyclerView list, int item) {
        list.getChildAt(0).findViewById(R.id.imgMore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem choice = popup.getMenu().findItem(item);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(choice);
    }

    @Test
    public void menuDeletesAfterConfirmingShowsDetailsRenamesAndShares() throws Exception {
        MyVideosActivity activity = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        RecyclerView list = myVideos(activity);

        // The details dialog shows the name and the absolute path, each after a fixed label. OK
        // closes it.
        menu(list, R.id.menu_details);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Image Name : clip.mp4", ((TextView) details.findViewById(R.id.tvVideoName)).getText().toString());
        assertEquals("Location : " + video.getAbsolutePath(), ((TextView) details.findViewById(R.id.tvVideoPath)).getText().toString());
        details.findViewById(R.id.btn_ok).performClick();
        assertFalse(details.isShowing());

        // Sharing from the menu sends the same provider URI as the share screen.
        menu(list, R.id.menu_share);
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.valvotia.loop.video.maker.ca.provider/external/Boomerang%20Video%20Maker/clip.mp4",
                sent.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // An empty name sets an error on the field and keeps the dialog open.
        menu(list, R.id.menu_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.etRename);
        rename.findViewById(R.id.ren_ok).performClick();
        assertEquals("Please Enter File Name", name.getError().toString());
        assertTrue(rename.isShowing());
        File taken = new File(folder, "taken.mp4");
        Files.writeString(taken.toPath(), "kept");
        name.setText("taken");
        // A name that already exists changes nothing: the other file keeps its contents and the
        // original clip stays.
        rename.findViewById(R.id.ren_ok).performClick();
        assertEquals("kept", Files.readString(taken.toPath()));
        assertTrue(video.exists());
        menu(list, R.id.menu_rename);
        rename = ShadowDialog.getLatestDialog();
        name = rename.findViewById(R.id.etRename);
        // Surrounding spaces are trimmed and the .mp4 extension is kept. videoPaths is updated in
        // place at index 0 with the new path.
        name.setText(" loop ");
        rename.findViewById(R.id.ren_ok).performClick();
        assertFalse(rename.isShowing());
        File renamed = new File(folder, "loop.mp4");
        assertTrue(renamed.exists());
        assertEquals(renamed.getPath(), MyVideosActivity.videoPaths.get(0));

        // The list is fetched again after the rename before the delete steps.
        list = myVideos(activity);
        menu(list, R.id.menu_delete);
        // Cancelling the confirmation keeps the file. idle() runs any work posted to the main
        // looper.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(renamed.exists());
        menu(list, R.id.menu_delete);
        // Confirming deletes the file and empties the adapter.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(renamed.exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void rowOpensPlayerPagingFromTappedVideoAndLeavingPageStopsIt() throws Exception {
        // A second copy gives the pager two pages. Tapping row 1 must pass videoPosition 1, and
        // the default of -1 would mark a missing extra.
        Files.copy(video.toPath(), new File(folder, "second.mp4").toPath());
        MyVideosActivity activity = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        RecyclerView list = myVideos(activity);
        list.getChildAt(1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, play.getIntExtra("videoPosition", -1));

        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        ViewPager pager = player.findViewById(R.id.videoViewPager);
        assertEquals(1, pager.getCurrentItem());
        // The page is found by its URL because the pager's child order need not match the item
        // index.
        JZVideoPlayer page = findPage(pager, MyVideosActivity.videoPaths.get(1));
        assertNotNull(page);
        // Registering the page as first floor stands in for playback. Moving to page 0 must clear
        // it again.
        JZVideoPlayerManager.setFirstFloor(page);
        pager.setCurrentItem(0, false);
        assertNull(JZVideoPlayerManager.getFirstFloor());
    }

    /**
     * Casts each pager child to JZVideoPlayer and returns the first whose current URL equals path,
     * or null when none matches.
     */
    JZVideoPlayer findPage(ViewPager pager, String path) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            JZVideoPlayer page = (JZVideoPlayer) pager.getChildAt(i);
            if (path.equals(page.getCurrentUrl())) {
                return page;
            }
        }
        return null;
    }
}
