/*
 * A ValueGetter that also maps T to V, with a Delegate.
 */
package app.livedata.source

interface ValueSourceFactory<T : Any?, V> : ValueGetter<V>, (T) -> V {

    interface Delegate<T : Any?, V> : ValueSource<V>, (T) -> V

    fun getDelegate(): Delegate<T, V>
}
