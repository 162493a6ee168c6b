/*
 * Single boolean evaluation with no arguments.
 */
package app.config;

public interface FlagPredicate {
    boolean evaluate();
}
