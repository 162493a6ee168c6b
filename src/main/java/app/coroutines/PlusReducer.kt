/*
 * Merges one element into an accumulated context, replacing any element with the same key. It
 * keeps the ContinuationInterceptor as the newest node so lookups reach it first.
 */
package app.coroutines

internal object PlusReducer : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override fun invoke(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        val removed = acc.minusKey(element.key)
        if (removed === EmptyCoroutineContext) return element
        // Keeps the interceptor last in the context so that it is found first.
        val interceptor = removed[ContinuationInterceptor]
        return if (interceptor == null) CombinedContext(removed, element) else {
            val left = removed.minusKey(ContinuationInterceptor)
            // If the interceptor was the only other element, the result is just the new element
            // followed by the interceptor.
            if (left === EmptyCoroutineContext) CombinedContext(element, interceptor) else
                CombinedContext(CombinedContext(left, element), interceptor)
        }
    }
}
