package app.coroutines

/**
 * Set of [Element]s, each looked up by its [Key].
 */
public interface CoroutineContext {
    /**
     * Accumulates the elements of this context starting with [initial] and applying [operation]
     * to the accumulator and each element.
     */
    public fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /**
     * Returns the element with the given [key] from this context or `null`.
     */
    public operator fun <E : Element> get(key: Key<E>): E?

    /**
     * Returns a context containing elements from this context, but without an element with
     * the specified [key].
     */
    public fun minusKey(key: Key<*>): CoroutineContext

    /**
     * Returns a context containing elements from this context and elements from  other [context].
     * The elements from this context with the same key as in the other one are dropped.
     */
    public operator fun plus(context: CoroutineContext): CoroutineContext

    /**
     * Key for the elements of [CoroutineContext]. [E] is a subtype of [Element] that can be stored
     * in this context element.
     */
    public interface Key<E : Element>

    /**
     * An element of the [CoroutineContext]. An element of the coroutine context is a singleton context by itself.
     */
    public interface Element : CoroutineContext {
        /**
         * A key of this coroutine context element.
         */
        public val key: Key<*>

        /**
         * Keys are compared with ==, so the cast holds only while each key is used by one element
         * type.
         */
        @Suppress("UNCHECKED_CAST")
        public override operator fun <E : Element> get(key: Key<E>): E? =
            if (this.key == key) this as E else null

        /**
         * A single element is passed to the operation exactly once.
         */
        public override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        /**
         * Removing the element's own key leaves the empty context; any other key returns this
         * unchanged.
         */
        public override fun minusKey(key: Key<*>): CoroutineContext =
            if (this.key == key) EmptyCoroutineContext else this

        /**
         * Adding the empty context is a no-op; otherwise each incoming element is folded onto this
         * one, so the incoming element wins on a duplicate key.
         */
        public override operator fun plus(context: CoroutineContext): CoroutineContext =
            if (context === EmptyCoroutineContext) this else context.fold(this, PlusReducer)
    }
}
