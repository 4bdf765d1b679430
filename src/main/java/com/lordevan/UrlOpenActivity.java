/*
 * Shows a web page in a WebView, taking its address from the launching intent and from any intent
 * delivered later through onNewIntent. onCreate configures the WebView, attaches
 * ProgressChromeClient for the loading dialog and UrlWebViewClient so that links stay in the view,
 * and then loads the page. The header title is set after loading because loadUrlFromIntent is what
 * fills pageTitle.
 */
package com.lordevan;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;


public class UrlOpenActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAGS;
    public ImageView closeButton;
    public TextView titleView;
    public WebView webView;
    public String pageTitle;

    public final void loadUrlFromIntent(final Intent intent) {
        if (intent != null) {
            // A link extra is loaded at once, with no connectivity check, and pageTitle is left
            // unchanged.
            if (intent.hasExtra("link")) {
                String link = intent.getStringExtra("link");
                this.webView.loadUrl(link);
                return;
            }
            Bundle extras = intent.getExtras();
            // With no extras the url stays empty and pageTitle keeps its earlier value.
            String url = "";
            if (extras != null) {
                url = extras.getString("url");
                String title = extras.getString("title");
                this.pageTitle = title;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService("connectivity");
            int connected = 0;
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                NetworkInfo currentNetwork = connectivityManager.getActiveNetworkInfo();
                if (currentNetwork.isConnected()) {
                    connected = 1;
                }
            }
            // When offline, the activity shows a toast and closes instead of showing an error
            // page.
            if (connected != 0) {
                this.webView.loadUrl(url);
            } else {
                Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
                this.finish();
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_url_open);
        DeviceUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.status_bar_light));
        this.titleView = this.findViewById(R.id.tv_title);
        this.closeButton = this.findViewById(R.id.iv_back);
        this.webView = this.findViewById(R.id.web_view);
        ProgressBar progressBar = this.findViewById(R.id.progressBar);
        WebSettings settings = this.webView.getSettings();
        // JavaScript and DOM storage are turned on, wide viewport with overview mode fits the page
        // to the screen width, and pinch zoom works without on-screen controls.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDefaultTextEncodingName("utf-8");
        this.webView.setWebChromeClient(new ProgressChromeClient(this));
        this.webView.setWebViewClient(new UrlWebViewClient());
        this.loadUrlFromIntent(this.getIntent());
        this.titleView.setText(this.pageTitle);
        this.closeButton.setOnClickListener(new ClickDispatcher(8, this));
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        this.loadUrlFromIntent(intent);
    }

    static {
        DEFAULT_FLAGS = 0;
    }
}
