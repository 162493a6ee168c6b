/*
 * Holds a message either as a parsed LiteMessage or as its serialized ByteSequence and fills in
 * the missing form on demand. Writes happen under the object's lock, with double-checked reads of
 * the volatile fields. getSerializedSize prefers the byte form, and getOrSetMessage installs the
 * given default with empty bytes when no message is set. getBytes serializes the message once and
 * caches the result. equals compares matching forms directly and otherwise forces the message form
 * on the side that lacks it.
 */
package app.config;

import com.google.android.gms.internal.measurement.zzij;

public class LazyField {
    public volatile LiteMessage message;
    public volatile ByteSequence bytes;

    static {
        com.google.android.gms.internal.measurement.d1_2.a();
    }

    public final int getSerializedSize() {
        // Bytes win when both forms exist; with neither set, the size is 0.
        if (this.bytes != null) {
            return this.bytes.size();
        }
        if (this.message != null) {
            return this.message.getSerializedSize();
        }
        return 0;
    }

    public final LiteMessage getOrSetMessage(LiteMessage defaultMessage) {
        if (this.message == null) {
            synchronized (this) {
                // The second check inside the lock stops two threads from both installing a
                // message.
                if (this.message == null) {
                    try {
                        // Never taken; keeps the parse exception declared for the catch below.
                        if (false) {
                            throw (zzij) null;
                        }
                        this.message = defaultMessage;
                        // Bytes are set to EMPTY together with the default message, so a later
                        // getBytes returns EMPTY instead of serializing the default.
                        this.bytes = ByteSequence.EMPTY;
                    } catch (zzij unused) {
                        this.message = defaultMessage;
                        this.bytes = ByteSequence.EMPTY;
                    }
                }
            }
        }
        return this.message;
    }

    public final ByteSequence getBytes() {
        if (this.bytes != null) {
            return this.bytes;
        }
        synchronized (this) {
            if (this.bytes != null) {
                return this.bytes;
            }
            // With no message either, the field caches EMPTY as its byte form.
            if (this.message == null) {
                this.bytes = ByteSequence.EMPTY;
            } else {
                this.bytes = this.message.toByteSequence();
            }
            return this.bytes;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LazyField)) {
            return false;
        }
        LazyField lazyField = (LazyField) obj;
        LiteMessageOrBuilder mine = this.message;
        LiteMessageOrBuilder theirs = lazyField.message;
        if (mine == null && theirs == null) {
            return getBytes().equals(lazyField.getBytes());
        }
        if (mine != null && theirs != null) {
            return mine.equals(theirs);
        }
        if (mine != null) {
            // Side effect: if the other field has no message, it is set to mine's default
            // instance, and that default is what gets compared.
            return mine.equals(lazyField.getOrSetMessage(mine.getDefaultInstanceForType()));
        }
        return getOrSetMessage(theirs.getDefaultInstanceForType()).equals(theirs);
    }

    @Override
    public int hashCode() {
        // A constant hash keeps equal objects hashing alike whatever form each holds, at the cost
        // of every instance sharing one bucket.
        return 1;
    }
}
