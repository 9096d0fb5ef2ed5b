package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import e.d.b.a.a.u.f;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: the frame of an app-install native ad, which knows the views that show its parts
 * and the ad it shows.
 */
public class NativeAppInstallAdView extends FrameLayout {
    private View headlineView;
    private View iconView;
    private View callToActionView;
    private View imageView;
    private MediaView mediaView;
    private f nativeAd;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setNativeAd(f ad) {
        // Only stores the ad; the SDK's ad view also registers it with the view for impressions
        // and clicks.
        nativeAd = ad;
    }
}
