/*
 * Marker whose type parameter is bound to a SelfBounded of itself, for example class X implements
 * SelfBounded<X>.
 */
package app.util2;

public interface SelfBounded<T extends SelfBounded<T>> {
}
