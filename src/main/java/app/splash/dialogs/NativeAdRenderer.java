/*
 * Builds the view for a loaded native ad inside FirstActivity. It inflates advance_native_layout
 * as a NativeAppInstallAdView, registers the headline, icon and call-to-action views and fills
 * them from the ad. It then uses either the MediaView or a plain ImageView for the main content,
 * depending on whether the ad carries video. The finished view replaces whatever
 * native_advance_container held.
 */
package app.splash.dialogs;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotia.loop.video.maker.ca.R;
import com.valvotia.loop.video.maker.ca.splashdata.activity.FirstActivity;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import e.d.b.a.a.r;
import e.d.b.a.a.u.f;
import e.d.b.a.b.k.d_2;
import e.d.b.a.e.a.k3;

public class NativeAdRenderer implements f.a {
    public final FirstActivity activity;

    public NativeAdRenderer(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(f unifiedNativeAd) {
        FrameLayout frameLayout = activity.findViewById(R.id.native_advance_container);
        // The view is inflated with no parent, so the root's XML layout params are dropped and the
        // container applies its defaults on addView. The layout's root must be a
        // NativeAppInstallAdView or the cast throws.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater().inflate(R.layout.advance_native_layout, null);

        r vc = unifiedNativeAd.c();

        //register video lifecycle callbacks
        vc.a(new UnifiedAdCallback(activity));
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));

        // populate the ad views with data from unifiedNativeAd
        k3 appInstallAd = (k3) unifiedNativeAd;
        TextView headlineView = (TextView) adView.getHeadlineView();
        String headline;
        try {
            headline = appInstallAd.a.a();
        } catch (RemoteException e) {
            d_2.e1("", e);
            // On RemoteException the headline becomes null, which TextView shows as empty text.
            // The call-to-action below falls back the same way.
            headline = null;
        }
        headlineView.setText(headline);
        Button callToActionView = (Button) adView.getCallToActionView();
        String callToAction = null;
        try {
            callToAction = appInstallAd.a.c();
        } catch (RemoteException e) {
            d_2.e1("", e);
        }
        callToActionView.setText(callToAction);
        ((ImageView) adView.getIconView()).setImageDrawable(appInstallAd.c.b);

        // =============== Populate the Video Media View ========================
        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);

        // the ad has video content when the controller holds a video delegate
        boolean hasVideo;
        // vc.b is read while holding the lock on vc.a, and that single read decides which branch
        // below runs.
        synchronized (vc.a) {
            hasVideo = vc.b != null;
        }

        if (hasVideo) {
            // Place the video into the MediaView
            adView.setMediaView(mediaView);
            // Hide the main image view
            mainImageView.setVisibility(View.GONE);
        } else {
            // There is no video so we will use the mainImageView
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // Only this no-video branch reads the image list, and the list needs at least one
            // entry or get(0) throws IndexOutOfBoundsException.
            Drawable d = appInstallAd.b.get(0).a();
            mainImageView.setImageDrawable(d);
        }

        //connect ad with its view
        adView.setNativeAd(unifiedNativeAd);
        // Clearing the container first keeps only the newest ad in it when this callback runs more
        // than once.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
