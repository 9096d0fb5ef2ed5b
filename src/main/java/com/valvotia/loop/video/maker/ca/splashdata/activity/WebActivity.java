/*
 * Loads one fixed page into a WebView with JavaScript on. http and https links stay inside the
 * view, and other schemes go to outside apps. FirstActivity opens this screen only after its
 * network check passes.
 */
package com.valvotia.loop.video.maker.ca.splashdata.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valvotia.loop.video.maker.ca.R;

public class WebActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onBackPressed() {
        // Calls finish without WebView.goBack, so back leaves the screen even after following
        // links inside the page.
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        webView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {


            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the WebView's own error description as a toast; the screen stays open.
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            // The WebResourceRequest overload's default implementation hands off to this String
            // one, so the rule holds on newer API levels too.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // http and https links stay inside the WebView. Any other scheme is handed to an
                // ACTION_VIEW intent, and the WebView does not load it. A toast tells when no
                // app handles it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                // Otherwise allow the OS to handle it
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WebActivity.this, "No app found to open this link", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        // The client is set before loading starts, so the first page's links and errors already go
        // through it.
        webView.loadUrl("https://privacy.example/");
    }

}
