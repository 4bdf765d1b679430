// Stand-in for the measurement SDK's scion interface (AppMeasurementSdk's API): the calls AnalyticsWrapper implements.
package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsApi {
    long getTimestamp();

    int getMaxUserProperties(String appId);

    String getCurrentScreenName();

    String getAppInstanceId();

    String getGmpAppId();

    String getAppName();

    void logEvent(String origin, String name, Bundle bundle);

    List getConditionalUserProperties(String origin, String packageName);

    Map getUserProperties(String origin, String name, boolean includeInternal);

    void setConditionalUserProperty(Bundle bundle);

    void setUserProperty(String nameSpace, String eventName, Bundle params);

    void clearConditionalUserProperty(String eventName);

    void setUserId(String userId);
}
