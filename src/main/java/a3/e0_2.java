package a3;

import com.google.android.gms.ads.LoadAdError;
import codec.StringDecoder;

/**
 * Ad load callback: D is called with the loaded ad, C with the load error. O is the app's
 * string decoder (the same function as StringDecoder.decode).
 */
public abstract class e0_2 {

    /**
     * Both do nothing by default, so a subclass overrides only the outcome it handles.
     */
    public void D(Object ad) {
    }

    public void C(LoadAdError error) {
    }

    public static String O(String value) {
        return StringDecoder.decode(value);
    }
}
