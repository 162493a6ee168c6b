package app.coroutines

/**
 * Key for context elements of a subtype [E] of the element type [B] of [baseKey].
 * Keys built on top of each other share the key of the outermost base.
 */
internal abstract class AbstractContextKey<B : CoroutineContext.Element, E : B> (
    baseKey: CoroutineContext.Key<B>,
    /**
     * Casts an element to [E], or returns `null` if it is not one.
     */
    private val safeCast: (element: CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {
    /**
     * A chain of keys collapses to its outermost base, e.g. C built on B built on A stores A.
     */
    private val topKey: CoroutineContext.Key<*> = if (baseKey is AbstractContextKey<*, *>) baseKey.topKey else baseKey
}
