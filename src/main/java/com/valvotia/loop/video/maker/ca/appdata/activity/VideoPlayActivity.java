/*
 * Shows the videos from MyVideosActivity.videoPaths in a ViewPager, one JZVideoPlayerStandard per
 * page, opening at the position given in the videoPosition extra. The pager reads that static list
 * directly, so page indexes match the rows of the list screen. onPause releases every player, and
 * back is first offered to JZVideoPlayer.backPress.
 */
package com.valvotia.loop.video.maker.ca.appdata.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.trim.stage.VideoPageChangeListener;

import androidx.appcompat.app.AppCompatActivity;

import com.valvotia.loop.video.maker.ca.R;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;

public class VideoPlayActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        ViewPager videoViewPager = findViewById(R.id.videoViewPager);
        Intent intent = getIntent();
        // With no intent the pager gets no adapter and stays empty.
        if (intent != null) {
            // A missing extra defaults to 0, the first video; the value should be a valid index
            // into videoPaths.
            int position = intent.getIntExtra("videoPosition", 0);
            videoViewPager.setAdapter(new VideoPagerAdapter(this, MyVideosActivity.videoPaths));
            videoViewPager.setCurrentItem(position, true);
            VideoPageChangeListener pageChangeListener = new VideoPageChangeListener(this);
            videoViewPager.addOnPageChangeListener(pageChangeListener);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here stops playback once the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // A true result means the player took the press, so the activity stays open.
        if (JZVideoPlayer.backPress())
            return;

        super.onBackPressed();
    }

    public static class VideoPagerAdapter extends PagerAdapter {
        public final Context context;
        public final ArrayList<String> videoPaths;

        public VideoPagerAdapter(Context context, ArrayList<String> videoPaths) {
            this.context = context;
            this.videoPaths = videoPaths;
        }

        @Override
        public int getCount() {
            return videoPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        // Each page is a player set up with that page's video.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(context).inflate(R.layout.page_video_play, container, false);
            JZVideoPlayerStandard player = page.findViewById(R.id.videoPlayer);
            // The page title is the file name without its folder.
            player.setUp(videoPaths.get(position), JZVideoPlayer.SCREEN_WINDOW_NORMAL, new File(videoPaths.get(position)).getName());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same page view that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }
}
