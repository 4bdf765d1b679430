// Stand-in for GMA's IFullScreenContentCallback wrapper around a FullScreenContentCallback.
package app.ads.init;

import callback.ContentListener;

public final class t_2 {
    public final ContentListener callback;

    public t_2(ContentListener callback) {
        this.callback = callback;
    }
}
