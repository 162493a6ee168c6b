/*
 * Declares an empty generic class with type parameters K and V.
 */
package app.config;

public final class PairHolder<K, V> {
}
