/*
 * Home screen that sends the user to video capture or gallery picking, the saved-videos list,
 * sharing, rating and a web page, and fills a horizontal list of other apps. onCreate requests a
 * native ad when online and runs FirstLaunchTask once, guarded by the "gm" preference. It then
 * wires the six buttons and calls refreshSplashData. That method chooses between the cached JSON
 * and a network fetch by the age of the stored fetch time. A successful fetch stores the JSON and
 * time, then calls refreshSplashData again, which now reads the cache. Storage actions pass a
 * Dexter permission check on Android 6.0 and later, and a recorded or picked video returns through
 * onActivityResult to the trimming screen.
 */
package com.valvotia.loop.video.maker.ca.splashdata.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ffmpeg.cmd.SplashAdapter;
import app.splash.dialogs.AdLoadErrorListener;
import app.splash.dialogs.NativeAdRenderer;
import app.splash.dialogs.PickVideoListener;
import app.splash.dialogs.RateLaterListener;
import app.splash.dialogs.RateNowListener;
import app.splash.dialogs.RatePromptListener;
import app.splash.dialogs.VideoCaptureListener;
import app.splash.util.ApiClient;
import app.splash.util.FirstLaunchTask;
import app.splash.util.SplashDataStore;
import app.splash.utils.RatingPrefs;

import androidx.appcompat.app.AppCompatActivity;

import com.valvotia.loop.video.maker.ca.R;
import com.valvotia.loop.video.maker.ca.appdata.activity.MyVideosActivity;
import com.valvotia.loop.video.maker.ca.appdata.activity.VideoTrimmingActivity;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import e.d.b.a.a.e_2;
import e.d.b.a.a.s;
import e.d.b.a.a.w.b.o0;
import e.d.b.a.b.k.d_2;
import e.d.b.a.e.a.ak2;
import e.d.b.a.e.a.eb;
import e.d.b.a.e.a.f5;
import e.d.b.a.e.a.ik2;
import e.d.b.a.e.a.o2;
import e.d.b.a.e.a.pj2;
import e.d.b.a.e.a.xj2;
import e.d.b.a.e.a.zi2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView startImage, myVideosImage, rateImage, shareImage, privacyImage, moreImage;
    public File cameraFile;
    public RecyclerView moreAppsList;
    /**
     * Static, so it outlives any one instance of this screen; onCreate empties it each time the
     * screen is created.
     */
    public static ArrayList<String> mediaPaths = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public SplashDataStore appsStore;
    /**
     * Milliseconds between now and the stored fetch time, set by refreshSplashData.
     */
    public long difference = 0;
    /**
     * Set true once a fetch succeeds; loadAppsFromCache then stops fetching again when the cached
     * array is empty, which ends the fetch-refresh cycle.
     */
    public boolean received = false;
    /**
     * Whole hours in difference, truncated by integer division, so 5 h 59 m gives 5.
     */
    public int difference_Hours = 0;

    public LinearLayout adSizeLayout, bannerLayout;

    /**
     * The three lists run in parallel: index i in each comes from the same JSON entry, and
     * SplashAdapter receives all three.
     */
    public static ArrayList<String> appIcons = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();

    /**
     * Request 123 takes the path of cameraFile, so cameraFile must be set before that request
     * starts; the saved instance state keeps it if the activity is recreated. Request 456
     * resolves the returned URI through the DATA column. A non-null path opens
     * VideoTrimmingActivity with extra "VideoPath". A cancelled result or any other request code
     * opens nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String path = null;
            Intent in = new Intent(FirstActivity.this, VideoTrimmingActivity.class);
            switch (requestCode) {
                case 123:
                    path = cameraFile.getAbsolutePath();
                    break;
                case 456:
                    Uri selectedVideoUri = data.getData();
                    if (selectedVideoUri == null) {
                        break;
                    }
                    String[] projection = {MediaStore.Video.Media.DATA};
                    // managedQuery hands the cursor to the activity to manage, so it is not closed
                    // here.
                    Cursor cursor = managedQuery(selectedVideoUri, projection, null, null, null);
                    if (cursor == null) {
                        path = null;
                        break;
                    }
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    // An empty cursor leaves path null, so nothing is opened.
                    if (!cursor.moveToFirst()) {
                        break;
                    }
                    path = cursor
                            .getString(column_index);
                    // A media row whose DATA is null, or whose file no longer exists on disk,
                    // returns before the trimming screen is started.
                    if (path == null) {
                        return;
                    }
                    File file = new File(path);
                    if (!file.exists()) {
                        return;
                    }
                    break;
            }
            if (path != null) {
                in.putExtra("VideoPath", path);
                startActivity(in);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so the capture target survives recreation; onCreate reads it back
        // under the same key.
        outState.putSerializable("cameraFile", cameraFile);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
        }
        // The full-screen flag is set before setContentView, so the first layout pass already runs
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first);

        adSizeLayout = findViewById(R.id.adsize);
        bannerLayout = findViewById(R.id.banner_layout);

        // Online, the ad container is shown and the banner layout hidden; offline, the reverse,
        // and no ad request is made.
        if (isNetworkAvailable()) {
            adSizeLayout.setVisibility(View.VISIBLE);
            bannerLayout.setVisibility(View.GONE);

            // Build the native ad loader and request an ad
            String adUnitId = getString(R.string.admob_native_advance);
            o0.g(this, "context cannot be null");
            pj2 clientFactory = ak2.j.b;
            eb adapterFactory = new eb();
            // The builder then receives three things in turn: a listener wrapping the renderer,
            // the native options, and an AdLoadErrorListener.
            ik2 builder = (ik2) new xj2(clientFactory, this, adUnitId, adapterFactory).b(this, false);
            NativeAdRenderer renderer = new NativeAdRenderer(this);
            // Each registration failure is only logged; building and requesting the ad still go
            // ahead. If building the loader fails, no ad is requested.
            try {
                builder.G4(new f5(renderer));
            } catch (RemoteException e) {
                d_2.i1("Failed to add app install ad listener", e);
            }
            s optionsUnified = new s(new s.a(), null);
            e.d.b.a.a.u.c_2.a nativeOptionsBuilder = new e.d.b.a.a.u.c_2.a();
            nativeOptionsBuilder.d = optionsUnified;
            e.d.b.a.a.u.c_2 nativeAdOptions = nativeOptionsBuilder.a();
            try {
                builder.J2(new o2(nativeAdOptions));
            } catch (RemoteException e) {
                d_2.i1("Failed to specify native ad options", e);
            }
            AdLoadErrorListener adListener = new AdLoadErrorListener(FirstActivity.this);
            try {
                builder.u1(new zi2(adListener));
            } catch (RemoteException e) {
                d_2.i1("Failed to set AdListener.", e);
            }
            e.d.b.a.a.d_2 adLoader = null;
            try {
                adLoader = new e.d.b.a.a.d_2(this, builder.A2());
            } catch (RemoteException e) {
                d_2.e1("Failed to build AdLoader.", e);
            }
            e_2 request = new e_2.a().a();
            if (adLoader != null) {
                adLoader.a(request);
            }
        } else {
            adSizeLayout.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.VISIBLE);
        }

        // Runs on every creation, including recreation after rotation.
        mediaPaths.clear();

        appsStore = SplashDataStore.getInstance(this);
        String applicationName = getResources().getString(R.string.app_name);
        // The preference file is named after the package; onResume reads "isRated" from the same
        // file.
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        launchFlag = prefs.getString("gm", "");

        // On first run "gm" is absent and reads as "", so "0" is written with a synchronous commit
        // and read back. The value is "0" while FirstLaunchTask is pending and "1" once it has
        // been started.
        if (launchFlag.equals("")) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("gm", "0");
            prefsEditor.commit();
            launchFlag = prefs.getString("gm", "");
        }

        if (isNetworkAvailable()) {
            try {
                // Offline, the flag stays "0", so the task runs on a later launch that is online.
                // If execute throws, "1" is never written and the next launch tries again.
                if (launchFlag.equals("0")) {
                    FirstLaunchTask bgTask = new FirstLaunchTask(getApplicationContext());
                    bgTask.execute(applicationName);
                    editor = prefs.edit();
                    editor.putString("gm", "1");
                    editor.commit();
                }
            } catch (Exception e) {
            }
        }

        startImage = findViewById(R.id.ivStart);
        myVideosImage = findViewById(R.id.ivMyVideos);
        rateImage = findViewById(R.id.ivRate);
        shareImage = findViewById(R.id.ivShare);
        privacyImage = findViewById(R.id.ivPrivacy);
        moreImage = findViewById(R.id.ivMore);

        moreAppsList = findViewById(R.id.rvSplashMoreApps);
        // Horizontal layout with no reversal, so the entries run left to right in JSON order.
        layoutManager = new LinearLayoutManager(FirstActivity.this, LinearLayoutManager.HORIZONTAL, false);
        moreAppsList.setLayoutManager(layoutManager);

        startImage.setOnClickListener(this);
        myVideosImage.setOnClickListener(this);
        rateImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        privacyImage.setOnClickListener(this);
        moreImage.setOnClickListener(this);

        // Runs last: the cache path sets the adapter on moreAppsList, which must already be found
        // and have its layout manager.
        refreshSplashData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The popup shows only when three things hold: RatingPrefs.showRateDialog is set
        // (SplashActivity.onVideoSaved sets it), the prompt has not been shown, and "isRated" is
        // false. Because this check runs in onResume, it repeats each time the screen returns to
        // the front.
        if (RatingPrefs.showRateDialog && !RatingPrefs.ratePromptShown && !getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean("isRated", false)) {
            showRatePopup();
        }
    }

    /**
     * Builds a translucent rate prompt that covers the whole display. Its three listeners get the
     * dialog along with this activity.
     */
    private void showRatePopup() {

        Dialog dialog;

        Button bRateApp, bCancel;
        LinearLayout rateLayout;
        TextView tvTitle;
        dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        // getRealMetrics counts the system bar areas too, so the dialog spans the full physical
        // display.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        double heightPixels = dm.heightPixels;
        double widthPixels = dm.widthPixels;

        // Not cancelable, so neither the back key nor an outside touch dismisses it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource
                (R.color.black_trans);
        dialog.getWindow().setLayout((int) (widthPixels * 1.0), (int) (heightPixels * 1.0));
        dialog.setContentView(R.layout.dialog_rate_us);

        rateLayout = dialog.findViewById(R.id.layRate);
        tvTitle = dialog.findViewById(R.id.tvRateTitle);
        bRateApp = dialog.findViewById(R.id.ivRateIt);
        bCancel = dialog.findViewById(R.id.ivAskMeLater);

        tvTitle.setText("Happy using " + getResources().getString(R.string.app_name) + "?");
        bRateApp.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_blink));
        bRateApp.setOnClickListener(new RatePromptListener(this, dialog));
        bCancel.setOnClickListener(new RateLaterListener(this, dialog));
        rateLayout.setOnClickListener(new RateNowListener(this, dialog));
        dialog.show();

    }

    /**
     * Start, My Videos and Share need storage, so on Android 6.0 and later they pass through
     * requestPermissionAndRun with codes "1", "2" and "3". Below that, install-time grants cover
     * them and they run at once. Rate needs no check, while Privacy and More need a connection.
     */
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.ivStart:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissionAndRun("1");
                } else {
                    showPickerDialog();
                }
                break;

            case R.id.ivMyVideos:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissionAndRun("2");
                } else {
                    startActivity(new Intent(getApplicationContext(), MyVideosActivity.class));
                }
                break;
            case R.id.ivRate:
                openRateAppPage();
                break;
            case R.id.ivShare:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissionAndRun("3");
                } else {
                    shareApp();
                }
                break;
            case R.id.ivPrivacy:

                if (isNetworkAvailable()) {
                    i = new Intent(getApplicationContext(), WebActivity.class);
                    startActivity(i);
                } else {
                    Toast.makeText(FirstActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ivMore:
                if (isNetworkAvailable()) {
                    // Spaces in the developer name become "+" for the store query.
                    String title = "Sample Studio";
                    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=" + title.replace(" ", "+"));
                    Intent vIntent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(vIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(FirstActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancelable dialog offering camera or gallery. The transparent window background lets the
     * layout's own shape show, and the MATCH_PARENT width stretches it across the screen.
     */
    public final void showPickerDialog() {
        Dialog dialog = new Dialog(FirstActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_gallery_camera);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView cameraTv = dialog.findViewById(R.id.tvCamera);
        TextView galleryTv = dialog.findViewById(R.id.tvGallery);

        cameraTv.setOnClickListener(new VideoCaptureListener(FirstActivity.this, dialog));
        galleryTv.setOnClickListener(new PickVideoListener(FirstActivity.this, dialog));
        dialog.show();

    }

    /**
     * Reads "splash1_json", expecting an object whose "data" array holds entries with
     * "application_name", "application_link" and "icon". If the stored string is empty, it
     * fetches. If a key is missing or the JSON is malformed, the JSONException is printed and the
     * lists keep their earlier contents.
     */
    public final void loadAppsFromCache() {

        String intentJson = appsStore.getString("splash1_json");
        if (!TextUtils.isEmpty(intentJson)) {
            try {
                JSONObject jsonObject = new JSONObject(intentJson);
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                if (jsonArray.length() != 0) {
                    // The lists are cleared only when new entries exist, so an empty array leaves
                    // the previous list shown.
                    appIcons.clear();
                    appNames.clear();
                    appLinks.clear();

                    String app_name, icon, app_link;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);

                        app_name = object.getString("application_name");
                        app_link = object.getString("application_link");
                        icon = object.getString("icon");

                        // Each icon name is appended to a fixed image base, at the same index as
                        // its name and link.
                        appIcons.add("http://apps.example/images/" + icon);
                        appNames.add(app_name);
                        appLinks.add(app_link);

                    }

                    final SplashAdapter adapter = new SplashAdapter(FirstActivity.this, appLinks, appIcons, appNames);
                    // This method can be reached from fetchSplashData's callback, which starts on
                    // a background thread, so the adapter is set on the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            moreAppsList.setAdapter(adapter);
                        }
                    });

                } else {
                    // Once a fetch has succeeded, an empty array does not fetch again. Without
                    // this guard, a server reply of {"data":[]} would fetch, refresh, read the
                    // cache and fetch again without end.
                    if (!received) {
                        fetchSplashData();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            fetchSplashData();
        }
    }

    @Override
    public void onBackPressed() {
        // There is no call to super and no finish, so back opens BackActivity and this screen
        // stays on the stack.
        startActivity(new Intent(FirstActivity.this, BackActivity.class));
    }

    public void shareApp() {
        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
        // Each share inserts the banner into the shared image store as a new entry. This needs
        // write storage on Android 6.0 and later, which is why Share uses code "3". A null result
        // means the insert failed.
        String extr = MediaStore.Images.Media.insertImage(getContentResolver(), image, null, null);
        if (extr == null) {
            Toast.makeText(FirstActivity.this, "Unable to share the app", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri imageUri = Uri.parse(extr);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Boomerang Video Maker" + "\nCreated By : " + "https://play.google.com/store/apps/details?id=com.valvotia.loop.video.maker.ca");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(shareIntent, "Share App using"));
    }

    /**
     * Asks for both storage permissions, then runs the action for funID once every one is granted.
     * On denial, or with an unknown code, nothing happens and no message is shown.
     */
    public void requestPermissionAndRun(final String funID) {
        Dexter.withContext(FirstActivity.this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    switch (funID) {
                        case "1":
                            showPickerDialog();
                            break;
                        case "2":
                            startActivity(new Intent(getApplicationContext(), MyVideosActivity.class));
                            break;
                        case "3":
                            shareApp();
                            break;
                    }
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continues straight to the system prompt without showing any rationale.
                permissionToken.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Each call starts a new thread. onFailure is empty, so a failed request leaves the cache, the
     * lists and received as they were.
     */
    public final void fetchSplashData() {

        Thread fetchThread = new Thread(new Runnable() {
            @Override
            public void run() {


                ApiClient.request("", "splash_20/443", false, new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String response) {
                        received = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + code);
                        // The time is saved before refreshSplashData runs, so the refresh sees an
                        // age of 0 hours and reads the cache instead of fetching again.
                        appsStore.putString("splash1_json", response);
                        saveFetchTime();
                        refreshSplashData();
                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }
                });
            }
        });
        fetchThread.start();
    }

    private void saveFetchTime() {

        Calendar cal = Calendar.getInstance();
        // The pattern must match the one in refreshSplashData, which parses this stored string.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = dateFormat.format(cal.getTime());
        appsStore.putString("time_of_get_app_splash", currentTime);
    }

    public void openRateAppPage() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // NEW_TASK together with CLEAR_TASK opens the store page in a fresh task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network still connecting counts as available. With no active network the info is null
        // and the result is false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Mirror of the "gm" preference: "" before first run, then "0" or "1".
     */
    public String launchFlag;

    /**
     * Works out how long ago the stored fetch time was, then loads from the cache or fetches. The
     * cache is used when the age is under 6 hours, or when offline.
     */
    public final void refreshSplashData() {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = dateFormat.format(cal.getTime());
        String beforeTime = appsStore.getString("time_of_get_app_splash");

        try {
            // Formatting and then parsing now drops the milliseconds, so both dates have
            // whole-second precision.
            Date date1 = dateFormat.parse(currentTime);
            Date date2 = dateFormat.parse(beforeTime);
            difference = date1.getTime() - date2.getTime();
            // Example: a 7,200,000 ms difference divided by 3,600,000 gives 2, so the cache is
            // used; 21,600,000 ms gives 6, so a fetch runs.
            difference_Hours = (int) (difference / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            // An absent or unparsable stored time lands here and counts as 0 hours. The cache path
            // then runs, and loadAppsFromCache fetches if no JSON is stored.
            difference_Hours = 0;
        }

        // Cached data is reused for six hours, or whenever there is no connection
        if ((difference_Hours >= 0 && difference_Hours < 6) || !isNetworkAvailable()) {
            loadAppsFromCache();
        } else {
            // Reached only when online, with an age of 6 hours or more, or with a negative age,
            // meaning the stored time is later than the device clock.
            fetchSplashData();
        }
    }

}
