/*
 * Ad callback whose refresh finishes the HistoryActivity it holds; HistoryClickListener passes it
 * when showing an interstitial.
 */
package com.lordevan;

import com.lordevan.ads.AdCallback;

public final class HistoryCloseCallback implements AdCallback {

    public final HistoryActivity activity;

    public HistoryCloseCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        HistoryActivity histActivity = this.activity;
        histActivity.finish();
    }
}
