/*
 * Wraps a context as a Closeable scope. Closing it cancels the context's Job and its children, so
 * use {} ends every coroutine launched in the scope.
 */
package app.livedata.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

internal class ScopeCloser(private val context: CoroutineContext) : Closeable, CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = context

    override fun close() {
        context.cancel()
    }
}
