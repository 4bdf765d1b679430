// Stand-in for GMA's AdErrorParcel: none is ever made or unparcelled here (the stand-in ad manager reports "No fill." directly).
package client;

import com.google.android.gms.ads.LoadAdError;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.BaseParcelable;

public final class AdErrorParcel extends BaseParcelable {
    public static final Parcelable.Creator<AdErrorParcel> CREATOR = new ParcelCreator(0);

    public LoadAdError toAdError() {
        return LoadAdError.noFill();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
