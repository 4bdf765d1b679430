/*
 * Holds one of two unrelated sets of values, and the state field tells which constructor filled
 * it. State 0 drives an interstitial ad load: loadInterstitial builds an AdManager, registers an
 * AppOpenAdLoadCallbackStub and starts the load. State 1 keeps gRPC name-resolver arguments, which
 * toString lists. Most fields are typed Object and hold different types in each state, so every
 * cast must match the state.
 */
package app.ads.remote;

import android.content.Context;
import android.os.RemoteException;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import callback.ContentListener;
import client.AdManager;
import client.AdManagerCreator;
import client.AdManagerFactory;
import client.AdRequestData;
import client.AdSizeParcel;
import client.ClientApi;
import client.OptionParcel;
import client.RequestParcels;
import com.google.common.base.MoreObjects;
import com.lordevan.ads.AppOpenLoadListener;
import io.grpc.ChannelLogger;
import io.grpc.NameResolver;
import io.grpc.ProxyDetector;
import io.grpc.SynchronizationContext;

public final class ChannelSettings {
    // 0 when built for ad loading, 1 when built from resolver arguments
    public int state;
    /**
     * In state 0 this is the AdapterListener handed to the manager creator; in state 1 it is the
     * ChannelLogger.
     */
    public final Object channelLogger;
    /**
     * Any value other than 3 is sent to the AdManager as an OptionParcel in loadInterstitial.
     */
    public final int defaultPort;
    /**
     * RequestParcels.INSTANCE in state 0 and an Executor in state 1.
     */
    public final Object executor;
    /**
     * Not final, because loadInterstitial stores the created AdManager here in state 0; in state 1
     * it is the ProxyDetector.
     */
    public Object proxyDetector;
    /**
     * The AdRequestData used to build the load request in state 0; a ServiceConfigParser in state
     * 1.
     */
    public final Object serviceConfigParser;
    /**
     * The Android Context in state 0; a SynchronizationContext in state 1.
     */
    public final Object syncContext;
    /**
     * In state 0 this string goes to both the manager creator and the callback stub; in state 1 it
     * is the override authority.
     */
    public final String authority;
    /**
     * The AppOpenLoadListener in state 0; a ScheduledExecutorService in state 1.
     */
    public final Object scheduledExecutor;


    public ChannelSettings(Context context, String str, AdRequestData requestData, AppOpenLoadListener listener) {
        this.state = 0;
        this.channelLogger = new AdapterListener();
        this.syncContext = context;
        this.authority = str;
        this.serviceConfigParser = requestData;
        this.defaultPort = 3;
        this.scheduledExecutor = listener;
        this.executor = RequestParcels.INSTANCE;
    }

    /**
     * Needs an instance from the Context constructor, since it casts the fields to their state 0
     * types. It creates the manager, applies the option, sets the load callback and only then
     * calls loadAd, so the callback is in place before the load starts.
     */
    public final void loadInterstitial() {
        Object obj = this.syncContext;  // Context
        try {
            AdSizeParcel adSize = new AdSizeParcel("interstitial_mb", 0, 0, false, 0, 0, null, false, false, false, false, true, false, false, false);
            AdManagerFactory factory = ClientApi.INSTANCE.factory;
            Context context = (Context) obj;
            String str = this.authority;
            AdapterListener listener = (AdapterListener) this.channelLogger;
            AdManager adManager = (AdManager) new AdManagerCreator(factory, context, adSize, str, listener).create(context, false);
            this.proxyDetector = adManager;
            // If no manager comes back, nothing is loaded and no error is reported.
            if (adManager != null) {
                int i = this.defaultPort;
                if (i != 3) {
                    adManager.setOption(new OptionParcel(i));
                }

                ((AdManager) this.proxyDetector).setLoadCallback(new AppOpenAdLoadCallbackStub((AppOpenLoadListener) this.scheduledExecutor, this.authority));
                ((AdManager) this.proxyDetector).loadAd(RequestParcels.create((Context) obj, (AdRequestData) this.serviceConfigParser));
            }
        } catch (RemoteException e) {
            // A RemoteException from any binder call above is logged and not rethrown, and
            // proxyDetector keeps whatever was last stored.
            AdLog.logException(e);
        }
    }

    @Override
    public final String toString() {
        // Only state 1 lists the fields, and its casts match what the resolver constructor stores;
        // state 0 falls back to Object's default string.
        switch (this.state) {
            case 1:
                MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
                helper.add("defaultPort", this.defaultPort);
                helper.add("proxyDetector", (ProxyDetector) this.proxyDetector);
                helper.add("syncContext", (SynchronizationContext) this.syncContext);
                helper.add("serviceConfigParser", (NameResolver.ServiceConfigParser) this.serviceConfigParser);
                helper.add("scheduledExecutorService", (ScheduledExecutorService) this.scheduledExecutor);
                helper.add("channelLogger", (ChannelLogger) this.channelLogger);
                helper.add("executor", (Executor) this.executor);
                helper.add("overrideAuthority", this.authority);
                return helper.toString();
            default:
                return super.toString();
        }
    }

    /**
     * The first four arguments pass through checkNotNull with a message naming each one, while the
     * scheduler, logger, executor and authority are stored unchecked; defaultPort is unboxed, so
     * it cannot be null.
     */
    public ChannelSettings(Integer defaultPort, ProxyDetector proxyDetector, SynchronizationContext syncContext, NameResolver.ServiceConfigParser serviceConfigParser, ScheduledExecutorService scheduledExecutorService, ChannelLogger channelLogger, Executor executor, String authority) {
        this.state = 1;
        ContentListener.checkNotNull(defaultPort, "defaultPort not set");
        this.defaultPort = defaultPort.intValue();
        ContentListener.checkNotNull(proxyDetector, "proxyDetector not set");
        this.proxyDetector = proxyDetector;
        ContentListener.checkNotNull(syncContext, "syncContext not set");
        this.syncContext = syncContext;
        ContentListener.checkNotNull(serviceConfigParser, "serviceConfigParser not set");
        this.serviceConfigParser = serviceConfigParser;
        this.scheduledExecutor = scheduledExecutorService;
        this.channelLogger = channelLogger;
        this.executor = executor;
        this.authority = authority;
    }

    public ChannelSettings(Integer defaultPort, ProxyDetector proxyDetector, SynchronizationContext syncContext, NameResolver.ServiceConfigParser serviceConfigParser, ScheduledExecutorService scheduledExecutorService, ChannelLogger channelLogger, Executor executor, String authority, int i) {
        this(defaultPort, proxyDetector, syncContext, serviceConfigParser, scheduledExecutorService, channelLogger, executor, authority);
    }
}
