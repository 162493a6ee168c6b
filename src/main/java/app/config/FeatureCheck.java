/*
 * Single boolean check with no arguments.
 */
package app.config;

public interface FeatureCheck {
    boolean check();
}
