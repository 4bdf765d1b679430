// Stand-in for GMA's app-open option parcel: holds the orientation.
package client;

public final class OptionParcel {
    public final int orientation;

    public OptionParcel(int orientation) {
        this.orientation = orientation;
    }
}
