/*
 * Keeps, per key, the time of the last recorded heart beat in the private FirebaseAppHeartBeat
 * shared preferences. One lazily created process-wide instance is shared by all callers.
 */
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

public class HeartBeatStorage {
    public static final String FILE_NAME = "FirebaseAppHeartBeat";
    public static final String GLOBAL_KEY = "fire-global";
    public final SharedPreferences prefs;
    public static HeartBeatStorage instance;

    public HeartBeatStorage(final Context context) {
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized HeartBeatStorage getInstance(Context context) {
        if (instance == null) {
            instance = new HeartBeatStorage(context);
        }
        return instance;
    }

    /**
     * Returns true and stores the time on the first sighting of a key, or once 86,400,000 ms have
     * passed; for example, last at 1,000 and now at 86,401,000 qualifies. apply writes to disk
     * asynchronously.
     */
    public synchronized boolean tryRecordHeartBeat(String key, long currentMillis) {
        if (!prefs.contains(key)) {
            prefs.edit().putLong(key, currentMillis).apply();
            return true;
        }
        // a key is recorded again only once a day has passed
        if (currentMillis - prefs.getLong(key, -1L) >= 24 * 3600 * 1000) {
            prefs.edit().putLong(key, currentMillis).apply();
            return true;
        }
        return false;
    }
}
