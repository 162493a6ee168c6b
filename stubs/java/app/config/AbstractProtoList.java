// Stand-in for protobuf-lite's AbstractProtobufList as shaded into Play services measurement (not
// served), under the name app/config gives it: a list that can be frozen.
package app.config;

import java.util.AbstractList;

public abstract class AbstractProtoList<E> extends AbstractList<E> implements ProtoList {
    public boolean isMutable = true;

    public final void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
