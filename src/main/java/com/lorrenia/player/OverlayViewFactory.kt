/*
 * Builds a player view already loaded with the stored request, on a MutableContextWrapper so that
 * its base context can be replaced later.
 */
package com.lorrenia.player

import android.content.Context
import android.content.MutableContextWrapper

class OverlayViewFactory(private val request: YouTubePlayRequest) : (Context) -> YouTubePlayerView {
    override fun invoke(context: Context): YouTubePlayerView {
        val mutableContext = MutableContextWrapper(context)
        val playerView = YouTubePlayerView(mutableContext)
        playerView.loadRequest(request)
        return playerView
    }
}
