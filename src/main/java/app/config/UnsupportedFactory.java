/*
 * Reports every class as unsupported, and getSchemaFor always throws IllegalStateException.
 */
package app.config;

/** Factory that supports no class. */
public final class UnsupportedFactory implements SchemaInfoFactory {
    @Override
    public final IndexedList getSchemaFor(Class<?> cls) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean isSupported(Class<?> cls) {
        return false;
    }
}
