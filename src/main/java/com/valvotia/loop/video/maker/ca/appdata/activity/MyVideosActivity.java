/*
 * Lists the video files in the folder named after the app at the external storage root, or shows a
 * "no videos" text when none qualify. onCreate wires the back button and views, then loadVideos
 * refills the static videoPaths list and hands that same list to VideoListAdapter. Each row binds
 * a Glide thumbnail, the file name and a duration read through MediaPlayer, and attaches more-menu
 * and open listeners that carry the row position. VideoPlayActivity reads videoPaths by the same
 * index, so both screens share its order.
 */
package com.valvotia.loop.video.maker.ca.appdata.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.trim.stage.BackClickListener;
import app.trim.stage.MoreMenuClickListener;
import app.trim.stage.OpenVideoClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.valvotia.loop.video.maker.ca.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MyVideosActivity extends AppCompatActivity {
    public RecyclerView videoList;
    /**
     * Static, so it outlives this activity and is read by VideoPlayActivity; loadVideos clears and
     * refills it in place, and the adapter holds this same list rather than a copy.
     */
    public static ArrayList<String> videoPaths = new ArrayList();
    public TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_videos);
        findViewById(R.id.imgBack).setOnClickListener(new BackClickListener(this));

        emptyView = findViewById(R.id.tvNoVideos);
        videoList = findViewById(R.id.rvVideoList);

        // Must come after emptyView and videoList are assigned, since loadVideos sets their
        // visibility.
        loadVideos();
    }

    public final void loadVideos() {
        videoPaths.clear();
        // Built the same way as StoragePaths.outputDirPath in MyApplication, where the editor
        // saves its output, plus a trailing slash.
        String pathToMyFolder = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/";
        File f = new File(pathToMyFolder);


        // listFiles returns null when the folder does not exist or cannot be read; that case
        // leaves the list empty and the empty text is shown.
        File[] files = f.listFiles();
        if (files != null) {
            // Walks the array from its last element, so the list holds the files in the reverse of
            // the order listFiles returned.
            for (int i = files.length - 1; i >= 0; i--) {
                String mPath = files[i].toString();

                File file = new File(mPath);
                Log.d(file.length() + "", file.length() + "");
                // Files of 1024 bytes or fewer are skipped and only logged, whatever their
                // extension.
                if (file.length() > 1024) {
                    // contains checks the whole path, not just its end, so a name such as
                    // clip.mp4.part also matches.
                    if (file.toString().contains(".mp4") || file.toString().contains(".avi") || file.toString().contains(".3gp") || file.toString().contains(".mkv")) {
                        videoPaths.add(mPath);
                    }
                } else {
                    Log.i("Invalid Video", "Delete Video");
                }

            }
        } else {
            System.out.println("Empty Folder");
        }

        if (videoPaths.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            videoList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            videoList.setVisibility(View.VISIBLE);
            VideoListAdapter adapter = new VideoListAdapter(this, videoPaths);
            videoList.setAdapter(adapter);
        }


    }


    /**
     * Adapter over the path list. onCreateViewHolder inflates a row holder, onBindViewHolder binds a
     * row, and getItemCount returns the row count.
     */
    public class VideoListAdapter extends RecyclerView.Adapter {

        public final Context context;
        public final MyVideosActivity activity = MyVideosActivity.this;
        public ArrayList<String> paths;

        public VideoListAdapter(Context context, ArrayList<String> videoPaths) {
            this.context = context;
            this.paths = videoPaths;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video_creation, parent, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            VideoViewHolder holder = (VideoViewHolder) viewHolder;

            Glide.with(context).load(paths.get(position)).apply(new RequestOptions().placeholder(R.mipmap.icon)).into(holder.thumbnail);

            File file = new File(paths.get(position));
            String name = file.getName();

            holder.nameView.setText(name);

            try {
                // MediaPlayer.create returns null when the file cannot be opened; getDuration then
                // throws, the catch below logs it, and this row's duration text is left as it was.
                MediaPlayer mp = MediaPlayer.create(context, Uri.parse(paths.get(position)));
                holder.duration = mp.getDuration();
                mp.release();
                // Minutes and leftover seconds without zero padding: 65000 ms gives toMinutes 1
                // and 65 minus 60 = 5 seconds, shown as "1:5 " with a trailing space.
                String timeShow = String.format("%d:%d ",
                        TimeUnit.MILLISECONDS.toMinutes(holder.duration),
                        TimeUnit.MILLISECONDS.toSeconds(holder.duration) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(holder.duration))
                );
                holder.durationView.setText(timeShow);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both listeners get this adapter and the position captured at bind time.
            holder.moreButton.setOnClickListener(new MoreMenuClickListener(this,position));
            holder.itemView.setOnClickListener(new OpenVideoClickListener(this,position));

        }


        @Override
        public int getItemCount() {
            return paths.size();
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbnail;
            public ImageView moreButton;
            public TextView nameView;
            public TextView durationView;
            public int duration;

            public VideoViewHolder(View itemView) {
                super(itemView);

                thumbnail = itemView.findViewById(R.id.imgPhoto);
                moreButton = itemView.findViewById(R.id.imgMore);

                nameView = itemView.findViewById(R.id.tvVideoName);
                durationView = itemView.findViewById(R.id.tvDuration);
            }
        }


    }


}
