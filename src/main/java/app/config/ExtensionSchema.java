/*
 * Abstract operations for reading, writing, parsing and clearing the extension fields of a
 * message. Callers pass message objects, entries, a registry and a field number, and subclasses
 * supply the storage behind ExtensionSet.
 */
package app.config;

import java.util.Map;

public abstract class ExtensionSchema<T extends FieldDescriptorLite<T>> {
    public abstract int entrySize(Map.Entry<?, ?> entry);

    public abstract Object parseExtension(com.google.android.gms.internal.measurement.d1_2 registry, ProtoMessage defaultInstance, int number);

    public abstract ExtensionSet<T> getExtensions(Object message);

    public abstract void serialize(ProtoWriter writer, Map.Entry<?, ?> entry);

    public abstract boolean hasExtensions(ProtoMessage message);

    public abstract ExtensionSet<T> getMutableExtensions(Object message);

    public abstract void clearExtensions(Object message);
}
