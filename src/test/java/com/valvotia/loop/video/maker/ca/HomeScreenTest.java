/*
 * Drives the splash, home, privacy page and exit screens through their real views under
 * Robolectric, then checks the intents, toasts, dialogs, preferences and network requests they
 * produce. Each test starts from AppTestSupport.resetApp. Tests that touch the network wrap their
 * body in an AppsServer, which serves a fixed app list and records each request as a
 * method-and-path string. Small helpers build a set-up home activity, cut connectivity, click a
 * view and read the intent it started, seed the cached app list with a chosen age, and find the
 * showing rating dialog. Static fields on the activities and on RatingPrefs are read and set
 * directly, so the order of steps inside a test matters.
 */
package com.valvotia.loop.video.maker.ca;

import static com.valvotia.loop.video.maker.ca.AppTestSupport.awaitList;
import static com.valvotia.loop.video.maker.ca.AppTestSupport.grantStorage;
import static com.valvotia.loop.video.maker.ca.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.splash.util.SplashDataStore;
import app.splash.utils.RatingPrefs;

import com.valvotia.loop.video.maker.ca.AppTestSupport.AppsServer;
import com.valvotia.loop.video.maker.ca.splashdata.activity.BackActivity;
import com.valvotia.loop.video.maker.ca.splashdata.activity.FirstActivity;
import com.valvotia.loop.video.maker.ca.splashdata.activity.SplashActivity;
import com.valvotia.loop.video.maker.ca.splashdata.activity.ThankYouActivity;
import com.valvotia.loop.video.maker.ca.splashdata.activity.WebActivity;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Two-entry app list in the shape the home screen parses: a data array whose entries carry a
     * name, a store link and an icon file name. Tests compare the cache against this exact string,
     * and expect "v.png" to come back as a full URL under the server's image path, so editing it
     * changes several assertions.
     */
    static final String APPS = "{\"data\":[{\"application_name\":\"Photo Collage\",\"application_link\":\"market://details?id=a.collage\",\"icon\":\"c.png\"},"
            + "{\"application_name\":\"Video Cutter\",\"application_link\":\"market://details?id=a.cutter\",\"icon\":\"v.png\"}]}";

    /**
     * Application context shared by all helpers; preferences are read under the package name with
     * mode 0, which is private mode.
     */
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test; each test then sets any cache, connectivity or rating flag it
        // needs after this call.
        AppTestSupport.resetApp();
    }

    /**
     * setup() runs create, start and resume before returning. Calling home() again builds a second
     * instance, which tests use to simulate a relaunch.
     */
    FirstActivity home() {
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    /**
     * A null active network makes the connectivity manager report no connection. The home screen
     * reads this during setup, so this must be called before home().
     */
    void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Returns null when the click started nothing, as on the offline toast path.
     * getNextStartedActivity consumes the intent, so a later call returns the next one.
     */
    Intent clickAndGetStarted(FirstActivity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void splashRequestsInterstitialAndOpensHomeAfterSixSeconds() {
        // The launcher intent must resolve to SplashActivity, which shows the manifest makes the
        // splash the entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Right after setup, the static interstitial already holds the ad unit id from resources
        // and a non-null request.
        assertEquals(app.getString(R.string.google_interstitial_id), SplashActivity.interstitialAd.a.adUnitId);
        assertNotNull(SplashActivity.interstitialAd.a.request);

        // Idling 5900 ms and then 100 ms brackets a 6000 ms delay. Nothing may start before six
        // seconds, home must start at six seconds, and the splash must be finishing so back does
        // not return to it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(FirstActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeOnlineShowsAdContainerAndSendsFirstLaunchOnce() throws Exception {
        try (AppsServer server = new AppsServer(APPS)) {
            FirstActivity home = home();
            // Online, the adsize container is visible and banner_layout is gone; the offline test
            // asserts the opposite pair.
            assertEquals(View.VISIBLE, home.findViewById(R.id.adsize).getVisibility());
            assertEquals(View.GONE, home.findViewById(R.id.banner_layout).getVisibility());
            for (int id : new int[]{R.id.ivStart, R.id.ivMyVideos, R.id.ivRate, R.id.ivShare, R.id.ivPrivacy, R.id.ivMore}) {
                assertTrue(home.findViewById(id).hasOnClickListeners());
            }
            awaitList(home.moreAppsList);
            // The first-launch POST is sent off the main thread, so this polls up to 50 times at
            // 100 ms, about five seconds in all, until a recorded request starts with POST.
            for (int wait = 0; wait < 50 && server.requests.stream().noneMatch(r -> r.startsWith("POST")); wait++) {
                Thread.sleep(100);
            }
            // The body carries the app name URL-encoded, with %20 for spaces, plus the package
            // name. The "gm" preference turns "1" once the POST has gone out.
            assertTrue(server.requests.contains("POST /first_launch app_name=Boomerang%20Video%20Maker&package=" + app.getPackageName()));
            assertEquals("1", app.getSharedPreferences(app.getPackageName(), 0).getString("gm", ""));

            // A second launch with "gm" already "1" must not post again. After a 500 ms wait the
            // POST count is still 1.
            home();
            Thread.sleep(500);
            assertEquals(1, server.requests.stream().filter(r -> r.startsWith("POST")).count());
        }
    }

    @Test
    public void homeOfflineShowsBannerKeepsFirstLaunchPendingAndToastsOnlineButtons() {
        // Must precede home() so setup sees no network.
        goOffline();
        FirstActivity home = home();
        assertEquals(View.GONE, home.findViewById(R.id.adsize).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_layout).getVisibility());
        // Offline, "gm" stays "0", so the first-launch report is still pending for a later online
        // launch.
        assertEquals("0", app.getSharedPreferences(app.getPackageName(), 0).getString("gm", ""));
        for (int id : new int[]{R.id.ivPrivacy, R.id.ivMore}) {
            // The toast is reset on each pass so the latest toast belongs to this click. The null
            // intent shows the button started nothing.
            ShadowToast.reset();
            assertNull(clickAndGetStarted(home, id));
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void moreAppsAreFetchedCachedShownAndOpened() throws Exception {
        try (AppsServer server = new AppsServer(APPS)) {
            FirstActivity home = home();
            RecyclerView list = awaitList(home.moreAppsList);
            // Exactly one GET to the splash_20/443 path per launch with an empty cache.
            assertEquals(1, server.requests.stream().filter(r -> r.startsWith("GET /splash_20/443")).count());
            // The raw response body is stored unchanged under splash1_json, so it equals APPS
            // character for character.
            assertEquals(APPS, SplashDataStore.getInstance(app).getString("splash1_json"));
            assertEquals(2, list.getAdapter().getItemCount());
            // Child 1 is the second entry of APPS, "Video Cutter".
            View row = list.getChildAt(1);
            assertEquals("Video Cutter", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.img_thumbnail)).getDrawable());
            // The icon file name "v.png" is joined to the server's image base path and kept in the
            // static appIcons list at the same index as the app.
            assertEquals("http://apps.example/images/v.png", FirstActivity.appIcons.get(1));

            // A row click opens ACTION_VIEW on that entry's own store link.
            row.performClick();
            Intent open = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("market://details?id=a.cutter", open.getDataString());

            // With checkActivities(true), startActivity throws when no activity resolves the
            // intent. The same click then takes the fallback path and shows a toast.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            row.performClick();
            assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * The timestamp has whole-second precision in the dd-MM-yyyy HH:mm:ss pattern. It is set to
     * now minus ageMillis, so an age of 0 means the cache was just fetched.
     */
    void storeCache(String json, long ageMillis) {
        SplashDataStore store = SplashDataStore.getInstance(app);
        store.putString("splash1_json", json);
        store.putString("time_of_get_app_splash", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - ageMillis)));
    }

    @Test
    public void cacheUnderSixHoursIsShownWithoutFetchingAndOlderIsFetched() throws Exception {
        // The server swaps in "Fresh App" for "Video Cutter", so a real fetch shows up in
        // appNames.
        try (AppsServer server = new AppsServer(APPS.replace("Video Cutter", "Fresh App"))) {
            // At 5 h 59 min the cache is just under the six-hour limit. It is shown as is, and no
            // GET appears even after 300 ms.
            storeCache(APPS, Duration.ofHours(5).plusMinutes(59).toMillis());
            RecyclerView list = awaitList(home().moreAppsList);
            Thread.sleep(300);
            assertEquals(0, server.requests.stream().filter(r -> r.startsWith("GET")).count());
            assertEquals("Video Cutter", FirstActivity.appNames.get(1));
            assertEquals(2, list.getAdapter().getItemCount());

            // Exactly six hours counts as stale. The loop polls up to 50 times at 100 ms and idles
            // the main looper each time, so the fetched result posted back to the UI thread gets
            // applied.
            storeCache(APPS, Duration.ofHours(6).toMillis());
            FirstActivity home = home();
            for (int wait = 0; wait < 50 && !"Fresh App".equals(FirstActivity.appNames.get(1)); wait++) {
                Thread.sleep(100);
                idle();
            }
            assertEquals(1, server.requests.stream().filter(r -> r.startsWith("GET")).count());
            assertEquals("Fresh App", FirstActivity.appNames.get(1));
        }
    }

    @Test
    public void emptyServerAnswerIsFetchedOnceAndShowsNothing() throws Exception {
        // A data array with no entries.
        try (AppsServer server = new AppsServer("{\"data\":[]}")) {
            FirstActivity home = home();
            Thread.sleep(1500);
            idle();
            assertEquals(1, server.requests.stream().filter(r -> r.startsWith("GET")).count());
            // The empty answer is requested once, and no adapter is ever attached to the list.
            assertNull(home.moreAppsList.getAdapter());
        }
    }

    @Test
    public void rateButtonOpensStorePageOrToastsWithoutStore() {
        FirstActivity home = home();
        Intent store = clickAndGetStarted(home, R.id.ivRate);
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        // The flags must equal exactly NEW_TASK with CLEAR_TASK, with no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, store.getFlags());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With no activity able to handle the store link, the click starts nothing and shows a
        // toast instead.
        assertNull(clickAndGetStarted(home, R.id.ivRate));
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the latest dialog only if it is showing and has the layRate view. A dismissed popup
     * or an unrelated dialog gives null.
     */
    Dialog ratePopup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.layRate) != null ? dialog : null;
    }

    @Test
    public void ratePopupAfterSaveShowsOnceLaterKeepsUnratedRateNowStoresRated() {
        goOffline();
        // Recording a saved video before home is built makes the rating popup appear during setup.
        SplashActivity.onVideoSaved();
        FirstActivity home = home();
        Dialog popup = ratePopup();
        assertEquals("Happy using Boomerang Video Maker?", ((TextView) popup.findViewById(R.id.tvRateTitle)).getText().toString());
        // "Ask me later" closes the popup. isRated is read with a default of true, so reading
        // false proves the value was stored as false.
        popup.findViewById(R.id.ivAskMeLater).performClick();
        assertFalse(popup.isShowing());
        assertFalse(app.getSharedPreferences(app.getPackageName(), 0).getBoolean("isRated", true));
        // Resuming again does not show the popup, because RatingPrefs.ratePromptShown stays set
        // within the process.
        home.onResume();
        assertNull(ratePopup());

        // Clearing the flag stands in for a new session. "Rate it" then stores isRated true and
        // opens the app's own store page.
        RatingPrefs.ratePromptShown = false;
        home.onResume();
        ratePopup().findViewById(R.id.ivRateIt).performClick();
        assertTrue(app.getSharedPreferences(app.getPackageName(), 0).getBoolean("isRated", false));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        // Once rated, a fresh home shows no popup, even with the session flag cleared and the
        // dialog history reset.
        RatingPrefs.ratePromptShown = false;
        ShadowDialog.reset();
        home();
        assertNull(ratePopup());
    }

    @Test
    public void shareAppPutsBannerInMediaStoreAndOffersItWithLink() {
        // Storage access is granted first because the share banner is written into external
        // images.
        grantStorage();
        ShadowContentResolver mediaStore = shadowOf(app.getContentResolver());
        // The first insert into the shadow content resolver returns the images URI with id 1.
        // Registering a stream for that URI captures the bytes the app writes.
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        mediaStore.registerOutputStream(image, jpeg);
        FirstActivity home = home();
        home.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.valvotia.loop.video.maker.ca"));
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Non-empty output shows an image was compressed into the media store entry that the share
        // points to.
        assertTrue(jpeg.size() > 0);
    }

    @Test
    public void privacyPolicyLoadsInWebViewAndHandsOtherSchemesOn() {
        FirstActivity home = home();
        Intent web = clickAndGetStarted(home, R.id.ivPrivacy);
        // WebActivity is built from the intent the privacy button started, so the URL travels in
        // that intent.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        WebView view = page.findViewById(R.id.wvPrivacyPolicy);
        assertEquals("https://privacy.example/", shadowOf(view).getLastLoadedUrl());
        // false lets https links load inside the WebView. true means mailto links are handed to an
        // activity carrying that data.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://privacy.example/more"));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:dev@example.com"));
        assertEquals("mailto:dev@example.com", shadowOf(page).getNextStartedActivity().getDataString());
        // Even with no activity to take the mailto link, the override still returns true, so the
        // link is consumed without an exception escaping.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:dev@example.com"));
    }

    @Test
    public void moreOpensDeveloperPage() {
        // The more button opens the developer's store page directly.
        Intent page = clickAndGetStarted(home(), R.id.ivMore);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", page.getDataString());
    }

    @Test
    public void backShowsExitDialogWithAppListsNoReturnsHomeYesThanksAndCloses() throws Exception {
        // An age of 0 keeps the cache fresh, so the exit dialog's lists fill from it without any
        // server.
        storeCache(APPS, 0);
        FirstActivity home = home();
        // Back on home starts BackActivity rather than finishing home.
        home.onBackPressed();
        Intent back = shadowOf(home).getNextStartedActivity();
        BackActivity exit = Robolectric.buildActivity(BackActivity.class, back).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both lists in the exit dialog show the same cached apps in APPS order: "Photo Collage"
        // first, "Video Cutter" second.
        RecyclerView popular = awaitList(dialog.findViewById(R.id.rvPopular));
        RecyclerView recommended = awaitList(dialog.findViewById(R.id.rvRecommended));
        assertEquals("Photo Collage", ((TextView) popular.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Video Cutter", ((TextView) recommended.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        recommended.getChildAt(1).performClick();
        assertEquals("market://details?id=a.cutter", shadowOf(exit).getNextStartedActivity().getDataString());

        // Back on the exit dialog is ignored, and the dialog stays up.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // "No" returns to FirstActivity and finishes the exit activity.
        dialog.findViewById(R.id.btnNo).performClick();
        assertEquals(FirstActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        // A fresh BackActivity from the same intent is used to test the "Yes" path.
        BackActivity again = Robolectric.buildActivity(BackActivity.class, back).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        Intent thanks = shadowOf(again).getNextStartedActivity();
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        ThankYouActivity thankYou = Robolectric.buildActivity(ThankYouActivity.class, thanks).setup().get();
        assertFalse(thankYou.isFinishing());
        // ThankYouActivity stays open at first and finishes within two seconds of main looper
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(thankYou.isFinishing());
    }
}
