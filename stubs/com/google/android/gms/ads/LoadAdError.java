// Stand-in for Google Mobile Ads LoadAdError: the error every stand-in load answers with ("No fill.").
package com.google.android.gms.ads;

public class LoadAdError {
    public final int code;
    public final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error every stand-in load reports. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + " }";
    }
}
