/*
 * Keeps every navigation inside the same WebView: each requested URL is loaded in place, and
 * returning true marks it handled, so no external browser opens.
 */
package com.lordevan;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
