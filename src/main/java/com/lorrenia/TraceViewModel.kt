package com.lorrenia

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.imageutil.SearchHistory
import app.imageutil.SearchHistoryStore

/**
 * Keeps a trace of what was looked at in the search history.
 */
class TraceViewModel(application: Application) : AndroidViewModel(application) {
    fun addSearch(keyword: String) {
        SearchHistoryStore.addSearchHistory(
            getApplication(),
            SearchHistory(keyword, SearchHistory.SearchType.HISTORY, System.currentTimeMillis())
        )
    }
}
