/*
 * Single boolean check that implementations expose through isEnabled.
 */
package app.config;

public interface BooleanSource {
    boolean isEnabled();
}
