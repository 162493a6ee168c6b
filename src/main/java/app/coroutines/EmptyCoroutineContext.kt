/*
 * Every lookup returns null, and fold returns initial without calling operation.
 */
package app.coroutines

/**
 * The context with no elements.
 */
public object EmptyCoroutineContext : CoroutineContext, java.io.Serializable {
    public override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null
    public override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial
    /**
     * Adding returns the other context itself; removing any key returns this object.
     */
    public override fun plus(context: CoroutineContext): CoroutineContext = context
    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
    public override fun hashCode(): Int = 0
    public override fun toString(): String = "EmptyCoroutineContext"
}
