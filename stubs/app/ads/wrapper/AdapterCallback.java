// Stand-in for GMS dynamic.IObjectWrapper: a binder interface with no calls of its own.
package app.ads.wrapper;

import android.os.IInterface;

public interface AdapterCallback extends IInterface {
}
