/*
 * Binder interface with a single call that sends a list of parcelables.
 */
package app.ads.remote;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface TypedListInterface extends IInterface {
    void sendTypedList(List list) throws RemoteException;
}
