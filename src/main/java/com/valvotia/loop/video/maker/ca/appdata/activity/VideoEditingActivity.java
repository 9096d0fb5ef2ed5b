/*
 * Lets the user pick one of four prepared clips in the app's external files directory, preview it,
 * and save it looped. Each tile click sets selectedMode and selectedVideoPath together and calls
 * updateSpeedSelection, which highlights the tile and reloads the VideoView. Save writes a concat
 * list naming the chosen clip five times, runs ffmpeg to join them by stream copy into a
 * timestamped mp4 under StoragePaths.outputDirPath, and stores that path in
 * RatingPrefs.savedVideoPath. On success ShareActivity opens and this screen finishes; on failure
 * a toast is shown and the user stays here. The four clip files are read here but never written.
 */
package com.valvotia.loop.video.maker.ca.appdata.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.splash.utils.RatingPrefs;
import app.trim.callback.TrimCallback;
import app.trim.ffmpeg.command.CommandList;
import app.trim.stage.VideoCompletionListener;
import app.trim.stage.VideoPreparedListener;
import app.trim.stage.VideoStartClickListener;
import app.trim.storage.StoragePaths;

import media.ffmpeg.FFmpegRunner;

import androidx.appcompat.app.AppCompatActivity;

import com.valvotia.loop.video.maker.ca.R;
import com.valvotia.loop.video.maker.ca.appdata.MyApplication;
import com.valvotia.loop.video.maker.ca.splashdata.activity.SplashActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class VideoEditingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set from MyApplication.externalFilesDir; the four clip file names are resolved inside it.
     */
    public File videoDir;
    public ImageView forwardIcon;
    public ImageView reverseIcon;
    public ImageView revForIcon;
    public ImageView forRevIcon;
    public TextView forwardText;

    public TextView reverseText;

    public TextView reverseForwardText;
    public TextView forwardReverseText;

    /**
     * 1 pairs with vid_forrev_speed.mp4 and the layForwardReverse tile, 2 with
     * vid_revfor_speed.mp4 and layReverseForward, 3 with vid_normal_speed.mp4 and layForward, 4
     * with vid_reverse_speed.mp4 and layReverse; onClick always sets the mode and the path
     * together to keep them paired.
     */
    public int selectedMode = 1;
    public VideoView videoView;
    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    public ImageView playIcon;

    public String selectedVideoPath;



    public PlaybackHandler playbackHandler = new PlaybackHandler();
    public class PlaybackHandler extends Handler {
        public boolean pending = false;

        public final Runnable task = new PlaybackTask();

        public class PlaybackTask implements Runnable {
            @Override
            public void run() {
                // Always ends in a NullPointerException.
                throw null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            pending = false;
            // Always ends in a NullPointerException.
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_editing_activity);

        videoView = findViewById(R.id.videoViewEditing);
        findViewById(R.id.layForward).setOnClickListener(this);
        findViewById(R.id.layReverse).setOnClickListener(this);
        findViewById(R.id.layReverseForward).setOnClickListener(this);
        findViewById(R.id.layForwardReverse).setOnClickListener(this);
        forwardIcon = findViewById(R.id.imgForward);
        reverseIcon = findViewById(R.id.imgReverse);
        revForIcon = findViewById(R.id.imgRevFor);
        forRevIcon = findViewById(R.id.imgForRev);
        forwardText = findViewById(R.id.tvForward);
        reverseText = findViewById(R.id.tvReverse);
        reverseForwardText = findViewById(R.id.tvReverseForward);
        forwardReverseText = findViewById(R.id.tvForwardReverse);
        playIcon = findViewById(R.id.icon_video_play_edit);
        progressBar = findViewById(R.id.videopProgressbar);
        findViewById(R.id.btnBaack).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        playIcon.setOnClickListener(new VideoStartClickListener(this));

        // Needs MyApplication.onCreate to have stored a non-null directory, or getPath throws
        // NullPointerException here.
        videoDir = new File(MyApplication.externalFilesDir.getPath());
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }

        progressBar.setVisibility(View.VISIBLE);
        // This default path matches the initial selectedMode of 1, so the first preview is the
        // vid_forrev_speed.mp4 clip.
        selectedVideoPath=videoDir+"/vid_forrev_speed.mp4";
        // Highlights the default tile and starts loading its clip into the preview.
        updateSpeedSelection(selectedMode);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The path is set before updateSpeedSelection because that method loads the preview
            // from the field, not from its argument.
            case R.id.layForward:
                selectedMode = 3;
                selectedVideoPath = videoDir + "/vid_normal_speed.mp4";
                updateSpeedSelection(selectedMode);
                break;
            case R.id.layReverse:
                selectedMode = 4;
                selectedVideoPath = videoDir + "/vid_reverse_speed.mp4";
                updateSpeedSelection(selectedMode);
                break;
            case R.id.layReverseForward:
                selectedMode = 2;
                selectedVideoPath = videoDir + "/vid_revfor_speed.mp4";
                updateSpeedSelection(selectedMode);
                break;
            case R.id.layForwardReverse:
                selectedMode = 1;
                selectedVideoPath = videoDir + "/vid_forrev_speed.mp4";
                updateSpeedSelection(selectedMode);
                break;
            case R.id.btnSave:


                if (videoView.isPlaying()) {
                    videoView.pause();
                }

                this.progressDialog = new ProgressDialog(VideoEditingActivity.this);
                this.progressDialog.setMessage("Please Wait...");
                // The dialog can't be cancelled by the user. It is dismissed only in onSuccess,
                // onFailure or onResume.
                this.progressDialog.setCancelable(false);
                this.progressDialog.show();


                // ffmpeg writes the output file into this folder, which may not exist yet on the
                // first save.
                File file = new File(StoragePaths.outputDirPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The yyyyMMdd_HHmmss pattern names files to the second, so two saves in the same
                // second map to the same file, which the check below deletes first.
                String str = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

                // ShareActivity reads this static field, so it must be set before onSuccess starts
                // that screen; it keeps this name even when the save fails.
                RatingPrefs.savedVideoPath = StoragePaths.outputDirPath + "/" +  str + ".mp4";
                File file_save = new File(RatingPrefs.savedVideoPath);
                if (file_save.exists()) {
                    file_save.delete();
                }



            // Stays "/" if writing the list throws an IOException, and the ffmpeg command below
            // still runs with that as its input.
            String listFilePath= "/";
            // Five copies of one path: a 4-second clip gives an output of about 20 seconds.
            String[] inputs= {selectedVideoPath,selectedVideoPath,selectedVideoPath,selectedVideoPath,selectedVideoPath};
            BufferedWriter w = null;
            try {
                // One list file in the temporary folder is rewritten by each save, as by each
                // join in VideoTrimmingActivity.writeConcatList.
                File listFile = new File(System.getProperty("java.io.tmpdir"), "ffmpeg-list.txt");
                // FileOutputStream truncates the file, so no entries from an earlier save remain.
                w = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(listFile)
                ));
                for (String input : inputs) {
                    // Note we use the absolute path here
                    // This will work fine if it doesn't have
                    // any funny characters which would need to be escaped
                    String line = "file '" + input + "'\n";
                    // Each line follows the concat demuxer's file 'path' form.
                    w.write(line);
                    Log.d("#####","Writing to list file: file '" + input + "'");
                }
                // Closing again in finally has no effect on an already closed BufferedWriter.
                w.close();

                Log.d("#####","Wrote list file to " + listFile.getAbsolutePath());
                // The real path is taken only after every line has been written and the file
                // closed.
                listFilePath = listFile.getAbsolutePath();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (w != null) {
                    try {
                        w.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }



                // -f concat reads the list file, -safe 0 lets it hold absolute paths, and -c copy
                // joins the streams without re-encoding, which works because all five entries are
                // the same file.
                String[] commandArgs = {"ffmpeg", "-f", "concat", "-safe", "0", "-i",listFilePath, "-c", "copy", RatingPrefs.savedVideoPath};


                CommandList commandList = new CommandList();
                // The whole array, with ffmpeg as its first element, is copied into the
                // CommandList handed to FFmpegRunner.
                commandList.addAll(Arrays.asList(commandArgs));
                // onSuccess dismisses the dialog and opens ShareActivity. onFailure dismisses it
                // and shows a toast, and onProgress ignores its progress value.
                FFmpegRunner.execute(commandList, new TrimCallback() {
                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onSuccess() {
                        // Dismissing before finish matters: a dialog still showing when its
                        // activity is destroyed leaks its window.
                        progressDialog.dismiss();
                        Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
                        startActivity(intent);
                        // Finishing here means back from ShareActivity does not return to the
                        // editor.
                        VideoEditingActivity.this.finish();
                        // runOnUiThread runs this at once if onSuccess is already on the main thread;
                        // otherwise it is posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SplashActivity.onVideoSaved();
                            }

                        });
                    }

                    @Override
                    public void onFailure() {
                        Log.e("#####", "onFailureSave.............called");
                        progressDialog.dismiss();
                        // The activity stays open with the dialog gone, so another save can be
                        // tried; RatingPrefs.savedVideoPath still holds the name of the failed
                        // output.
                        Toast.makeText(VideoEditingActivity.this, "Failed to save video", Toast.LENGTH_SHORT).show();
                    }
                });


                break;
            case R.id.btnBaack:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the tile for mode (1 to 4) and loads selectedVideoPath into the preview, so
     * the path must be set before calling. Any other value leaves the tiles unchanged but still
     * reloads the preview.
     */
    public void updateSpeedSelection(int mode){

        // Each branch marks one tile: its icon switches to the selected drawable and its label to
        // orange_color, while the other three go to unselected drawables and themeGrey.
        if (mode == 1) {
            this.forwardIcon.setImageResource(R.drawable.ic_rev_forward_unselected);
            this.reverseIcon.setImageResource(R.drawable.ic_rev_reverse_unselected);
            this.revForIcon.setImageResource(R.drawable.ic_rev_revforward_unselected);
            this.forRevIcon.setImageResource(R.drawable.ic_rev_forwardrev_selected);
            this.forwardText.setTextColor(getResources().getColor(R.color.themeGrey));
            this.reverseText.setTextColor(getResources().getColor(R.color.themeGrey));
            this.reverseForwardText.setTextColor(getResources().getColor(R.color.themeGrey));
            this.forwardReverseText.setTextColor(getResources().getColor(R.color.orange_color));
        } else if (mode == 2) {
            this.forwardIcon.setImageResource(R.drawable.ic_rev_forward_unselected);
            this.reverseIcon.setImageResource(R.drawable.ic_rev_reverse_unselected);
            this.revForIcon.setImageResource(R.drawable.ic_rev_revforward_selected);
            this.forRevIcon.setImageResource(R.drawable.ic_rev_forwardrev_unselected);
            this.forwardText.setTextColor(getResources().getColor(R.color.themeGrey));
            this.reverseText.setTextColor(getResources().getColor(R.color.themeGrey));
            this.reverseForwardText.setTextColor(getResources().getColor(R.color.orange_color));
            this.forwardReverseText.setTextColor(getResources().getColor(R.color.themeGrey));
        } else if (mode == 3) {
            this.forwardIcon.setImageResource(R.drawable.ic_rev_forward_selected);
            this.reverseIcon.setImageResource(R.drawable.ic_rev_reverse_unselected);
            this.revForIcon.setImageResource(R.drawable.ic_rev_revforward_unselected);
            this.forRevIcon.setImageResource(R.drawable.ic_rev_forwardrev_unselected);
            this.forwardText.setTextColor(getResources().getColor(R.color.orange_color));
            this.reverseText.setTextColor(getResources().getColor(R.color.themeGrey));
            this.reverseForwardText.setTextColor(getResources().getColor(R.color.themeGrey));
            this.forwardReverseText.setTextColor(getResources().getColor(R.color.themeGrey));
        } else if (mode == 4) {
            this.forwardIcon.setImageResource(R.drawable.ic_rev_forward_unselected);
            this.reverseIcon.setImageResource(R.drawable.ic_rev_reverse_selected);
            this.revForIcon.setImageResource(R.drawable.ic_rev_revforward_unselected);
            this.forRevIcon.setImageResource(R.drawable.ic_rev_forwardrev_unselected);
            this.forwardText.setTextColor(getResources().getColor(R.color.themeGrey));
            this.reverseText.setTextColor(getResources().getColor(R.color.orange_color));
            this.reverseForwardText.setTextColor(getResources().getColor(R.color.themeGrey));
            this.forwardReverseText.setTextColor(getResources().getColor(R.color.themeGrey));
        }


                    // The completion and prepared listeners are replaced on each call, and
                    // seekTo(0) starts the new clip from its beginning.
                    videoView.setVideoPath(selectedVideoPath);
                    videoView.seekTo(0);
                    videoView.setOnCompletionListener(new VideoCompletionListener(this));
                    videoView.setOnPreparedListener(new VideoPreparedListener(this));



    }




    @Override
    public void onResume() {
        // Closes a save dialog still showing when the activity comes back to the front, before the
        // superclass resume runs.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        super.onResume();
    }



}
