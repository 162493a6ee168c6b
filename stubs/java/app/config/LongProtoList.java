// Stand-in for protobuf-lite's Internal.LongList as shaded into Play services measurement (not
// served), under the name app/config/LongArrayList gives it.
package app.config;

public interface LongProtoList extends ProtoList {
}
