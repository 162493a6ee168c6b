// Stand-in for firebase-crashlytics' analytics event receiver under its R8 name (firebase-crashlytics
// is not served): the one method app/crashlytics/AnalyticsMessageListener calls.
package a9;

import android.os.Bundle;

public interface b_2 {
    void d(String name, Bundle params);
}
