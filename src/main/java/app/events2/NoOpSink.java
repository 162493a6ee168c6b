/*
 * Exposes one shared SourceHandler instance whose handle method never returns normally on any
 * input.
 */
package app.events2;

import callback.Source;
import callback.SourceHandler;

import java.util.Objects;

public final class NoOpSink implements SourceHandler {
    // Always ends in a NullPointerException.
    @Override
    public final void handle(Source event) {
        Objects.requireNonNull(event);
        Objects.requireNonNull(null);
        throw null;
    }

    /**
     * One shared instance is enough because the class holds no state.
     */
    public static final SourceHandler instance = new NoOpSink();
}
