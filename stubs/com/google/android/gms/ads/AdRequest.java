// Stand-in for Google Mobile Ads AdRequest: built from the builder; field a is the request data the loaders take. Its Builder holds nothing (its int is not used).
package com.google.android.gms.ads;

public final class AdRequest {
    public final client.AdRequestData a;

    public AdRequest(Builder builder) {
        this.a = new client.AdRequestData();
    }

    public static final class Builder {
        public Builder(int kind) {
        }
    }
}
