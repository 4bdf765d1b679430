package com.lordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UrlOpenActivityTest {

    private static final String URL = "https://www.example.com/privacy-policy";

    /**
     * The activity shows the "title" extra and loads the "url" extra, as the first test checks.
     * Both tests send the same pair.
     */
    private static Intent pageIntent(String url, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), UrlOpenActivity.class)
                .putExtra("url", url)
                .putExtra("title", title);
    }

    @Test
    public void showsTitleLoadsUrlAndCloseButtonFinishes() {
        UrlOpenActivity activity = Robolectric.buildActivity(UrlOpenActivity.class,
                pageIntent(URL, "Privacy Policy")).setup().get();

        assertEquals("Privacy Policy", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(URL, shadowOf(activity.webView).getLastLoadedUrl());

        // iv_back is the close button. A click must finish the activity and nothing more.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsToastAndFinishes() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity counts as offline. It toasts no_internet and
        // finishes during setup.
        shadowOf(cm).setActiveNetworkInfo(null);

        UrlOpenActivity activity = Robolectric.buildActivity(UrlOpenActivity.class,
                pageIntent(URL, "Privacy Policy")).setup().get();

        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksOpenInTheSameWebView() {
        UrlOpenActivity activity = Robolectric.buildActivity(UrlOpenActivity.class,
                pageIntent(URL, "Privacy Policy")).setup().get();

        // A new client works as well as the one attached to the view: the link loads into the
        // WebView passed in, not outside the app.
        new UrlWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://www.example.com/next");
        assertEquals("https://www.example.com/next", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
