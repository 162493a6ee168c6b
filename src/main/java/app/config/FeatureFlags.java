/*
 * Declares two boolean queries; FlagProvider2 reads isEnabled.
 */
package app.config;

public interface FeatureFlags {
  boolean isEnabled();

  boolean isActive();
}
