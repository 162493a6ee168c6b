// Stand-in for protobuf-lite's Internal.ProtobufList as shaded into Play services measurement (not
// served), under the name app/config gives it.
package app.config;

public interface ProtoList {
    ProtoList mutableCopyWithCapacity(int capacity);
}
