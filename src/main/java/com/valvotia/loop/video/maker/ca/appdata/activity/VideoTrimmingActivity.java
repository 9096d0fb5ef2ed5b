/*
 * Turns a chosen video into a set of short loop clips through a chain of ffmpeg runs. onCreate
 * shows the trimmer for the path in the "VideoPath" extra and copies a bundled silent audio track
 * into the app's external files folder. When the trimmer reports a range, trimVideo cuts a muted
 * clip that is 480 pixels wide, and its success calls runNextStage, which reads the stage field to
 * pick the next command: reverse, two joins in opposite orders, four speed-ups, then the editor.
 * The path fields carry each step's output into later steps, so the steps have to run in this
 * order.
 */
package com.valvotia.loop.video.maker.ca.appdata.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.valvotia.loop.video.maker.ca.R;
import com.valvotia.loop.video.maker.ca.appdata.MyApplication;
import com.valvotia.loop.video.maker.ca.appdata.videotrim.view.K4LVideoTrimmerNew;

import app.text.Strings;
import app.trim.stage.ForwardReverseJoinCallback;
import app.trim.stage.ForwardReverseSpeedUpCallback;
import app.trim.stage.ForwardSpeedUpCallback;
import app.trim.stage.ReverseForwardJoinCallback;
import app.trim.stage.ReverseForwardSpeedUpCallback;
import app.trim.stage.ReverseSpeedUpCallback;
import app.trim.stage.ReverseStepCallback;
import app.trim.stage.ShowAdRunnable;

import media.ffmpeg.FFmpegRunner;

import app.trim.callback.TrimCallback;
import app.trim.ffmpeg.command.CommandList;
import app.trim.storage.StoragePaths;
import app.boomerang.loop.video.maker.common.appdata.trim.listener.VideoTrimListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;

/**
 * Registers itself as the trimmer view's listener; the chain's state lives in public fields that
 * the static runNextStage reads and changes through the activity passed to it.
 */
public class VideoTrimmingActivity extends AppCompatActivity implements VideoTrimListener {
    /**
     * Only runNextStage dismisses this dialog, when the chain ends; nothing in this class creates
     * it, so it can stay null.
     */
    public ProgressDialog progressDialog;
    public K4LVideoTrimmerNew trimmerView;
    /**
     * Trim bounds in milliseconds as the trimmer reports them; trimVideo divides them by 1000 to
     * give ffmpeg seconds.
     */
    public float startTime;
    public float endTime;
    /**
     * Set from the "VideoPath" intent extra; stays null when the intent carries no extras.
     */
    public String videoPath;
    /**
     * Progress through the chain. 0 means only the trim has run, 1 to 6 name the step last
     * started, and 7 means all files are written and the editor is next. Each trim sets it back
     * to 0.
     */
    public int stage = 0;
    /**
     * Each output path is set when its step starts, and later steps read it as input, so it is
     * null until that step has run.
     */
    public String trimmedPath;
    public String reversePath;
    public String reverseForwardPath;
    public String forwardReversePath;
    /**
     * Folder for every intermediate file; onCreate creates it if it is missing.
     */
    public File workDir;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_trimming_activity);
        if (getIntent().getExtras() != null) {
            this.videoPath = getIntent().getExtras().getString("VideoPath");
        }
        this.trimmerView = findViewById(R.id.layFrameVideoTrimmer);
        if (this.trimmerView != null) {
            this.trimmerView.setMaxDuration(10);
            this.trimmerView.setOnTrimVideoListener(this);
            K4LVideoTrimmerNew vidTrimmer = this.trimmerView;
            // The "VideoPath" extra is required, because videoPath goes straight into Uri.parse.
            Uri videoUri = Uri.parse(this.videoPath);
            vidTrimmer.videoUri = videoUri;
            // The original size is read only while it is still 0, from the URI's path taken as a
            // plain file.
            if (vidTrimmer.originalFileSize == 0L) {
                long sizeKb = (vidTrimmer.originalFileSize = new File(vidTrimmer.videoUri.getPath()).length()) / 1024L;
                if (sizeKb > 1000L) {
                    long sizeMb = sizeKb / 1024L;
                }
            }
            vidTrimmer.videoView.setVideoURI(vidTrimmer.videoUri);
            vidTrimmer.videoView.requestFocus();
            vidTrimmer.timeLineView.setVideo(vidTrimmer.videoUri);
            this.trimmerView.setVideoInformationVisibility(true);
        }
        workDir = new File(MyApplication.externalFilesDir.getPath());
        if (!workDir.exists()) {
            workDir.mkdirs();
        }

        // The silent track is copied from assets only when it is missing, so later starts reuse
        // the copy.
        File filePath = new File(MyApplication.externalFilesDir, "muteAudio1.m4a");

        if (!filePath.exists()) {
            InputStream in;
            OutputStream out;
            // If the asset cannot be opened, onCreate returns here; the trimmer is already set up,
            // so only the copy is skipped.
            try {
                in = getAssets().open("audio/muteAudio1.m4a");
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: " + "muteAudio1.m4a", e);
                e.printStackTrace();
                return;
            }
            // If the output file cannot be created, the opened asset stream is closed before
            // returning.
            try {
                File outFile = new File(MyApplication.externalFilesDir, "muteAudio1.m4a");
                out = new FileOutputStream(outFile);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    in.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                return;
            }
            try {
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.close(); // Make sure to close the output stream
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: " + "muteAudio1.m4a", e);
                e.printStackTrace();
                // A partial copy is removed, so the next start copies the track again.
                try {
                    out.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                filePath.delete();
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void trimVideo(float startMillis, float endMillis, boolean is10sec) {
        // Setting stage back to 0 makes each new trim restart the whole chain from the reverse
        // step.
        startTime = startMillis;
        endTime = endMillis;
        stage = 0;
        File file = new File(StoragePaths.trimDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The output name is fixed, so each trim replaces the previous vid_normal.mp4, and the old
        // file is deleted first.
        trimmedPath = Strings.appendFilePath(workDir, new StringBuilder(), "/vid_normal.mp4");
        File file2 = new File(trimmedPath);
        if (file2.exists()) {
            file2.delete();
        }
        File muteAudio1 = new File(MyApplication.externalFilesDir, "muteAudio1.m4a");

        // Times go to ffmpeg in seconds: a range of 2500 to 7500 ms gives -ss 2.5 and -t 5.0. The
        // second input supplies an audio stream even when the source has none, so the later [0:a]
        // filters have one to read. volume=0.0 silences the audio that is kept, and scale=480:-2
        // keeps the aspect ratio with an even height.
        String[] args = {"ffmpeg", "-ss", Strings.newBuilder("").append(startTime / 1000f).toString(), "-y", "-i", videoPath, "-i", muteAudio1.getPath(), "-t", Strings.newBuilder("").append((endTime - startTime) / 1000f).toString(), "-strict", "experimental", "-af", "volume=0.0", "-filter:v", "scale=480:-2", "-c:v", "libx264", "-preset", "ultrafast", trimmedPath};

        CommandList cmdList = new CommandList();
        cmdList.addAll(Arrays.asList(args));

        // On failure only a log line is written and stage stays 0, so no further step starts.
        FFmpegRunner.execute(cmdList, new TrimCallback() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure() {
                Log.e("#####", "onFailure0.............called");
            }

            @Override
            public void onSuccess() {
                // stage is 0 at this point, so this call starts the reverse step.
                runNextStage(VideoTrimmingActivity.this);
            }
        });

    }

    // Runs the next ffmpeg step: reverse, join both orders, speed up each clip, then open the editor.
    public static void runNextStage(VideoTrimmingActivity activity) {
        CommandList command;
        TrimCallback callback;
        // Each branch advances stage before it starts its command, so the next call moves on to
        // the following branch.
        if (activity.stage == 0) {
            activity.stage = 1;
            // The reverse and join commands have no -y, so an existing output is deleted first to
            // stop ffmpeg asking before it overwrites.
            activity.reversePath = Strings.appendFilePath(activity.workDir, new StringBuilder(), "/vid_reverse.mp4");
            File file = new File(activity.reversePath);
            if (file.exists()) {
                file.delete();
            }
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(activity.getApplicationContext(), Uri.fromFile(new File(activity.trimmedPath)));
            Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            try {
                // release is wrapped because it is declared to throw IOException on newer API
                // levels.
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            command = new CommandList();
            command.add("ffmpeg");
            command.add("-i");
            command.add(activity.trimmedPath);
            command.add("-vf");
            // The reverse filter holds the whole clip in memory before it writes, so this step
            // depends on the trimmed clip being short.
            command.add("reverse");
            command.add("-c:v");
            command.add("libx264");
            command.add("-preset");
            command.add("ultrafast");
            command.add(activity.reversePath);
            callback = new ReverseStepCallback(activity);
        } else if (activity.stage == 1) {
            activity.stage = 2;

            // Joins the reverse clip first and then the forward one, so playback runs backwards
            // and then forwards again.
            activity.reverseForwardPath = Strings.appendFilePath(activity.workDir, new StringBuilder(), "/vid_revfor.mp4");
            File file = new File(activity.reverseForwardPath);
            if (file.exists()) {
                file.delete();
            }
            command = new CommandList();
            command.add("ffmpeg");
            command.add("-f");
            command.add("concat");
            // -safe 0 lets the list hold absolute paths. -c copy joins the clips without
            // re-encoding, which relies on both clips having matching stream settings.
            command.add("-safe");
            command.add("0");
            command.add("-i");
            command.add(writeConcatList(new String[]{activity.reversePath, activity.trimmedPath}));
            command.add("-c");
            command.add("copy");
            command.add(activity.reverseForwardPath);
            callback = new ReverseForwardJoinCallback(activity);
        } else if (activity.stage == 2) {
            activity.stage = 3;
            activity.forwardReversePath = Strings.appendFilePath(activity.workDir, new StringBuilder(), "/vid_forrev.mp4");
            File file = new File(activity.forwardReversePath);
            if (file.exists()) {
                file.delete();
            }
            command = new CommandList();
            command.add("ffmpeg");
            command.add("-f");
            command.add("concat");
            command.add("-safe");
            command.add("0");
            command.add("-i");
            // The same join in the opposite order: the forward clip first, then its reverse.
            command.add(writeConcatList(new String[]{activity.trimmedPath, activity.reversePath}));
            command.add("-c");
            command.add("copy");
            command.add(activity.forwardReversePath);
            callback = new ForwardReverseJoinCallback(activity);
        } else if (activity.stage == 3) {
            activity.stage = 4;
            StringBuilder sb7 = new StringBuilder();

            File outputDirectory = activity.workDir;
            // The speed-up outputs are not kept in fields; only their fixed names in workDir
            // identify them.
            String outputFilePath = Strings.appendFilePath(outputDirectory, sb7, "/vid_normal_speed.mp4");
            File file7 = new File(outputFilePath);
            if (file7.exists()) {
                file7.delete();
            }
            // setpts=0.25*PTS plays the video 4x faster, so a 5 s clip becomes 1.25 s. ffmpeg caps
            // one atempo at 2.0, so the audio factor is chained as 2.0 x 2.0. The later -c:v
            // libx264 overrides the earlier -vcodec mpeg4 for the video stream.
            String[] args = new String[]{
                    "ffmpeg", "-y", "-i", activity.trimmedPath,
                    "-strict", "experimental",
                    "-filter_complex", "[0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0[a]",
                    "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k",
                    "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050",
                    "-c:v", "libx264", "-preset", "superfast", outputFilePath
            };
            command = new CommandList();
            command.addAll(java.util.Arrays.asList(args));
            callback = new ForwardSpeedUpCallback(activity);
        } else if (activity.stage == 4) {
            activity.stage = 5;
            StringBuilder sb9 = new StringBuilder();
            File outputDirectory = activity.workDir;
            String outputfile = Strings.appendFilePath(outputDirectory, sb9, "/vid_reverse_speed.mp4");
            File file9 = new File(outputfile);
            if (file9.exists()) {
                file9.delete();
            }
            // The same 4x speed-up as the step before, applied to the reversed clip.
            String[] args = new String[]{
                    "ffmpeg", "-y", "-i", activity.reversePath,
                    "-strict", "experimental",
                    "-filter_complex", "[0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0[a]",
                    "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k",
                    "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050",
                    "-c:v", "libx264", "-preset", "superfast", outputfile
            };
            command = new CommandList();
            command.addAll(java.util.Arrays.asList(args));
            callback = new ReverseSpeedUpCallback(activity);
        } else if (activity.stage == 5) {
            activity.stage = 6;

            StringBuilder sb11 = new StringBuilder();

            File outputDirectory = activity.workDir;
            String outputFilePath = Strings.appendFilePath(outputDirectory, sb11, "/vid_forrev_speed.mp4");
            File file11 = new File(outputFilePath);
            if (file11.exists()) {
                file11.delete();
            }
            // Worked example: a 5 s trim gives a 10 s forward-reverse join, which this step turns
            // into 2.5 s.
            String[] args = new String[]{
                    "ffmpeg", "-y", "-i", activity.forwardReversePath,
                    "-strict", "experimental",
                    "-filter_complex", "[0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0[a]",
                    "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k",
                    "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050",
                    "-c:v", "libx264", "-preset", "superfast", outputFilePath
            };

            command = new CommandList();
            command.addAll(java.util.Arrays.asList(args));

            callback = new ForwardReverseSpeedUpCallback(activity);
        } else {

            // stage 7 ends the chain; any value other than 6 or 7 returns without running
            // anything.
            if (activity.stage != 6) {
                if (activity.stage == 7) {
                    // The dialog is dismissed only when it is set and showing.
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    // The editor starts and this activity finishes, and then the ad runnable is
                    // posted to the UI thread with the activity.
                    activity.startActivity(new Intent(activity, VideoEditingActivity.class));
                    activity.finish();
                    activity.runOnUiThread(new ShowAdRunnable(activity));
                    return;
                }

                return;
            }
            // The last speed-up sets stage to 7, so the call after it opens the editor.
            activity.stage = 7;
            StringBuilder sb13 = new StringBuilder();

            File outputDirectory = activity.workDir;
            String outputFilePath = Strings.appendFilePath(outputDirectory, sb13, "/vid_revfor_speed.mp4");

            File file13 = new File(outputFilePath);

            if (file13.exists()) {
                file13.delete();
            }

            String[] args = new String[]{
                    "ffmpeg", "-y", "-i", activity.reverseForwardPath,
                    "-strict", "experimental",
                    "-filter_complex", "[0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0[a]",
                    "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k",
                    "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050",
                    "-c:v", "libx264", "-preset", "superfast", outputFilePath
            };

            command = new CommandList();
            command.addAll(java.util.Arrays.asList(args));

            callback = new ReverseForwardSpeedUpCallback(activity);
        }
        // Every branch that gets this far has set both command and callback; the stage 7 branch
        // and out-of-range values return before this line.
        FFmpegRunner.execute(command, callback);
    }

    // Writes an ffmpeg concat list file and returns its path, or "/" on failure.
    public static String writeConcatList(String[] videoPaths) {

        BufferedWriter bufferedWriter = null;
        // The value returned when writing the list fails.
        String result = "/";

        try {
            // One list file in the temporary folder is rewritten by each join.
            File tempFile = new File(System.getProperty("java.io.tmpdir"), "ffmpeg-list.txt");
            // FileOutputStream truncates an existing list, so no lines from an earlier join
            // remain.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempFile)));
            for (String path : videoPaths) {
                // Each path becomes one concat line, such as file '/dir/vid_reverse.mp4', and the
                // array order is the playback order.
                String line = "file '" + path + "'\n";
                bufferedWriter.write(line);
                Log.d("#####", "Writing to list file: file '" + path + "'");
            }
            // Closing flushes the buffered lines, so the file is complete before ffmpeg reads it.
            bufferedWriter.close();
            Log.d("#####", "Wrote list file to " + tempFile.getAbsolutePath());
            result = tempFile.getAbsolutePath();
        } catch (IOException e) {

            e.printStackTrace();
            // Closes the writer if it was opened; result stays "/".
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }

        return result;
    }

}
