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
                    mutex.withLock {
                        items.add(item)
                    }
                }
            }
        }
    }
    suspend fun clear() {
        withContext(Dispatchers.IO) {
            mutex.withLock {
                items.clear()
            }
        }
    }

    fun snapshot() = items.toList()

    suspend fun distinctBy(getDistinctElementBy: (T) -> Any?) {
        withContext(Dispatchers.IO) {
            val newList = mutex.withLock {
                val distinctSet = mutableSetOf<Any?>()
                // The first element for each key is kept, and later duplicates are dropped.
                snapshot().filter { elem ->
                    distinctSet.add(getDistinctElementBy(elem))
                }.toList()
            }

            // Clearing and re-adding happen outside the lock, so other calls can run between them.
            clear()
            addAll(newList)
        }
    }

}
