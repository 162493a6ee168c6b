/*
 * Opens the watch list screen for a play request, passing the request as the "request" extra. The
 * activity is started through the application context, so NEW_TASK is set. setFlags replaces any
 * earlier flags before the PIP preference may add more.
 */
package com.lorrenia.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lorrenia.R
import com.lorrenia.WatchListActivity
import app.imageutil.AppPreferences
import app.imageutil.startActivityWithWaitToast

class WatchListLauncher(private val context: Context, private val request: YouTubePlayRequest) : () -> Unit {
    override fun invoke() {
        val applicationContext = context.applicationContext
        val intent = Intent(context, WatchListActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("request", request).apply {
                // With PIP available, keep WatchListActivity out of recents and out of history
                if (AppPreferences.getInstance(context).isPipEnabled) {
                    addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NO_HISTORY)
                }
            }
        startActivityWithWaitToast(applicationContext, intent)
        // Only an Activity can override its transition, so any other context gets the default
        // animation.
        if (context is Activity) {
            context.overridePendingTransition(R.anim.anim_scroll_in_enter, R.anim.anim_scroll_in_exit)
        }
    }
}
