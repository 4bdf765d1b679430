// Stand-in for GMA's AdRequestParcel factory: makes an empty request parcel.
package client;

import android.content.Context;

public final class RequestParcels {
    public static final RequestParcels INSTANCE = new RequestParcels();

    public static RequestParcel create(Context context, AdRequestData requestData) {
        return new RequestParcel();
    }
}
