/*
 * Declares two boolean queries, isEnabled and isActive, for implementers to answer.
 */
package app.config;

public interface Toggles {
  boolean isEnabled();

  boolean isActive();
}
