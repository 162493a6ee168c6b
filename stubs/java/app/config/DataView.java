// Stand-in for protobuf-lite's MessageLiteOrBuilder as shaded into Play services measurement (not
// served), under the name app/config/CloneableList gives it.
package app.config;

public interface DataView {
}
