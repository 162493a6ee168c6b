// Stand-in for protobuf-lite's Internal.BooleanList as shaded into Play services measurement (not
// served), under the name app/config/BooleanArrayList gives it.
package app.config;

public interface BooleanList extends ProtoList {
}
