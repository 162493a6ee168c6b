package app.coroutines

/**
 * Base class for [CoroutineContext.Element] implementations.
 */
public abstract class AbstractCoroutineContextElement(public override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
