package app.channels

import com.lorrenia.list.YouTubeListItem
import com.lorrenia.list.YouTubeListView

class QueryResultUpdater(
    private val listView: YouTubeListView,
    private val items: ArrayList<YouTubeListItem>
) {
    suspend fun update() {
        // Add items to the list and update UI
        listView.elevation = if (items.size > 0) {
            listView.dataSet.addAll(items)

            // Keep a single item per video id
            listView.dataSet.distinctBy(ItemFieldAccessor)

            0f
        }
        else {
            1f
        }
        // Every data item becomes a row of view type 0, after any de-duplication by video id.
        val viewItems = ListItemConverter(listView.dataSet).convert()

        // Prepend the header items of the current tab
        if (listView.tab == YouTubeListView.ListTab.RECOMMEND) {
            // The header is refreshed before the emptiness check, so fresh header items can still
            // be prepended.
            if (listView.headerUpdatePending) {
                listView.updateHeader()
            }
            if (listView.recommendHeaderItems.isNotEmpty()) {
                // Index 0 puts the header above all type 0 rows; type 1 marks recommend headers
                // and type 2 marks subscription headers.
                viewItems.add(0, Pair(1, listView.recommendHeaderItems))
            }
        }
        if (listView.tab == YouTubeListView.ListTab.SUBSCRIPTIONS) {
            if (listView.channels.isNotEmpty()) {
                viewItems.add(0, Pair(2, listView.channels))
            }
        }

        // Update list
        listView.getAdapter()?.invoke(viewItems)
    }
}
