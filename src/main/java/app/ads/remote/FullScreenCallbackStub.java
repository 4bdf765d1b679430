/*
 * Receives full-screen content events over binder and forwards them to a ContentListener that is
 * set later through the public callback field. The codes map as follows: 1 means dismissed, 2
 * shown, 3 failed to show and 5 clicked. Code 4 is acknowledged without a callback, and any other
 * code returns false.
 */
package app.ads.remote;

import android.os.Parcel;

import callback.ContentListener;
import client.AdErrorParcel;

public final class FullScreenCallbackStub extends RemoteStub {

    /**
     * Null until assigned, and events that arrive before then are acknowledged and dropped.
     */
    public ContentListener callback;

    public FullScreenCallbackStub(String str) {
        super(str);
    }

    @Override
    public final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2) {
        // Example: code 5 fails the checks against 1, 2, 3 and 4 in turn and reaches
        // onContentClicked, while code 6 reaches return false.
        if (i != 1) {
            ContentListener listener;
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            return false;
                        }
                        listener = this.callback;
                        if (listener != null) {
                            listener.onContentClicked();
                        }
                    }
                } else {
                    // The error parcel must be read before enforceNoDataAvail, even though its
                    // contents are not passed on.
                    ParcelUtils.readParcelable(parcel, AdErrorParcel.CREATOR);
                    ParcelUtils.enforceNoDataAvail(parcel);
                    listener = this.callback;
                    if (listener != null) {
                        listener.onContentFailedToShow();
                    }
                }
            } else {
                ContentListener shownListener = this.callback;
                if (shownListener != null) {
                    shownListener.onContentShown();
                }
            }
        } else {
            ContentListener dismissedListener = this.callback;
            if (dismissedListener != null) {
                dismissedListener.onContentDismissed();
            }
        }
        // Every handled code, including 4, ends with an empty no-exception reply.
        parcel2.writeNoException();
        return true;
    }
}
