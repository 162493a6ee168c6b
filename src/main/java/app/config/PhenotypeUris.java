/*
 * Builds content URIs under the phenotype authority, one per configuration name, and keeps each in
 * a static cache so repeated lookups return the same Uri object.
 */
package app.config;

import android.net.Uri;

import androidx.collection.ArrayMap;

public final class PhenotypeUris {
    public static final ArrayMap<String, Uri> URI_CACHE = new ArrayMap<>();

    /**
     * Synchronized on the class, so the cache check and the put act as one step; entries are never
     * removed.
     */
    public static synchronized Uri buildUri(String conf) {
        Uri uri = URI_CACHE.getOrDefault(conf, null);
        if (uri != null)
            return uri;
        // Uri.encode escapes reserved characters but leaves letters, digits and dots, so
        // "com.google.android.gms.measurement" is appended unchanged.
        String encoded = String.valueOf(Uri.encode(conf));
        int length = encoded.length();
        String s = "content://com.google.android.gms.phenotype/";
        if (length != 0) {
            s = s.concat(encoded);
        } else {
            s = new String(s);
        }
        uri = Uri.parse(s);
        URI_CACHE.put(conf, uri);
        return uri;
    }
}
