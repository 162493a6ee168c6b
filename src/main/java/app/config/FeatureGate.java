/*
 * Declares a single boolean check that implementers answer on demand.
 */
package app.config;

public interface FeatureGate {
    boolean isEnabled();
}
