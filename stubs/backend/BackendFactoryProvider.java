// Stand-in for datatransport's MetadataBackendRegistry.BackendFactoryProvider: no backend is installed, so every lookup gives null.
package backend;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

public final class BackendFactoryProvider {
    public BackendFactoryProvider(Context context) {
    }

    public CctBackendFactory O(String name) {
        return null;
    }
}
