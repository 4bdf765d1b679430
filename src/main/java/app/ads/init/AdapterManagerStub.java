/*
 * Answers each adapter-manager call without effect. Every overridden method has an empty body, and
 * getAdapter returns null, so callers never receive an adapter whatever they pass.
 */
package app.ads.init;

import app.ads.remote.ServiceStubBase;
import app.ads.wrapper.AdapterCallback;
import app.ads.wrapper.ObjectWrapper;

public final class AdapterManagerStub extends ServiceStubBase {

    /**
     * The descriptor goes unchanged to ServiceStubBase, and nothing in this class reads it again.
     */
    public AdapterManagerStub(String remoteDescriptor) {
        super(remoteDescriptor);
    }

    @Override
    public final void onRequestAdapter(ObjectWrapper objectWrapper, int i) {

    }

    @Override
    public final void registerCallback(AdapterCallback adapterCallback) {

    }

    @Override
    public final void setObjectWrapperTarget(ObjectWrapper objectWrapper) {

    }

    /**
     * Callers must cope with null, since no descriptor yields an adapter.
     */
    @Override
    public final AdapterCallback getAdapter(String remoteDescriptor) {
        return null;
    }

    @Override
    public final void destroy() {

    }

    @Override
    public final synchronized void setActivity(ObjectWrapper initializationService) {

    }

    @Override
    public final void setAdUnitId(ObjectWrapper objectWrapper, String str) {

    }

    @Override
    public final void onPause(ObjectWrapper objectWrapper) {

    }
}
