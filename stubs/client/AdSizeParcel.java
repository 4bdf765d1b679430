// Stand-in for GMA's AdSizeParcel: keeps the format name; the sizes and flags are not used.
package client;

public final class AdSizeParcel {
    public final String formatString;

    public AdSizeParcel(String formatString, int i1, int i2, boolean b1, int i3, int i4, AdSizeParcel[] sizes,
            boolean b2, boolean b3, boolean b4, boolean b5, boolean b6, boolean b7, boolean b8, boolean b9) {
        this.formatString = formatString;
    }
}
