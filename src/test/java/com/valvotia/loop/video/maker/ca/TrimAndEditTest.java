/*
 * Drives the trim screen and the edit screen under Robolectric on real video files. It checks that
 * trimming a range runs the whole chain of steps (cut, reverse, join, speed-up) before the editor
 * opens, and that a failed step stops the chain. It also checks that the editor's modes switch
 * preview, icon and colour, and that saving loops the clip and moves on to sharing. File checks
 * follow each click directly, so every step must finish before the click returns. Video
 * preparation and clip durations are fed in by hand through shadows.
 */
package com.valvotia.loop.video.maker.ca;

import static com.valvotia.loop.video.maker.ca.AppTestSupport.duration;
import static com.valvotia.loop.video.maker.ca.AppTestSupport.makeVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.splash.utils.RatingPrefs;
import app.trim.storage.StoragePaths;

import com.valvotia.loop.video.maker.ca.appdata.MyApplication;
import com.valvotia.loop.video.maker.ca.appdata.activity.ShareActivity;
import com.valvotia.loop.video.maker.ca.appdata.activity.VideoEditingActivity;
import com.valvotia.loop.video.maker.ca.appdata.activity.VideoTrimmingActivity;
import com.valvotia.loop.video.maker.ca.appdata.videotrim.view.K4LVideoTrimmerNew;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TrimAndEditTest {
    /**
     * Outputs of the speed-up step, one per playback mode; a trim must leave each non-empty.
     */
    static final String[] SPEED_FILES = {"vid_normal_speed.mp4", "vid_reverse_speed.mp4", "vid_forrev_speed.mp4", "vid_revfor_speed.mp4"};

    File workDir;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        // Read only after resetApp, so it gives the directory the reset left in place.
        workDir = MyApplication.externalFilesDir;
    }

    VideoTrimmingActivity openTrimmer(File video) {
        // The trimmer takes its source from the VideoPath extra; setup() runs create, start and
        // resume so the views exist.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTrimmingActivity.class).putExtra("VideoPath", video.getPath());
        return Robolectric.buildActivity(VideoTrimmingActivity.class, intent).setup().get();
    }

    /** The media framework reports the video ready, with its length. */
    void prepare(K4LVideoTrimmerNew trimmer, File video, int millis) throws Exception {
        // Registers the length with no preparation delay, so prepare() below finishes at once with
        // that duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        // Calls the trimmer's prepared listener directly with this player, as the VideoView would
        // once prepared.
        shadowOf(trimmer.videoView).getOnPreparedListener().onPrepared(player);
    }

    @Test
    public void trimCutsRangeThenReversesJoinsSpeedsUpAndOpensEditor() throws Exception {
        File source = makeVideo(new File(StoragePaths.VIDEO_DIR, "source.mp4"), 12);
        VideoTrimmingActivity activity = openTrimmer(source);
        K4LVideoTrimmerNew trimmer = activity.trimmerView;
        assertEquals(source.getPath(), shadowOf(trimmer.videoView).getVideoURIString());
        assertEquals(View.VISIBLE, trimmer.infoText.getVisibility());
        // The muted audio track is written as soon as the screen opens, before any trim.
        assertTrue(new File(workDir, "muteAudio1.m4a").length() > 0);

        prepare(trimmer, source, 12000);
        // With 12000 ms of video the end bar starts at 10000, not at the full length.
        assertEquals(10000, trimmer.endBar.getProgress());
        trimmer.endBar.setProgress(6000);
        // Start 7000 passes end 6000, so end is pushed to 8000, keeping a gap of at least 1000.
        trimmer.startBar.setProgress(7000);
        assertEquals(8000, trimmer.endBar.getProgress());
        // End 0 drops below start, which is pulled to 0 while end stays at the 1000 minimum.
        trimmer.endBar.setProgress(0);
        assertEquals(0, trimmer.startBar.getProgress());
        assertEquals(1000, trimmer.endBar.getProgress());
        // Start 12000 is held at 11000, one second short of the length, and end moves to 12000.
        trimmer.startBar.setProgress(12000);
        assertEquals(11000, trimmer.startBar.getProgress());
        trimmer.startBar.setProgress(2000);
        // Start and end are shown in seconds to one decimal, and size in whole KB by integer
        // division.
        assertEquals("2.0 s - 12.0 s  (" + source.length() / 1024 + " KB)", trimmer.infoText.getText().toString());
        trimmer.endBar.setProgress(6000);

        File trimmed = new File(workDir, "vid_normal.mp4");
        // Trimming reads the cut clip's length through MediaMetadataRetriever, whose shadow
        // answers only for registered sources.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, Uri.fromFile(trimmed)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        activity.findViewById(R.id.btnTrimSave).performClick();

        assertEquals(4.0, duration(trimmed), 0.2);
        // Reverse joined to forward doubles the 4 s cut to 8 s; the speed-up then brings 8 s down
        // to 2 s, four times faster.
        assertEquals(8.0, duration(new File(workDir, "vid_revfor.mp4")), 0.3);
        for (String name : SPEED_FILES) {
            assertTrue(name, new File(workDir, name).length() > 0);
        }
        assertEquals(2.0, duration(new File(workDir, "vid_forrev_speed.mp4")), 0.3);
        assertEquals(VideoEditingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedFfmpegStepStopsChainAndTrimmingAgainStartsOver() throws Exception {
        File broken = new File(StoragePaths.VIDEO_DIR, "broken.mp4");
        broken.getParentFile().mkdirs();
        Files.writeString(broken.toPath(), "not a video");
        VideoTrimmingActivity activity = openTrimmer(broken);
        // A text file fails the first step: stage stays 0, nothing reversed is written and the
        // editor never opens.
        activity.trimVideo(0, 2000, false);
        assertEquals(0, activity.stage);
        assertFalse(new File(workDir, "vid_reverse.mp4").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.videoPath = makeVideo(new File(StoragePaths.VIDEO_DIR, "source.mp4"), 2).getPath();
        // Stage is left at 2, yet the new trim must still write vid_reverse.mp4, so it begins
        // again from the first step.
        activity.stage = 2;
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, Uri.fromFile(new File(workDir, "vid_normal.mp4"))),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        activity.trimVideo(0, 2000, false);
        assertTrue(new File(workDir, "vid_reverse.mp4").exists());
        assertEquals(VideoEditingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks a mode tile, then checks the preview file, the icon's selected drawable and the
     * orange label.
     */
    void assertMode(VideoEditingActivity editor, int tile, String file, ImageView icon, int selected, TextView label) {
        editor.findViewById(tile).performClick();
        assertEquals(new File(workDir, file).getPath(), shadowOf(editor.videoView).getVideoPath());
        assertEquals(selected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(editor.getColor(R.color.orange_color), label.getCurrentTextColor());
    }

    @Test
    public void modesSwitchPreviewPlayAndSaveJoinsFiveLoopsThenShares() throws Exception {
        // Only the forward file exists; the other three modes point at files that are never
        // written.
        makeVideo(new File(workDir, "vid_normal_speed.mp4"), 1);
        VideoEditingActivity editor = Robolectric.buildActivity(VideoEditingActivity.class).setup().get();
        assertEquals(new File(workDir, "vid_forrev_speed.mp4").getPath(), shadowOf(editor.videoView).getVideoPath());
        assertEquals(R.drawable.ic_rev_forwardrev_selected, shadowOf(editor.forRevIcon.getDrawable()).getCreatedFromResId());
        assertMode(editor, R.id.layReverse, "vid_reverse_speed.mp4", editor.reverseIcon, R.drawable.ic_rev_reverse_selected, editor.reverseText);
        // Leaving a mode sets its icon back to unselected and its label to grey.
        assertEquals(R.drawable.ic_rev_forwardrev_unselected, shadowOf(editor.forRevIcon.getDrawable()).getCreatedFromResId());
        assertEquals(editor.getColor(R.color.themeGrey), editor.forwardReverseText.getCurrentTextColor());
        assertMode(editor, R.id.layReverseForward, "vid_revfor_speed.mp4", editor.revForIcon, R.drawable.ic_rev_revforward_selected, editor.reverseForwardText);
        assertMode(editor, R.id.layForwardReverse, "vid_forrev_speed.mp4", editor.forRevIcon, R.drawable.ic_rev_forwardrev_selected, editor.forwardReverseText);
        // Saving in forward-reverse mode, whose file is absent, closes the progress dialog and
        // starts no screen.
        editor.findViewById(R.id.btnSave).performClick();
        assertFalse(editor.progressDialog.isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertMode(editor, R.id.layForward, "vid_normal_speed.mp4", editor.forwardIcon, R.drawable.ic_rev_forward_selected, editor.forwardText);

        editor.playIcon.performClick();
        assertEquals(ShadowVideoView.START, shadowOf(editor.videoView).getCurrentVideoState());
        assertEquals(View.GONE, editor.playIcon.getVisibility());

        editor.findViewById(R.id.btnSave).performClick();
        File saved = new File(RatingPrefs.savedVideoPath);
        assertEquals(new File(StoragePaths.outputDirPath), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.mp4"));
        // The 1 s forward clip joined five times gives 5 s.
        assertEquals(5.0, duration(saved), 0.3);
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // A successful save also raises the flag that asks for the rating dialog.
        assertTrue(RatingPrefs.showRateDialog);
    }
}
