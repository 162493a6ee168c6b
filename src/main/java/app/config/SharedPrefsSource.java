/*
 * Serves preference values from a cached SharedPreferences snapshot. Instances live in the static
 * INSTANCES map, guarded by the class lock. getValue loads prefs.getAll once under the instance
 * lock, with StrictMode allowing disk reads, and afterwards answers from the volatile cache.
 * unregisterAll removes each instance's change listener and empties the map.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import java.util.Map;

import androidx.collection.ArrayMap;

public final class SharedPrefsSource implements ActivityMainBinding {
    public static final Map<String, SharedPrefsSource> INSTANCES = new ArrayMap<>();
    public SharedPreferences prefs;
    public SharedPreferences.OnSharedPreferenceChangeListener listener;
    public Object lock;
    public volatile Map<String, ?> cache;

    public static SharedPrefsSource getInstance(Context context) {
        if (BuildChecks.isAtLeastNougat()) {
            throw null;
        }
        synchronized (SharedPrefsSource.class) {
            SharedPrefsSource sharedPrefsSource = (SharedPrefsSource) INSTANCES.get(null);
            if (sharedPrefsSource != null) {
                return sharedPrefsSource;
            }
            // StrictMode is relaxed for disk reads, and the finally block restores the previous
            // policy on every exit.
            StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
            try {
                // No instance can be created here; this always fails.
                throw null;
            } finally {
                StrictMode.setThreadPolicy(allowThreadDiskReads);
            }
        }
    }

    /**
     * Being static synchronized, this shares the class lock with the synchronized block in
     * getInstance.
     */
    public static synchronized void unregisterAll() {
        for (SharedPrefsSource source : INSTANCES.values()) {
            source.prefs.unregisterOnSharedPreferenceChangeListener(source.listener);
        }
        INSTANCES.clear();
    }

    @Override
    public final Object getValue(String key) {
        // Double-checked load: once the cache is set, the volatile read answers without locking.
        Map<String, ?> map = this.cache;
        if (map == null) {
            synchronized (this.lock) {
                map = this.cache;
                if (map == null) {
                    StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
                    try {
                        // The whole preference map is read once and reused for every later key
                        // lookup.
                        map = this.prefs.getAll();
                        this.cache = map;
                    } finally {
                        StrictMode.setThreadPolicy(allowThreadDiskReads);
                    }
                }
            }
        }
        // A key that is absent from the snapshot yields null.
        return map != null ? map.get(key) : null;
    }
}
