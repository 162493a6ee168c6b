/*
 * Read-only view of four boolean flag checks and one long value.
 */
package app.config;

public interface BooleanFlags {
    boolean isEnabled();

    boolean isAllowed();

    boolean isDisabled();

    boolean isSet();

    long getValue();
}
