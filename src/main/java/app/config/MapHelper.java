/*
 * Declares operations on map values passed as plain Object: viewing, copying, merging, sizing,
 * immutability checks and metadata lookup.
 */
package app.config;

import java.util.Map;

public interface MapHelper {
    Map<?, ?> asMap(Object obj);
    Map<?, ?> asMutableMap(Object obj);
    int computeSize(int i, Object obj, Object obj2);
    boolean isImmutable(Object obj);
    Object mergeFrom(Object obj, Object obj2);
    MapMetadata<?, ?> metadataOf(Object obj);
    Object mutableCopy(Object obj);
    Object toImmutable(Object obj);
}
