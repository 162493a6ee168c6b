/*
 * Lets a running block publish values into its CoroutineLiveData.
 */
package app.livedata.coroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class LiveDataScopeImpl<T>(private var target: CoroutineLiveData<T>, context: CoroutineContext) : LiveDataScope<T> {

    /**
     * Main.immediate is added last, so it overrides any dispatcher in context. emit therefore
     * always sets the value on the main thread, with no redispatch if it is already there.
     */
    private val context: CoroutineContext = context + Dispatchers.Main.immediate

    override suspend fun emit(value: T) = withContext(context) {
        target.clearSource()
        target.value = value
    }

    /**
     * Reads the value directly, without switching threads.
     */
    override fun getLatestValue(): T? {
        return target.value
    }
}
