/*
 * A type that can produce a value of type T.
 */
package app.binding

interface Convertible<T> {
    fun convertTo(): T
}
