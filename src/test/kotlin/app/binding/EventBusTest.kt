/*
 * Checks that a collector of EventBus.events filtered to String skips a posted Int and gets the
 * String posted after it.
 */
package app.binding

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class EventBusTest {

    @Test
    fun aCollectorGetsTheEventsOfItsTypeInOrder() = runBlocking {
        // UNDISPATCHED runs the collector up to its first suspension at once, so it is already
        // collecting when the posts below happen.
        val received = async(start = CoroutineStart.UNDISPATCHED) {
            EventBus.events.filterIsInstance<String>().first()
        }

        EventBus.post(42)
        EventBus.post("second")

        assertEquals("second", received.await())
    }
}
