/*
 * A sorted array map whose makeImmutable first wraps the list value of every repeated-field key in
 * an unmodifiable view. It then hands off to the base class.
 */
package app.config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class UnmodifiableFieldMap extends SortedArrayMap {
    public UnmodifiableFieldMap(int arraySize) {
        super(arraySize, null);
    }

    @Override
    public final void makeImmutable() {
        // Skipped once the map is already immutable, so lists are never wrapped twice.
        if (!immutable) {
            // Array entries and overflow entries are stored apart, so both loops are needed to
            // cover every repeated field.
            for (int i = 0; i < arrayEntryCount(); i++) {
                Map.Entry entry = arrayEntryAt(i);
                if (((FieldDescriptorLite) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
            for (Map.Entry entry : overflowEntries()) {
                if (((FieldDescriptorLite) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
        }
        // Runs on every call, after any wrapping.
        super.makeImmutable();
    }
}
