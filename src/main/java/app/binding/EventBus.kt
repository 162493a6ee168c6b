package app.binding

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The app-wide event bus. Events reach only the collectors active when they are posted.
 */
object EventBus {
    private val flow = MutableSharedFlow<Any>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val events: SharedFlow<Any> = flow.asSharedFlow()

    fun post(event: Any) {
        flow.tryEmit(event)
    }
}
