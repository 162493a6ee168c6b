/*
 * Stores extension field values in a SmallFieldMap keyed by descriptor, type-checks them in
 * setField and merges them in mergeFromEntry. Its static helpers compute encoded sizes:
 * computeFieldSize picks a packed, tagged-repeated or singular layout and delegates to
 * computeElementSizeWithTag and computeSingularSize, and computeMessageSetItemSize adds fixed
 * framing around a singular message. Two flags are shared state: hasLazyValues makes entryIterator
 * wrap entries, and immutable makes makeImmutable run only once.
 */
package app.config;

import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.internal.measurement.q1_2;
import com.google.android.gms.internal.measurement.zzhi;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;

/**
 * Extension field values, keyed by their descriptors.
 */
public final class ExtensionSet<T extends ExtensionDescriptor<T>> {
    /**
     * Shared empty set from the boolean constructor, so its map has capacity 0 and is frozen as
     * soon as the class loads.
     */
    public static final ExtensionSet<?> DEFAULT_INSTANCE = new ExtensionSet<>(true);
    /**
     * Holds entries in two parts, array entries and overflow entries; clone and isInitialized walk
     * both parts, in that order.
     */
    public final SmallFieldMap<T, Object> fields;
    /**
     * Set by setField when a LazyFieldValue is stored and copied by clone; nothing here clears it.
     */
    public boolean hasLazyValues = false;
    /**
     * Guards makeImmutable so the map is frozen at most once.
     */
    public boolean immutable;

    public ExtensionSet() {
        int i = SmallFieldMap.DEFAULT_CAPACITY;
        this.fields = new UnmodifiableFieldMap(16);
    }

    /**
     * Adds the zzhi.G tag size of the field number to computeSingularSize; for GROUP the tag size
     * is doubled before it is added.
     */
    public static int computeElementSizeWithTag(p1_2 fieldType, int number, Object obj) {
        int tagSize = zzhi.G(number);
        if (fieldType == p1_2.GROUP) {
            LiteMessage message = (LiteMessage) obj;
            if (message instanceof BaseMessage) {
                BaseMessage baseMessage = (BaseMessage) message;
            }
            tagSize <<= 1;
        }
        return computeSingularSize(fieldType, obj) + tagSize;
    }

    /**
     * Packed repeated values are summed without tags, then one tag and zzhi.O of the sum are
     * added, so three DOUBLE values give 24 + zzhi.G(number) + zzhi.O(24). Unpacked repeated
     * values each carry their own tag, so an empty list gives 0.
     */
    public static int computeFieldSize(ExtensionDescriptor<?> descriptor, Object obj) {
        p1_2 type = descriptor.getLiteType();
        int number = descriptor.getNumber();
        if (descriptor.isRepeated()) {
            int size = 0;
            if (descriptor.isPacked()) {
                for (Object value : (List) obj) {
                    size += computeSingularSize(type, value);
                }
                return size + (zzhi.G(number) + zzhi.O(size));
            }
            for (Object value : (List) obj) {
                size += computeElementSizeWithTag(type, number, value);
            }
            return size;
        }
        return computeElementSizeWithTag(type, number, obj);
    }

    /**
     * MutableValue is copied through copy(), and byte[] becomes a new array of equal length (an
     * empty array gives a new empty array). Any other value comes back as the same reference.
     */
    public static Object copyValue(Object obj) {
        Object copy = null;
        if (obj instanceof MutableValue) {
            return ((MutableValue) obj).copy();
        }
        if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            copy = new byte[bytes.length];
            System.arraycopy(bytes, 0, copy, 0, bytes.length);
        }
        if (copy == null) {
            return obj;
        }
        return copy;
    }

    /**
     * Throws IllegalArgumentException when obj does not fit the Java type behind fieldType.e; a
     * null obj fails first with NullPointerException. Byte strings accept ByteData or byte[],
     * enums accept Integer or Sized, messages accept LiteMessage or LazyFieldValue.
     */
    public static void verifyType(p1_2 fieldType, Object obj) {
        boolean z;
        Charset charset = InternalUtil.CHARSET;
        Objects.requireNonNull(obj);
        switch (fieldType.e) {
            case INT:
                z = obj instanceof Integer;
                break;
            case LONG:
                z = obj instanceof Long;
                break;
            case FLOAT:
                z = obj instanceof Float;
                break;
            case DOUBLE:
                z = obj instanceof Double;
                break;
            case BOOLEAN:
                z = obj instanceof Boolean;
                break;
            case STRING:
                z = obj instanceof String;
                break;
            case BYTE_STRING:
                if ((obj instanceof ByteData) || (obj instanceof byte[])) {
                    z = true;
                    break;
                }
                z = false;
                break;
            case ENUM:
                if ((obj instanceof Integer) || (obj instanceof Sized)) {
                    z = true;
                    break;
                }
                z = false;
                break;
            case MESSAGE:
                if ((obj instanceof LiteMessage) || (obj instanceof LazyFieldValue)) {
                    z = true;
                    break;
                }
                z = false;
                break;
            default:
                z = false;
                break;
        }
        if (!z) {
            throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
        }
    }

    /**
     * Only message-typed entries are checked; all others give true. Every element of a repeated
     * message must be initialized, so an empty list passes. A singular LazyFieldValue counts as
     * initialized, and any other type throws IllegalArgumentException.
     */
    public static <T extends ExtensionDescriptor<T>> boolean isInitializedEntry(Map.Entry<T, Object> entry) {
        boolean initialized;
        ExtensionDescriptor descriptor = (ExtensionDescriptor) entry.getKey();
        if (descriptor.getLiteJavaType() == q1_2.MESSAGE) {
            if (descriptor.isRepeated()) {
                for (LiteMessage message : (List<LiteMessage>) entry.getValue()) {
                    if (!message.isInitialized()) {
                        return false;
                    }
                }
            } else {
                Object value = entry.getValue();
                if (value instanceof LiteMessage) {
                    initialized = ((LiteMessage) value).isInitialized();
                } else if (!(value instanceof LazyFieldValue)) {
                    throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
                } else {
                    initialized = true;
                }
                if (!initialized) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Gives the size without a tag. DOUBLE, FIXED64 and SFIXED64 give 8, FLOAT, FIXED32 and
     * SFIXED32 give 4, and BOOL gives 1; their casts still throw ClassCastException when the boxed
     * type is wrong. MESSAGE adds zzhi.O of the size to the size, but GROUP does not.
     */
    public static int computeSingularSize(p1_2 fieldType, Object obj) {
        switch (fieldType) {
            case DOUBLE:
                ((Double) obj).doubleValue();
                Logger logger = zzhi.b;
                return 8;
            case FLOAT:
                ((Float) obj).floatValue();
                Logger logger2 = zzhi.b;
                return 4;
            case INT64:
                return zzhi.I((Long) obj);
            case UINT64:
                return zzhi.I((Long) obj);
            case INT32:
                return zzhi.K((Integer) obj);
            case FIXED64:
                ((Long) obj).longValue();
                Logger logger3 = zzhi.b;
                return 8;
            case FIXED32:
                ((Integer) obj).intValue();
                Logger logger4 = zzhi.b;
                return 4;
            case BOOL:
                ((Boolean) obj).booleanValue();
                Logger logger5 = zzhi.b;
                return 1;
            case GROUP:
                LiteMessage groupMessage = (LiteMessage) obj;
                Logger logger6 = zzhi.b;
                return groupMessage.getSerializedSize();
            case MESSAGE:
                int serializedSize;
                if (obj instanceof LazyFieldValue) {
                    LazyField lazyField = (LazyFieldValue) obj;
                    Logger logger7 = zzhi.b;
                    serializedSize = lazyField.getSerializedSize();
                    return serializedSize + zzhi.O(serializedSize);
                }
                LiteMessage message = (LiteMessage) obj;
                Logger logger8 = zzhi.b;
                serializedSize = message.getSerializedSize();
                return serializedSize + zzhi.O(serializedSize);
            // ByteData is sized by zzhi.t for both STRING and BYTES; otherwise a String goes to
            // zzhi.s, and a byte[] counts its length plus zzhi.O of it.
            case STRING:
                if (obj instanceof ByteData) {
                    return zzhi.t((ByteData) obj);
                }
                return zzhi.s((String) obj);
            case BYTES:
                if (obj instanceof ByteData) {
                    return zzhi.t((ByteData) obj);
                }
                byte[] bytes = (byte[]) obj;
                Logger logger9 = zzhi.b;
                serializedSize = bytes.length;
                return serializedSize + zzhi.O(serializedSize);
            case UINT32:
                return zzhi.O((Integer) obj);
            case SFIXED32:
                ((Integer) obj).intValue();
                Logger logger10 = zzhi.b;
                return 4;
            case SFIXED64:
                ((Long) obj).longValue();
                Logger logger11 = zzhi.b;
                return 8;
            case SINT32:
                return zzhi.R((Integer) obj);
            case SINT64:
                return zzhi.N((Long) obj);
            // A Sized enum is sized from getSize() and a plain Integer from its own value, both
            // through zzhi.K.
            case ENUM:
                if (obj instanceof Sized) {
                    return zzhi.K(((Sized) obj).getSize());
                }
                return zzhi.K(((Integer) obj).intValue());
            default:
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }
    }

    /**
     * Frames a singular, unpacked message as zzhi.P(2, number) + 2 × zzhi.O(8) + zzhi.O(24) + size
     * + zzhi.O(size). Any other entry falls back to computeFieldSize. Lazy and parsed messages
     * take their size from different places.
     */
    public static int computeMessageSetItemSize(Map.Entry entry) {
        ExtensionDescriptor descriptor = (ExtensionDescriptor) entry.getKey();
        Object value = entry.getValue();
        if (descriptor.getLiteJavaType() != q1_2.MESSAGE || descriptor.isRepeated() || descriptor.isPacked()) {
            return computeFieldSize(descriptor, value);
        }
        if (value instanceof LazyFieldValue) {
            int headerSize = zzhi.P(2, ((ExtensionDescriptor) entry.getKey()).getNumber()) + (zzhi.O(8) << 1);
            int tagSize = zzhi.O(24);
            LazyField lazyField = (LazyFieldValue) value;
            int size = lazyField.getSerializedSize();
            return (zzhi.O(size) + size) + tagSize + headerSize;
        }
        int headerSize = zzhi.P(2, ((ExtensionDescriptor) entry.getKey()).getNumber()) + (zzhi.O(8) << 1);
        int tagSize = zzhi.O(24);
        LiteMessage message = (LiteMessage) value;
        int size = message.getSerializedSize();
        return (zzhi.O(size) + size) + tagSize + headerSize;
    }

    /**
     * Builds a new mutable set and passes every entry back through setField, so values are
     * type-checked again and repeated lists are copied into new ArrayLists, while singular values
     * are shared. The copy is mutable even when the source is frozen.
     */
    @Override
    public final Object clone() {
        ExtensionSet<T> extensionSet = new ExtensionSet();
        for (int i = 0; i < this.fields.arrayEntryCount(); i++) {
            Map.Entry<T, Object> entry = this.fields.arrayEntryAt(i);
            extensionSet.setField(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<T, Object> entry : this.fields.overflowEntries()) {
            extensionSet.setField(entry.getKey(), entry.getValue());
        }
        extensionSet.hasLazyValues = this.hasLazyValues;
        return extensionSet;
    }

    /**
     * A value that is not a LazyFieldValue is returned as stored, not as a copy.
     */
    public final Object getField(T t) {
        Object obj = this.fields.get(t);
        if (!(obj instanceof LazyFieldValue)) {
            return obj;
        }
        LazyFieldValue lazyValue = (LazyFieldValue) obj;
        int i = LazyFieldValue.DEFAULT_STATE;
        throw new NoSuchMethodError();
    }

    /**
     * Both equals and hashCode use only the field maps and ignore the two flags.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ExtensionSet) && this.fields.equals(((ExtensionSet) obj).fields);
        } else {
            return true;
        }
    }

    /**
     * Once the flag is set, any later call does nothing.
     */
    public final void makeImmutable() {
        if (!this.immutable) {
            this.fields.makeImmutable();
            this.immutable = true;
        }
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }

    /**
     * Repeated values are copied element by element and appended in place to the existing list, so
     * [1, 2] merged with [3] gives [1, 2, 3]. A singular message is copied when it is absent and
     * merged when it is present. Any other value is copied and replaces the old one.
     */
    public final void mergeFromEntry(Map.Entry<T, Object> entry) {
        ExtensionDescriptor descriptor = entry.getKey();
        Object value = entry.getValue();
        Object obj;
        if (value instanceof LazyFieldValue) {
            LazyFieldValue lazyValue = (LazyFieldValue) value;
            int i = LazyFieldValue.DEFAULT_STATE;
            throw new NoSuchMethodError();
        }
        Object field;
        if (descriptor.isRepeated()) {
            obj = getField((T) descriptor);
            if (obj == null) {
                obj = new ArrayList();
            }
            for (Object item : (List) value) {
                ((List) obj).add(copyValue(item));
            }
            ((SmallFieldMap) this.fields).putEntry(descriptor, obj);
        } else if (descriptor.getLiteJavaType() == q1_2.MESSAGE) {
            field = getField((T) descriptor);
            if (field == null) {
                obj = copyValue(value);
            } else {
                // A MutableValue is merged by the descriptor's mergeValues; otherwise the existing
                // message's builder is merged with the incoming message through internalMergeFrom.
                if (field instanceof MutableValue) {
                    obj = descriptor.mergeValues((MutableValue) field, (MutableValue) value);
                } else {
                    LiteMessage message = (LiteMessage) value;
                    obj = ((h1_2.b_2) descriptor.internalMergeFrom(((LiteMessage) field).toBuilder(), message)).q();
                }
            }
            ((SmallFieldMap) this.fields).putEntry(descriptor, obj);
        } else {
            field = copyValue(value);
            ((SmallFieldMap) this.fields).putEntry(descriptor, field);
        }
    }

    /**
     * When lazy values are present, the same entry set is returned wrapped in a LazyEntryIterator.
     */
    public final Iterator<Map.Entry<T, Object>> entryIterator() {
        if (this.hasLazyValues) {
            return new LazyEntryIterator<>(this.fields.entrySet().iterator());
        }
        return this.fields.entrySet().iterator();
    }

    /**
     * Stops at the first uninitialized entry, so an empty set counts as initialized.
     */
    public final boolean isInitialized() {
        boolean initialized;
        for (int i = 0; i < this.fields.arrayEntryCount(); i++) {
            initialized = isInitializedEntry(this.fields.arrayEntryAt(i));
            if (!initialized) {
                return false;
            }
        }
        for (Map.Entry<T, Object> entry : this.fields.overflowEntries()) {
            initialized = isInitializedEntry(entry);
            if (!initialized) {
                return false;
            }
        }
        return true;
    }

    /**
     * A repeated field must be given a List, which is copied into a new ArrayList before each
     * element is checked, so later changes to the caller's list are not seen; any other type
     * throws IllegalArgumentException. A singular value is checked and stored without a copy.
     */
    public final void setField(T t, Object obj) {
        if (t.isRepeated()) {
            if (obj instanceof List) {
                ArrayList list = new ArrayList((List) obj);
                int size = list.size();
                int i = 0;
                while (i < size) {
                    Object element = list.get(i);
                    i++;
                    verifyType(t.getLiteType(), element);
                }
                obj = list;
            } else {
                throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
            }
        } else {
            verifyType(t.getLiteType(), obj);
        }
        if (obj instanceof LazyFieldValue) {
            this.hasLazyValues = true;
        }
        this.fields.putEntry(t, obj);
    }

    /**
     * Starts with a map of capacity 0 and freezes it at once; the second makeImmutable call stops
     * at the flag.
     */
    public ExtensionSet(boolean immutableInstance) {
        int i = SmallFieldMap.DEFAULT_CAPACITY;
        this.fields = new UnmodifiableFieldMap(0);
        makeImmutable();
        makeImmutable();
    }
}
