/*
 * Contract for a flag set that reports whether it is enabled and whether it is at its default;
 * FlagSupplier hands out instances.
 */
package app.config;

public interface Toggles2 {
    boolean isEnabled();

    boolean isDefault();
}
