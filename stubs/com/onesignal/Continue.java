// Stand-in for OneSignal Continue.none(): a continuation that ignores its result.
package com.onesignal;

public final class Continue {
    private Continue() {
    }

    public static Continue none() {
        return new Continue();
    }
}
