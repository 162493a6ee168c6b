/*
 * Holds a list shared between coroutines, with suspend methods that add, clear and deduplicate its
 * items and a plain method that returns a copy. The mutex orders the suspend mutations against
 * each other, and the monitor on the list guards every read and write so snapshot can run without
 * suspending.
 */
package app.binding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class DataSetManager<T> {

    private val mutex = Mutex()
    private val items = mutableListOf<T>()

    suspend fun addAll(list: List<T>) {
        withContext(Dispatchers.IO) {
            list.forEach { item ->
                withContext(Dispatchers.IO) {
                    // The lock is taken per item, so another call such as clear can run between
                    // two items of the same batch.
                    mutex.withLock {
                        synchronized(items) { items.add(item) }
                    }
                }
            }
        }
    }
    suspend fun clear() {
        withContext(Dispatchers.IO) {
            mutex.withLock {
                synchronized(items) { items.clear() }
            }
        }
    }

    /**
     * Takes only the monitor, not the mutex, so calling it while holding the mutex in distinctBy
     * does not deadlock on the non-reentrant Mutex.
     */
    fun snapshot() = synchronized(items) { items.toList() }

    suspend fun distinctBy(getDistinctElementBy: (T) -> Any?) {
        withContext(Dispatchers.IO) {
            mutex.withLock {
                val distinctSet = mutableSetOf<Any?>()
                // Set.add returns false for a repeated key, so the first element with each key is
                // kept; keys a, b, a keep the first two elements.
                val newList = snapshot().filter { elem ->
                    distinctSet.add(getDistinctElementBy(elem))
                }.toList()

                // Clearing and re-adding happen inside the lock, so no other call runs between them.
                synchronized(items) {
                    items.clear()
                    items.addAll(newList)
                }
            }
        }
    }

}
