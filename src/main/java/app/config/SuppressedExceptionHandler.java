/*
 * Abstract hook that attaches one throwable to another as suppressed.
 */
package app.config;

public abstract class SuppressedExceptionHandler {
    public abstract void addSuppressed(Throwable throwable, Throwable suppressed);
}
