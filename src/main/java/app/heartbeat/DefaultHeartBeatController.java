/*
 * Decides, for one SDK key, whether a heart beat is due now. It records both that key and the
 * shared global key in lazily created shared storage, and folds the two answers into one code.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

public class DefaultHeartBeatController implements HeartBeatController {
    public Provider<HeartBeatStorage> storageProvider;

    public DefaultHeartBeatController(final Context context) {
        storageProvider = new Lazy<>(() -> HeartBeatStorage.getInstance(context));
    }

    @Override
    public int getHeartBeatCode(String heartBeatKey) {
        final long currentMillis = System.currentTimeMillis();
        // Both checks use the same timestamp, so the SDK key and the global key are judged against
        // one clock reading.
        final boolean isSdkHeartBeat = storageProvider.get().tryRecordHeartBeat(heartBeatKey, currentMillis);
        final boolean isGlobalHeartBeat;
        final HeartBeatStorage storage = storageProvider.get();
        synchronized (storage) {
            isGlobalHeartBeat = storage.tryRecordHeartBeat(HeartBeatStorage.GLOBAL_KEY, currentMillis);
        }
        // 4: both, 3: global only, 2: sdk only, 1: none
        return isSdkHeartBeat ? isGlobalHeartBeat ? 4 : 2 : isGlobalHeartBeat ? 3 : 1;
    }
}
