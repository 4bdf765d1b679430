// Stand-in for Google Mobile Ads AdLoader (native ads): every load fails "no fill", posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdLoader {
    private final m1.b_2 adListener;

    AdLoader(m1.b_2 adListener) {
        this.adListener = adListener;
    }

    public void loadAd(m1.e_2 request) {
        m1.b_2 listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.c(m1.j_2.noFill()));
        }
    }

    public static class Builder {
        private m1.b_2 adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder withAdListener(m1.b_2 adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
