/*
 * Marker binder interface that adds no methods to IInterface.
 */
package app.ads.remote;

import android.os.IInterface;

public interface AppOpenInterface extends IInterface {
}
