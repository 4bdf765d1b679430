// Stand-in for the ads SDK's wrapped-object type: a binder interface with no calls of its own.
package app.ads.wrapper;

import android.os.IInterface;

public interface AdapterCallback extends IInterface {
}
