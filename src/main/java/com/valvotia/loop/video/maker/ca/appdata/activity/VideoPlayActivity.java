package com.valvotia.loop.video.maker.ca.appdata.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.trim.stage.VideoPageChangeListener;

import c.b.c.h;

import com.valvotia.loop.video.maker.ca.R;

import d.a.f;

import java.util.ArrayList;

/**
 * Pages through MyVideosActivity.videoPaths, starting at the index passed in the "videoPosition"
 * extra.
 */
public class VideoPlayActivity extends h {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        ViewPager videoViewPager = (ViewPager) findViewById(R.id.videoViewPager);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to the first page when the extra is absent.
            int position = intent.getIntExtra("videoPosition", 0);
            // Uses the static list itself, so it reflects whatever MyVideosActivity last loaded.
            videoViewPager.setAdapter(new VideoPagerAdapter(this, MyVideosActivity.videoPaths));
            videoViewPager.v(position, true);
            VideoPageChangeListener pageChangeListener = new VideoPageChangeListener(this);
            // S is created lazily, so it is allocated here before the listener is added.
            if (videoViewPager.S == null) {
                videoViewPager.S = new ArrayList<>();
            }
            videoViewPager.S.add(pageChangeListener);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        f.x();
    }

    @Override
    public void onBackPressed() {
        if (f.b())
            return;

        f_3.a();
    }

    public static class VideoPagerAdapter extends c.x.a.a {
        public final Context context;
        public final ArrayList<String> videoPaths;

        public VideoPagerAdapter(Context context, ArrayList<String> videoPaths) {
            this.context = context;
            this.videoPaths = videoPaths;
        }

        @Override
        public int a() {
            return videoPaths.size();
        }
    }
}
