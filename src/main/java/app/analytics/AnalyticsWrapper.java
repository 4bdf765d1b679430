/*
 * Adapts the AnalyticsApi interface onto one h0_2 delegate, and each method shown forwards to it.
 * The string getters create a new E_2 on each call and pass it inside an X_2 to delegate.b. They
 * then read the answer back through E_2.E0 with String.class. They differ only in the int given to
 * X_2 and the number passed to D0. The write methods wrap their arguments in a task object for
 * delegate.b and return nothing. The list, map and numeric getters return the delegate's result
 * directly.
 */
package app.analytics;

import app.measurement.AnalyticsApi;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.E_2;
import com.google.android.gms.internal.measurement.S_2;
import com.google.android.gms.internal.measurement.T_2;
import com.google.android.gms.internal.measurement.V_2;
import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.b0_2;
import com.google.android.gms.internal.measurement.h0_2;

import java.util.List;
import java.util.Map;

public final class AnalyticsWrapper implements AnalyticsApi {
    public final h0_2 delegate;

    public AnalyticsWrapper(h0_2 delegate) { this.delegate = delegate; }

    @Override public long getTimestamp() { return delegate.d(); }
    @Override public int getMaxUserProperties(String appId) { return delegate.c(appId); }
    @Override public String getCurrentScreenName() {
        // The int passed to X_2 selects what is read: 3 here, and 1, 0 and 4 in getAppInstanceId,
        // getGmpAppId and getAppName.
        E_2 sync = new E_2();
        delegate.b(new X_2(delegate, sync, 3));
        return (String) E_2.E0(sync.D0(500L), String.class);
    }
    @Override public String getAppInstanceId() {
        E_2 sync = new E_2();
        delegate.b(new X_2(delegate, sync, 1));
        // Unlike the other string getters, this one passes 50 rather than 500 to D0.
        return (String) E_2.E0(sync.D0(50L), String.class);
    }
    @Override public String getGmpAppId() {
        E_2 sync = new E_2();
        delegate.b(new X_2(delegate, sync, 0));
        return (String) E_2.E0(sync.D0(500L), String.class);
    }
    @Override public String getAppName() {
        E_2 sync = new E_2();
        delegate.b(new X_2(delegate, sync, 4));
        return (String) E_2.E0(sync.D0(500L), String.class);
    }
    @Override public void logEvent(String origin, String name, Bundle bundle) {
        // The trailing 0 is passed to T_2 unchanged; no other T_2 use appears here.
        delegate.b(new T_2(delegate, origin, name, bundle, 0));
    }
    @Override public List getConditionalUserProperties(String origin, String packageName) {
        return delegate.f(origin, packageName);
    }
    @Override public Map getUserProperties(String origin, String name, boolean includeInternal) {
        return delegate.g(origin, name, includeInternal);
    }
    @Override public void setConditionalUserProperty(Bundle bundle) {
        delegate.b(new S_2(delegate, bundle, 0));
    }
    @Override public void setUserProperty(String nameSpace, String eventName, Bundle params) {
        delegate.b(new b0_2(delegate, nameSpace, eventName, params, true));
    }
    @Override public void clearConditionalUserProperty(String eventName) {
        // clearConditionalUserProperty and setUserId both build a V_2 and differ only in the last
        // argument, 0 or 1.
        delegate.b(new V_2(delegate, eventName, 0));
    }
    @Override public void setUserId(String userId) {
        delegate.b(new V_2(delegate, userId, 1));
    }
}
