/*
 * Adds no behaviour: it only fixes the package name that WhatsAppShareScanListener receives along
 * with the activity.
 */
package app.trim.stage;

import com.valvotia.loop.video.maker.ca.appdata.activity.ShareActivity;

/**
 * Shares the finished video straight to Facebook once the media scan completes.
 */
public class FacebookShareListener extends WhatsAppShareScanListener {
    public FacebookShareListener(ShareActivity shareActivity) {
        super(shareActivity, "com.facebook.katana");
    }
}
