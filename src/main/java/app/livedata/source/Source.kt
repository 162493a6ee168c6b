/*
 * Shorter names for Kotlin reflection's KCallable and KProperty types.
 */
package app.livedata.source

typealias Source<R> = kotlin.reflect.KCallable<R>

typealias ValueGetter<V> = kotlin.reflect.KProperty<V>
