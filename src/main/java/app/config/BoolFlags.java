/*
 * Contract for a source that reports a feature as on or off through two separate queries.
 */
package app.config;

public interface BoolFlags {
    boolean isOn();
    boolean isOff();
}
