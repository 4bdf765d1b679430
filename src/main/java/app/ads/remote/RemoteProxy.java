/*
 * Client side of a binder interface: it holds the remote IBinder and its descriptor, builds
 * request parcels stamped with that descriptor and sends them as synchronous calls with flags 0.
 * Subclasses call obtainRequest, write their arguments and then call one of the transact helpers.
 * Every helper recycles the request parcel. The void helpers also recycle the reply, while the
 * helpers that return a reply give it to the caller, who must recycle it.
 */
package app.ads.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {
    /**
     * Only obtainRequest reads this, and every case there builds the same parcel.
     */
    public final int kind;
    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor, int kind) {
        this.kind = kind;
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public final void transactVoid(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // readException rethrows any exception the remote side wrote into the reply, so
            // failures show up before the reply is used.
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * On success the caller owns the returned reply; on a RuntimeException the reply is recycled
     * here and the exception is rethrown.
     */
    public final Parcel transactReply(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /**
     * Every kind writes the descriptor as the interface token, which is what RemoteStub's
     * enforceInterface check expects at the start of the data.
     */
    public final Parcel obtainRequest() {
        switch (this.kind) {
            case 0: {
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(this.descriptor);
                return obtain;
            }
            case 2: {
                Parcel obtain2 = Parcel.obtain();
                obtain2.writeInterfaceToken(this.descriptor);
                return obtain2;
            }
            case 3: {
                Parcel obtain3 = Parcel.obtain();
                obtain3.writeInterfaceToken(this.descriptor);
                return obtain3;
            }
            default: {
                Parcel obtain4 = Parcel.obtain();
                obtain4.writeInterfaceToken(this.descriptor);
                return obtain4;
            }
        }
    }

    /**
     * Behaves like transactReply, but any Throwable, RemoteException included, is rethrown through
     * sneakyThrow, so callers need no throws clause.
     */
    public final Parcel transactReplyOrThrow(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                reply.readException();
                return reply;
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
        } catch (Throwable e) {
            // sneakyThrow never returns, so the outer throw only marks this path as ending here.
            throw sneakyThrow(e);
        }
    }

    /**
     * Same steps and reply ownership as transactReply.
     */
    public final Parcel transactReplyChecked(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /**
     * Same steps as transactVoid: both parcels are recycled whether or not the call succeeds.
     */
    public final void transactVoidChecked(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * Void form of transactReplyOrThrow, which rethrows any Throwable without declaring it.
     */
    public final void transactVoidOrThrow(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Same steps and reply ownership as transactReply.
     */
    public final Parcel transactReplyQuiet(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /**
     * Same steps as transactVoid.
     */
    public final void transactVoidQuiet(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so the original throwable passes through unchanged.
        throw (T) th;
    }
}
