/*
 * Has no logic of its own; it only supplies a fixed package name to WhatsAppShareScanListener
 * along with the activity.
 */
package app.trim.stage;

import com.valvotia.loop.video.maker.ca.appdata.activity.ShareActivity;

/**
 * Shares the finished video straight to WhatsApp Business once the media scan completes.
 */
public class WhatsAppBusinessShareListener extends WhatsAppShareScanListener {
    public WhatsAppBusinessShareListener(ShareActivity shareActivity) {
        super(shareActivity, "com.whatsapp.w4b");
    }
}
