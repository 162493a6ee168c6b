// Stand-in for protobuf-lite's PrimitiveNonBoxingCollection marker as shaded into Play services
// measurement (not served), under the name app/config/LongArrayList gives it.
package app.config;

public interface NonBoxingCollection {
}
