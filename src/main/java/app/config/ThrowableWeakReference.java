/*
 * Weak reference to a Throwable that keys by identity: the hash is the referent's identity hash,
 * and equality means the same class, the same stored hash and the same referent.
 */
package app.config;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Objects;

public final class ThrowableWeakReference extends WeakReference<Throwable> {
    public final int identityHash;

    public ThrowableWeakReference(Throwable throwable, ReferenceQueue<Throwable> referenceQueue) {
        super(throwable, referenceQueue);
        Objects.requireNonNull(throwable, "The referent cannot be null");
        // Stored up front so hashCode stays stable after the referent is collected.
        this.identityHash = System.identityHashCode(throwable);
    }

    @Override
    public final boolean equals(Object obj) {
        // Only this exact class can be equal, not subclasses.
        if (obj == null || obj.getClass() != ThrowableWeakReference.class) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        ThrowableWeakReference throwableWeakReference = (ThrowableWeakReference) obj;
        // Compares referents by identity; once both have been cleared, two references with the
        // same stored hash compare equal, since both get() calls return null.
        return this.identityHash == throwableWeakReference.identityHash && get() == throwableWeakReference.get();
    }

    @Override
    public final int hashCode() {
        return this.identityHash;
    }
}
