/*
 * Source of a single long value read through getValue.
 */
package app.config;

public interface LongFlagSource {
    long getValue();
}
