/*
 * Keeps at most one list view per tab in process-wide storage. Each view is built on the
 * application context, so it can outlive an activity. Callers get a view with getOrCreate and
 * place it with attachView, which first pulls the view from any old parent and clears its hooks.
 * Views are released with remove or destroyAll.
 */
package app.channels

import android.content.Context
import android.view.ViewGroup
import com.lorrenia.list.YouTubeListView
import com.lorrenia.list.YouTubeListView.ListTab
import java.util.EnumMap

object ListViewCache {
    private val views: MutableMap<ListTab, YouTubeListView> = EnumMap(ListTab::class.java)

    fun attachView(view: YouTubeListView, container: ViewGroup, onAttached: (YouTubeListView) -> Unit) {
        // Any exception from detaching, adding or the callback is swallowed, so onAttached may not
        // run.
        runCatching {
            detachView(view)
            container.addView(view, 0)
            onAttached(view)
        }
    }

    fun destroyAll() {
        views.values.forEach { view ->
            detachView(view)
            runCatching { view.destroy() }
        }
        views.clear()
    }

    fun detachView(view: YouTubeListView) {
        runCatching {
            (view.parent as? ViewGroup)?.removeView(view)
            view.setScrollYCallback(null)
            view.setAdapter(null)
            view.setRefreshLayout(null)
            view.setLoginContainer(null)
            view.setOnLoadingMore(null)
        }
    }

    fun getOrCreate(context: Context, tab: ListTab): YouTubeListView {
        return views.getOrPut(tab) {
            val view = YouTubeListView(context.applicationContext)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            view
        }
    }

    fun remove(tab: ListTab) {
        // Removing a tab detaches its view but does not destroy it, unlike destroyAll.
        views.remove(tab)?.let { detachView(it) }
    }
}
