/*
 * Ties a LifecycleCoroutineScopeImpl to its lifecycle. If the state is INITIALIZED or higher, impl
 * is added as an observer. Otherwise the lifecycle is DESTROYED, the only lower state, so the
 * scope's Job is cancelled at once.
 */
package app.livedata.coroutine

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class LifecycleRegister(private val scope: CoroutineScope, private val impl: LifecycleCoroutineScopeImpl) {

    fun register() {
        val currentState = impl.lifecycle.currentState
        if (currentState >= Lifecycle.State.INITIALIZED) {
            impl.lifecycle.addObserver(impl)
        } else {
            val context = scope.coroutineContext
            context.cancel()
        }
    }
}
