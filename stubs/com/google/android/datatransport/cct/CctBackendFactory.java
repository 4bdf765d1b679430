// Stand-in for datatransport's CctBackendFactory: the CCT backend can't be had, so create fails.
package com.google.android.datatransport.cct;

import backend.b_2;
import backend.g_2;

public final class CctBackendFactory {
    /**
     * Unlike datatransport, which gives a CCT backend, this always throws.
     */
    public g_2 create(b_2 creationContext) {
        throw new UnsupportedOperationException("CCT backend not available");
    }
}
