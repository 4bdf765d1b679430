/*
 * Marker binder interface declaring nothing beyond IInterface.
 */
package app.ads.init;

import android.os.IInterface;

public interface MobileAdsInterface extends IInterface {
}
