/*
 * Plays the video just saved by the editor and offers share targets. onCreate reads the output
 * path from RatingPrefs.savedVideoPath and sets it up in a JZVideoPlayerStandard, and every button
 * routes to onClick. The WhatsApp, Facebook and More buttons ask MediaScannerConnection to scan
 * the file and hand over to the listener run after the scan, while Instagram gets an ACTION_SEND
 * intent directly. When a target app is not installed, a Play Store market link for it is opened
 * instead; My Videos goes to the list screen and closes this one.
 */
package com.valvotia.loop.video.maker.ca.appdata.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZVideoPlayerStandard;

import com.valvotia.loop.video.maker.ca.R;

import app.splash.utils.RatingPrefs;
import app.trim.stage.FacebookShareListener;
import app.trim.stage.ShareScanListener;
import app.trim.stage.WhatsAppBusinessShareListener;
import app.trim.stage.WhatsAppShareScanListener;

import java.io.File;
import java.util.LinkedHashMap;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {


    public String videoPath;
    public JZVideoPlayerStandard videoPlayer;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);

        videoPlayer = findViewById(R.id.videoPlayer);
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.imgWhatsApp).setOnClickListener(this);
        findViewById(R.id.imgFacebook).setOnClickListener(this);
        findViewById(R.id.imgInstagram).setOnClickListener(this);
        findViewById(R.id.imgMore).setOnClickListener(this);
        findViewById(R.id.imgMyVideos).setOnClickListener(this);

        // VideoEditingActivity sets this static path just before it starts this screen; opened any
        // other way, it holds whatever was stored last, or null.
        videoPath = RatingPrefs.savedVideoPath;

        // The path goes into a one-entry map under URL_KEY_DEFAULT, passed as the only element of
        // the setUp array with an empty title.
        LinkedHashMap<String, String> urlMap = new LinkedHashMap<>();
        urlMap.put("URL_KEY_DEFAULT", videoPath);
        videoPlayer.setUp(new Object[]{urlMap}, 0, 0, "");



    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgBack:
                onBackPressed();
                break;


            case R.id.imgWhatsApp:
                // getLaunchIntentForPackage returns null when the package is not installed, so
                // both intents serve only as installed checks and are never started.
                Intent whatsapp = getPackageManager().getLaunchIntentForPackage("com.whatsapp");

                Intent whatsappBusiness = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");

                try {
                    // Regular WhatsApp wins when both are installed. The break inside the try
                    // leaves the switch, so the store link below is reached only when neither app
                    // is installed.
                    if (whatsapp != null) {

                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{videoPath}, null, new WhatsAppShareScanListener(this));
                        break;

                    } else if (whatsappBusiness != null) {

                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{videoPath}, null, new WhatsAppBusinessShareListener(this));
                        break;

                    }
                } catch (Exception ex) {
                    // A failed scan request also breaks out, so it never falls through to the
                    // store link.
                    ex.printStackTrace();
                    break;
                }

                try {
                    // With no app to handle the market scheme, startActivity throws
                    // ActivityNotFoundException, which is only logged.
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                    try {
                        // NEW_TASK makes the store open in its own task.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goToMarket.setData(Uri.parse("market://details?id=com.whatsapp"));
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e1) {
                        e1.printStackTrace();
                    }
                } catch (ActivityNotFoundException e1) {
                    e1.printStackTrace();
                }

                break;


            case R.id.imgFacebook:

                Intent facebookIntent = getPackageManager().getLaunchIntentForPackage("com.facebook.katana");

                if (facebookIntent != null) {
                    try {
                        // FacebookShareListener is called once the scan completes; nothing else
                        // runs here.
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{videoPath}, null, new FacebookShareListener(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                        try {
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            goToMarket.setData(Uri.parse("market://details?id=com.facebook.katana"));
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e1) {
                            e1.printStackTrace();
                        }
                    } catch (ActivityNotFoundException e1) {
                        e1.printStackTrace();
                    }
                }
                break;


            case R.id.imgInstagram:
                Intent instaIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                if (instaIntent != null) {
                    try {
                        Uri uri;

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(
                                    ShareActivity.this,
                                    getPackageName() + ".provider",
                                    new File(videoPath));
                        } else {
                            uri = Uri.fromFile(new File(videoPath));
                        }

                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.setType("video/mp4");
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        // setPackage restricts the intent to Instagram's activities.
                        share.setPackage("com.instagram.android");
                        startActivity(share);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                        try {
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            goToMarket.setData(Uri.parse("market://details?id=com.instagram.android"));
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e1) {
                            e1.printStackTrace();
                        }
                    } catch (ActivityNotFoundException e1) {
                        e1.printStackTrace();
                    }
                }
                break;


            case R.id.imgMore:
                try {
                    // Only ActivityNotFoundException is caught here, while the other share buttons
                    // catch any Exception.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{videoPath}, null, new ShareScanListener(this));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.imgMyVideos:
                Intent intent = new Intent(ShareActivity.this, MyVideosActivity.class);
                // CLEAR_TOP removes any activities above an existing MyVideosActivity in the task,
                // and finish closes this screen as well, so back does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }


}
