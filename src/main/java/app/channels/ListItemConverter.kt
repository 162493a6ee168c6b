/*
 * Wraps each item of the data set's snapshot as Pair(0, item) on the IO dispatcher. The list is
 * mutable so callers can insert header pairs in front.
 */
package app.channels

import app.binding.DataSetManager
import com.lorrenia.list.YouTubeListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListItemConverter(private val source: DataSetManager<YouTubeListItem>) {
    suspend fun convert(): MutableList<Pair<Int, Any>> {
        return withContext(Dispatchers.IO) {
            source.snapshot().map {
                Pair(0, it)
            }.toMutableList()
        }
    }
}
