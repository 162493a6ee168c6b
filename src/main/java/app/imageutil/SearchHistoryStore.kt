/*
 * Keeps up to 20 search entries, newest first, as a JSON array of keyword, type and date objects
 * under the search.history preference key. Every change reads the whole list, edits it and writes
 * the whole array back.
 */
package app.imageutil

import android.content.Context
import com.lorrenia.provider.PrefProvider
import org.json.JSONArray
import org.json.JSONObject

object SearchHistoryStore {
    /**
     * New entries go to index 0. When that makes 21 entries, the one at index 20, the oldest, is
     * dropped. Entries with the same keyword are not merged.
     */
    fun addSearchHistory(context: Context, searchHistory: SearchHistory) {
        val prefs = PrefProvider.Companion
        val list = getSearchHistory(context)
        list.add(0, searchHistory)
        if (list.size > 20) {
            list.removeAt(20)
        }
        val jsonArray = JSONArray()
        for (s in list) {
            val json = JSONObject()
            json.put("keyword", s.keyword)
            // The enum name is stored and read back with valueOf, so renaming a SearchType
            // constant breaks reading saved entries.
            json.put("type", s.type.toString())
            json.put("date", s.date)
            jsonArray.put(json)
        }
        prefs.putString(context, "search.history", jsonArray.toString())
    }

    /**
     * Returns a new mutable list on each call; a missing key gives an empty list.
     */
    fun getSearchHistory(context: Context): MutableList<SearchHistory> {
        val prefs = PrefProvider.Companion
        val jsonString = prefs.getString(context, "search.history", null)
        val list = mutableListOf<SearchHistory>()
        if (jsonString != null) {
            val jsonArray = JSONArray(jsonString)
            val size = jsonArray.length()
            if (size > 0) {
                for (i in 0 until size) {
                    val json = jsonArray.getJSONObject(i)
                    val keyword = json.getString("keyword")
                    val type = json.getString("type")
                    val searchType = SearchHistory.SearchType.valueOf(type)
                    val date = json.getLong("date")
                    list.add(SearchHistory(keyword, searchType, date))
                }
            }
        }
        return list
    }

    /**
     * remove uses keyword-only equality, so it deletes the first entry with the same keyword,
     * whatever its type or date.
     */
    fun removeSearchHistory(context: Context, searchHistory: SearchHistory) {
        val list = getSearchHistory(context)
        list.remove(searchHistory)
        val prefs = PrefProvider.Companion
        val jsonArray = JSONArray()
        for (s in list) {
            val json = JSONObject()
            json.put("keyword", s.keyword)
            json.put("type", s.type.toString())
            json.put("date", s.date)
            jsonArray.put(json)
        }
        prefs.putString(context, "search.history", jsonArray.toString())
    }
}
