/*
 * Contract that pairs a boolean switch with a long setting, as AttributionFlags implements with
 * its cache flags.
 */
package app.config;

public interface LongFlags {
    boolean isEnabled();

    long getValue();
}
