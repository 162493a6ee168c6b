/*
 * Caches the key/value rows that a ContentResolver exposes at one Uri, keeping one shared instance
 * per Uri in the observers registry. getInstance builds and registers an instance on first use.
 * getFlagMap loads rows once through QueryRunner and FlagQuery into the volatile cache, and
 * getValue looks single keys up in that map. clearAll unregisters every instance's observer and
 * empties the registry.
 */
package app.config;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import query.FlagQuery;

public final class ContentProviderFlags implements ActivityMainBinding {
    /**
     * Guarded by the class lock, which both getInstance and the static synchronized clearAll hold.
     */
    public static final Map<Uri, ContentProviderFlags> observers = new ArrayMap<>();

    /**
     * Columns requested from the provider: the flag key and its value.
     */
    public static final String[] PROJECTION = {"key", "value"};

    public final Object lock = new Object();

    public final List<FlagsChangeListener> listeners = new ArrayList<>();
    public final ContentResolver resolver;
    /**
     * Field initialisers run before the constructor body, so the observer already exists when the
     * constructor registers it.
     */
    public final ContentObserver observer = new FlagsContentObserver(this);

    public volatile Map<String, String> cache;
    public final Uri uri;

    public ContentProviderFlags(ContentResolver contentResolver, Uri uri) {
        Objects.requireNonNull(contentResolver);
        Objects.requireNonNull(uri);
        this.resolver = contentResolver;
        this.uri = uri;
        // Passing false means only changes to this exact Uri, not to its descendants, reach the
        // observer.
        contentResolver.registerContentObserver(uri, false, observer);
    }

    public static ContentProviderFlags getInstance(ContentResolver contentResolver, Uri uri) {
        ContentProviderFlags phenotypeFlag;
        synchronized (ContentProviderFlags.class) {
            Map<Uri, ContentProviderFlags> map = observers;
            phenotypeFlag = (ContentProviderFlags) ((SimpleArrayMap) map).get(uri);
            if (phenotypeFlag == null) {
                // A SecurityException during registration caches nothing and the method returns
                // null, so callers must handle null, and a later call tries again.
                try {
                    phenotypeFlag = new ContentProviderFlags(contentResolver, uri);
                    ((SimpleArrayMap) map).put(uri, phenotypeFlag);
                } catch (SecurityException unused) {
                }
            }
        }
        return phenotypeFlag;
    }

    public static synchronized void clearAll() {
        // Every registered instance stops observing before the registry is cleared, so no orphaned
        // observer stays attached to the resolver.
        for (ContentProviderFlags phenotypeFlag : (Collection<ContentProviderFlags>) ((ArrayMap) observers).values()) {
            phenotypeFlag.resolver.unregisterContentObserver(phenotypeFlag.observer);
        }
        ((SimpleArrayMap) observers).clear();
    }

    public final Map<String, String> getFlagMap() {
        // Loaded lazily once, with double-checked locking; failures fall back to an empty map.
        Map<String, String> map = this.cache;
        if (map == null) {
            synchronized (this.lock) {
                map = this.cache;
                if (map == null) {
                    // The query reads from disk, so disk reads are permitted on this thread for
                    // its duration and the old policy is restored in finally.
                    StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
                    try {
                        map = (Map) QueryRunner.run(new FlagQuery(this));
                    } catch (IllegalStateException | SecurityException | SQLiteException e) {
                        Log.e("ConfigurationContentLoader", "PhenotypeFlag unable to load ContentProvider, using default values");
                        map = null;
                    } finally {
                        StrictMode.setThreadPolicy(allowThreadDiskReads);
                    }
                    // A failed load stores null, so the next call retries the query instead of
                    // keeping the failure.
                    this.cache = map;
                }
            }
        }
        return map != null ? map : Collections.emptyMap();
    }

    @Override
    public final Object getValue(String str) {
        // Returns null for a key the provider does not supply.
        return getFlagMap().get(str);
    }
}
