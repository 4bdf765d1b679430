// Stand-in for Dynamite's DynamiteModule.VersionPolicy.IVersions (local and remote module version).
package app.stacktrace;

import android.content.Context;

public interface TraceConfig {
    int getLimit(Context context, String moduleId);

    int getPriority(String moduleId, boolean allowRemote, Context context);
}
