// Stand-in for the Play services measurement service interface (play-services-measurement is not
// served), under the name app/config gives it: the calls its queued tasks make.
package app.config;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface MeasurementService {
    void onActivityDestroyed(IObjectWrapper activity, long timestamp);

    void onActivitySaveInstanceState(IObjectWrapper activity, BundleReceiver receiver, long timestamp);

    void onActivityStopped(IObjectWrapper activity, long timestamp);

    void beginAdUnitExposure(String adUnitId, long timestamp);

    void endAdUnitExposure(String adUnitId, long timestamp);

    void getCachedAppInstanceId(BundleReceiver receiver);

    void getCurrentScreenName(BundleReceiver receiver);

    void getMaxUserProperties(String origin, BundleReceiver receiver);

    void logHealthData(int level, String message, IObjectWrapper first, IObjectWrapper second, IObjectWrapper third);

    void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass, long timestamp);
}
