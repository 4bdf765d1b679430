/*
 * A client-side Binder proxy with two calls that build the same request: a controller interface, a
 * tag string, an int and a listener interface. Each reads back one strong binder as an
 * AdapterCallback. They differ only in transaction code, 2 or 3. Requests come from obtainRequest
 * and replies from transactReply in RemoteProxy, and each reply is recycled here after the binder
 * is read.
 */
package app.stacktrace;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ads.wrapper.AdapterCallback;
import app.ads.wrapper.ObjectWrapper;
import app.ads.remote.ParcelUtils;

import app.ads.remote.RemoteProxy;

public final class ListenerSessionProxy extends RemoteProxy {

	public ListenerSessionProxy(
			final IBinder delegate,
			final String interfaceDescriptor,
			final int id
	) {
		super(delegate, interfaceDescriptor, id);
	}

	public final AdapterCallback openSessionWithListener(
			final ObjectWrapper remoteControllerBinder,
			final String tag,
			final int argument,
			final ObjectWrapper remoteListenerBinder
	) throws RemoteException {

		final Parcel request = obtainRequest();

		// Write order must match what the remote side reads: controller, tag, argument, listener.
		ParcelUtils.writeInterface(request, remoteControllerBinder);
		request.writeString(tag);
		request.writeInt(argument);
		ParcelUtils.writeInterface(request, remoteListenerBinder);

		final Parcel reply = transactReply(request, 2);
		final AdapterCallback controllerBinder = ObjectWrapper.asInterface(reply.readStrongBinder());

		// The binder has already been read out, so recycling the reply leaves controllerBinder
		// usable.
		reply.recycle();

		return controllerBinder;
	}

	public final AdapterCallback openSessionWithRetry(
			final ObjectWrapper remoteControllerBinder,
			final String tag,
			final int argument,
			final ObjectWrapper remoteListenerBinder
	) throws RemoteException {

		final Parcel request = obtainRequest();
		ParcelUtils.writeInterface(request, remoteControllerBinder);
		request.writeString(tag);
		request.writeInt(argument);
		ParcelUtils.writeInterface(request, remoteListenerBinder);

		final Parcel reply = transactReply(request, 3);
		final AdapterCallback controllerBinder = ObjectWrapper.asInterface(reply.readStrongBinder());

		reply.recycle();
		return controllerBinder;
	}
}
