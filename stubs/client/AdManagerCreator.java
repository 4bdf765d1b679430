// Stand-in for GMA's ad manager creator: the ad manager it creates fails every load with "No fill.", posted to the main looper.
package client;

import com.google.android.gms.ads.LoadAdError;
import android.content.Context;

import app.ads.remote.AdapterListener;
import app.ads.remote.AppHandlers;
import app.ads.remote.AppOpenAdLoadCallbackStub;

public final class AdManagerCreator {
    public AdManagerCreator(AdManagerFactory factory, Context context, AdSizeParcel adSize, String adUnitId, AdapterListener adapterListener) {
    }

    public Object create(Context context, boolean remote) {
        return new AdManager() {
            private AppOpenAdLoadCallbackStub callback;

            @Override
            public void setOption(OptionParcel option) {
            }

            @Override
            public void setLoadCallback(AppOpenAdLoadCallbackStub callback) {
                this.callback = callback;
            }

            @Override
            public void loadAd(RequestParcel request) {
                AppOpenAdLoadCallbackStub stub = this.callback;
                AppHandlers.mainHandler.post(() -> {
                    if (stub != null && stub.callback != null) {
                        stub.callback.onAdFailedToLoad(LoadAdError.noFill());
                    }
                });
            }
        };
    }
}
