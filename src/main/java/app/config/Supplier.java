/*
 * Generic source of a value with no arguments.
 */
package app.config;

public interface Supplier<T> {
    T get();
}
