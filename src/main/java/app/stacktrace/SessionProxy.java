/*
 * A client-side Binder proxy with four session-opening calls. Each writes a controller interface
 * and a tag string, then call-specific values, and transacts with its own code. It returns the
 * reply's strong binder as an AdapterCallback. Codes 2 and 4 carry just an int argument; 8 adds a
 * callback interface; 7 sends a boolean as an int followed by a long timeout. Each method recycles
 * the reply once the binder has been read.
 */
package app.stacktrace;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ads.wrapper.AdapterCallback;
import app.ads.wrapper.ObjectWrapper;
import app.ads.remote.ParcelUtils;

import app.ads.remote.RemoteProxy;

public final class SessionProxy extends RemoteProxy {

	public SessionProxy(
			final IBinder delegate,
			final String interfaceDescriptor,
			final int id
	) {
		super(delegate, interfaceDescriptor, id);
	}

	public final AdapterCallback openSession(
			final ObjectWrapper remoteControllerBinder,
			final String tag,
			final int argument
	) throws RemoteException {

		final Parcel request = obtainRequest();

		ParcelUtils.writeInterface(request, remoteControllerBinder);
		request.writeString(tag);
		request.writeInt(argument);

		// Code 2 here; openSessionAsync sends an identical request with code 4.
		final Parcel reply = transactReply(request, 2);
		final AdapterCallback controllerBinder = ObjectWrapper.asInterface(reply.readStrongBinder());

		// The reply is recycled only after readStrongBinder, so it must not be touched after this
		// line.
		reply.recycle();

		return controllerBinder;
	}

	public final AdapterCallback openSessionAsync(
			final ObjectWrapper remoteControllerBinder,
			final String tag,
			final int argument
	) throws RemoteException {

		final Parcel request = obtainRequest();

		ParcelUtils.writeInterface(request, remoteControllerBinder);
		request.writeString(tag);
		request.writeInt(argument);

		final Parcel reply = transactReply(request, 4);
		final AdapterCallback controllerBinder = ObjectWrapper.asInterface(reply.readStrongBinder());

		reply.recycle();

		return controllerBinder;
	}

	public final AdapterCallback openSessionWithCallback(
			final ObjectWrapper remoteControllerBinder,
			final String tag,
			final int argument,
			final ObjectWrapper remoteCallbackBinder
	) throws RemoteException {

		final Parcel request = obtainRequest();

		ParcelUtils.writeInterface(request, remoteControllerBinder);
		request.writeString(tag);
		request.writeInt(argument);
		// The callback interface goes last, after the int, and is the only difference from
		// openSession besides code 8.
		ParcelUtils.writeInterface(request, remoteCallbackBinder);

		final Parcel reply = transactReply(request, 8);
		final AdapterCallback controllerBinder = ObjectWrapper.asInterface(reply.readStrongBinder());

		reply.recycle();

		return controllerBinder;
	}

	public final AdapterCallback openSessionWithTimeout(
			final ObjectWrapper remoteControllerBinder,
			final String tag,
			final boolean flag,
			final long timeout
	) throws RemoteException {

		final Parcel request = obtainRequest();

		ParcelUtils.writeInterface(request, remoteControllerBinder);
		request.writeString(tag);
		// The flag travels as an int, 1 or 0, followed by the long, so the remote side reads int
		// then long.
		request.writeInt(flag ? 1 : 0);
		request.writeLong(timeout);

		final Parcel reply = transactReply(request, 7);
		final AdapterCallback controllerBinder = ObjectWrapper.asInterface(reply.readStrongBinder());

		reply.recycle();

		return controllerBinder;
	}
}
