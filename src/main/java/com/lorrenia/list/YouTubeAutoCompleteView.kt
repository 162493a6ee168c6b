/*
 * Loads the mobile YouTube site in a WebView and scrapes its search suggestions.
 * getAutoCompleteResult injects a polling script that reads the search dropdown and reports the
 * entries to the AutoCompleteBridge registered at construction. keywordList, autoCompleteUnit and
 * timeoutAttatched are plain state held on the view, and isForeground follows onResume and
 * onPause.
 */
package com.lorrenia.list

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import app.channels.AutoCompleteBridge
import app.channels.BasicChromeClient
import app.channels.YouTubeWebViewClient
import com.lorrenia.widget.AcceptLanguageWebView

@SuppressLint("SetJavaScriptEnabled")
class YouTubeAutoCompleteView(context: Context, attrs: AttributeSet?) :
    AcceptLanguageWebView(context, attrs) {
    var timeoutAttatched = false
    var isForeground = true
    val keywordList = mutableListOf<String>()
    var autoCompleteUnit: ((List<String>) -> Unit)? = null

    init {
        webChromeClient = BasicChromeClient()
        webViewClient = YouTubeWebViewClient(this)

        // The JavaScript name must stay YouTubeSearchBridge, because the injected polling script
        // calls YouTubeSearchBridge.onQueryResult.
        addJavascriptInterface(AutoCompleteBridge(this), "YouTubeSearchBridge")
        loadUrl("https://m.youtube.com/")
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Each dropdown entry keeps only the text before its first newline, so a two-line item yields
     * just its first line. The list is sent as a JSON string every 200 ms, but only while it is
     * non-empty.
     */
    fun getAutoCompleteResult() {
        // Polls the search dropdown and hands the suggestions to the bridge
        val jsScript = "new function() {try { clearInterval(queryResultInterval) } catch (e) { }var queryResultInterval = setInterval(function() {   try {       var autoCompleteList = [];       document.querySelectorAll('.searchbox-dropdown li[role=presentation]').forEach(function(item){           var indexOf = item.innerText.indexOf('\\n');           if (indexOf == -1) {               autoCompleteList.push(item.innerText);           } else {               autoCompleteList.push(item.innerText.substring(0, indexOf));           }       });       if(autoCompleteList.length > 0){           YouTubeSearchBridge.onQueryResult(JSON.stringify(autoCompleteList));       }   } catch (e) {  }}, 200);}"
        Log.v("uno", "스크립트 : javascript:$jsScript")
        loadUrl("javascript:$jsScript")
    }

    override fun onResume() {
        super.onResume()
        isForeground = true
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
    }
}
