// Stand-in for protobuf-lite's Schema as shaded into Play services measurement (not served), under the
// name app/config/IndexedList gives it; nothing here calls one.
package app.config;

public interface Schema<T> {
}
