// Stand-in for protobuf-lite's MapEntryLite.Metadata as shaded into Play services measurement (not
// served), under the name app/config/MapHelper gives it; nothing here reads one.
package app.config;

public final class MapMetadata<K, V> {
}
