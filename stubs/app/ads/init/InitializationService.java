// Stand-in for GMA's IMobileAdsSettingManager: the calls InitializationStub implements.
package app.ads.init;

import android.os.IInterface;

import java.util.List;

import app.ads.remote.AdapterListener;
import app.ads.wrapper.ObjectWrapper;

public interface InitializationService extends IInterface {
    void setInitializationListener(InitializationListener initializationListener);

    void config(ParcelableConfig config);

    void setAdapterListener(AdapterListener adapterListener);

    void initialize();

    List getAdapterList();

    void setAppVersion(String version);

    void setObjectWrapper(ObjectWrapper objectWrapper);
}
