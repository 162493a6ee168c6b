/*
 * String list that also exposes raw elements, its backing list, writing and copying.
 */
package app.config;

import java.util.List;

public interface RawList extends List<String> {
    Object getRaw(int i);

    List<?> getUnderlyingList();

    void writeTo(ByteSequence bytes);

    RawList mutableCopy();
}
