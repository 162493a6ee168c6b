/*
 * Receives autocomplete suggestions from page script as a JSON string array and, on the view's
 * bridge handler, replaces the view's keyword list and posts an AutoCompleteTask, but only when
 * the suggestions differ from the current list.
 */
package app.channels

import android.webkit.JavascriptInterface
import com.lorrenia.list.YouTubeAutoCompleteView
import org.json.JSONArray
import org.json.JSONException

class AutoCompleteBridge(private val view: YouTubeAutoCompleteView) {

    @JavascriptInterface
    @Throws(JSONException::class)
    fun onQueryResult(json: String?) {
        if (!view.isForeground) {
            return
        }

        val keywords = ArrayList<String>()
        val array = JSONArray(json)
        val size = array.length()
        if (size > 0) {
            var i = 0
            while (true) {
                keywords.add(array.getString(i++))
                if (i >= size) {
                    break
                }
            }
        }

        // The list is compared and swapped on the handler's thread. Same size plus mutual
        // containsAll counts as unchanged, so ["a","b"] against ["b","a"] posts nothing.
        view.bridgeHandler.post {
            if (keywords.size != view.keywordList.size ||
                    !keywords.containsAll(view.keywordList) ||
                    !view.keywordList.containsAll(keywords)) {
                view.keywordList.clear()
                view.keywordList.addAll(keywords)
                view.bridgeHandler.post(AutoCompleteTask(view, 0))
            }
        }
    }

}
