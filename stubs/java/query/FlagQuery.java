// Stand-in for the Play services Phenotype content query (play-services-measurement is not served),
// under its R8 name: reads the key and value rows of ContentProviderFlags' uri into a map.
package query;

import android.database.Cursor;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.Map;

import app.config.ContentProviderFlags;

public final class FlagQuery {
    private final ContentProviderFlags flags;

    public FlagQuery(ContentProviderFlags flags) {
        this.flags = flags;
    }

    public Map<String, String> get() {
        Cursor cursor = flags.resolver.query(flags.uri, ContentProviderFlags.PROJECTION, null, null, null);
        if (cursor == null) {
            return Collections.emptyMap();
        }
        try {
            Map<String, String> map = new ArrayMap<>(cursor.getCount());
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getString(1));
            }
            return map;
        } finally {
            cursor.close();
        }
    }
}
