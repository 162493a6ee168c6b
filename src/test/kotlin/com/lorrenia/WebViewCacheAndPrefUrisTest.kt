/*
 * Checks three storage behaviours of the app. Destroying MainActivity removes the WebView data
 * directory and the WebView cache while other cache folders stay. The pref content provider
 * writes, reads and deletes values under a percent-encoded key. A saved change-notice cache
 * returns its link with the percent signs intact.
 */
package com.lorrenia

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.imageutil.AppPreferences
import com.lorrenia.response.AppChangeNotice
import com.lorrenia.response.AppChangeNoticeCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WebViewCacheAndPrefUrisTest {
    @get:Rule val screens = ScreenCleanup()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun closingTheMainScreenClearsOnlyTheWebViewCaches() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val dataDir = context.cacheDir.parentFile!!
        // The Default subfolder makes the tree non-empty; the test keeps its parent so it can
        // check that the whole app_webview folder is gone.
        val appWebView = File(dataDir, "app_webview_com.lorrenia/Default").apply { mkdirs() }.parentFile!!
        // Likewise, the WebView folder under cacheDir is kept so the check covers the folder, not
        // just its Cache child.
        val webViewCache = File(context.cacheDir, "WebView/Cache").apply { mkdirs() }.parentFile!!
        // A sibling cache folder that must survive, showing that the cleanup targets only the
        // WebView folders.
        val kept = File(context.cacheDir, "image_cache").apply { mkdirs() }

        // Built without an intent; setup() followed by destroy() runs onDestroy, where the folders
        // should be removed.
        Robolectric.buildActivity(MainActivity::class.java).setup().destroy()

        assertFalse(appWebView.exists())
        assertFalse(webViewCache.exists())
        assertTrue(kept.exists())
    }

    @Test
    fun prefUrisReadWriteAndDeleteByEncodedKey() {
        val resolver = context.contentResolver
        // The key "a/key" is written as a%2Fkey so its slash stays inside one path segment; the
        // last segment names the type, and the value is column 0 of the first row.
        fun read(type: String) = resolver.query(Uri.parse("content://com.lorrenia/pref/a%2Fkey/$type"), null, null, null, null)!!
            .use { it.moveToFirst(); it.getString(0) }

        // A segment after the type carries the value, so 42 is stored as a long and reads back as
        // the string "42".
        resolver.insert(Uri.parse("content://com.lorrenia/pref/a%2Fkey/long/42"), ContentValues())
        assertEquals("42", read("long"))
        // The same URI without a value segment removes the entry, so the next read gives null.
        resolver.insert(Uri.parse("content://com.lorrenia/pref/a%2Fkey/long"), ContentValues())
        assertNull(read("long"))
    }

    @Test
    fun aStoredValueKeepsItsPercentAndPlusSigns() {
        val preferences = AppPreferences.getInstance(context)
        // The link holds %3D and %2B; the round trip must return them unchanged, not decoded into
        // = and +.
        val link = "market://details?id=com.lorrenia.next&referrer=utm_source%3Dapp%2Bshare"
        preferences.saveAppChangeNoticeCache(AppChangeNoticeCache("com.lorrenia", 44, "2.10", "en", AppChangeNotice("Y", "com.lorrenia.next", link, 0)))
        assertEquals(link, preferences.getAppChangeNoticeCache()?.response?.linkUrl)
    }
}
