// Stand-in for the Play services measurement bundle-receiver interface (play-services-measurement is
// not served), under the name app/config gives it.
package app.config;

import android.os.Bundle;

public interface BundleReceiver {
    void onBundleReceived(Bundle bundle);
}
