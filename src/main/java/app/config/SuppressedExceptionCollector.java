/*
 * Adds each suppressed throwable to the list kept for its suppressor in a ThrowableMap.
 * Self-suppression is checked before null, so two null arguments throw IllegalArgumentException
 * rather than NullPointerException.
 */
package app.config;

import java.util.Objects;

import util.ThrowableMap;

/**
 * Records suppressed exceptions by the throwable that suppressed them.
 */
public final class SuppressedExceptionCollector extends SuppressedExceptionHandler {
    public final ThrowableMap suppressedByThrowable = new ThrowableMap(1);

    @Override
    public final void addSuppressed(Throwable th, Throwable th2) {
        ThrowableMap map;
        if (th2 == th) {
            throw new IllegalArgumentException("Self suppression is not allowed.", th2);
        }
        Objects.requireNonNull(th2, "The suppressed exception cannot be null.");
        map = this.suppressedByThrowable;
        map.get(th).add(th2);
    }
}
