/*
 * Holds one key-value pair of a SortedEntryMap, ordered by its Comparable key and acting as a
 * standard Map.Entry for equals and hashCode. setValue asks the owning map to check mutability
 * before it replaces the value.
 */
package app.config;

import java.util.Map;

public final class SmallSortedEntry implements Comparable, Map.Entry {
    public final Comparable<Object> key;
    public Object value;
    public final SortedEntryMap owner;

    public SmallSortedEntry(SortedEntryMap owner, Map.Entry entry) {
        this(owner, (Comparable) entry.getKey(), entry.getValue());
    }

    public SmallSortedEntry(SortedEntryMap owner, Comparable<Object> comparable, Object obj) {
        this.owner = owner;
        this.key = comparable;
        this.value = obj;
    }

    @Override
    public final int compareTo(Object obj) {
        // Compares keys only, so entries with equal keys and different values order as equal. A
        // null key throws NullPointerException here, although equals and hashCode accept null.
        return this.key.compareTo(((SmallSortedEntry) obj).key);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any Map.Entry can match, not just this class, so equality with entries from other maps
        // follows the usual entry rule.
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        if (this.key == null) {
            if (entry.getKey() != null) {
                return false;
            }
        } else if (!this.key.equals(entry.getKey())) {
            return false;
        }
        if (this.value == null) {
            if (entry.getValue() != null) {
                return false;
            }
        } else if (!this.value.equals(entry.getValue())) {
            return false;
        }
        return true;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        int hashCode = this.key == null ? 0 : this.key.hashCode();
        if (this.value != null) {
            i = this.value.hashCode();
        }
        // XORs the key and value hashes, counting null as 0, as the Map.Entry contract requires.
        // For example, key hash 5 and value hash 3 give 6.
        return i ^ hashCode;
    }

    @Override
    public final Object setValue(Object obj) {
        // The write comes after this check, so if checkMutable throws, the old value stays in
        // place.
        this.owner.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.key);
        String valueOf2 = String.valueOf(this.value);
        // Sizes the buffer exactly: the key text, one character for "=", then the value text. For
        // example, "ab" and "xyz" need 6 characters.
        StringBuilder stringBuilder = new StringBuilder((valueOf.length() + 1) + valueOf2.length());
        stringBuilder.append(valueOf);
        stringBuilder.append("=");
        stringBuilder.append(valueOf2);
        return stringBuilder.toString();
    }
}
