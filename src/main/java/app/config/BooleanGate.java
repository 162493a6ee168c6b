/*
 * Single boolean check that implementations expose through isEnabled.
 */
package app.config;

public interface BooleanGate {
    boolean isEnabled();
}
