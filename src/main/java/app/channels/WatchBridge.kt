/*
 * Script bridge for the watch page. Each method turns a page click or query result into a task for
 * YouTubeWatchView, sent in one of three ways: posted to the view, posted to its bridgeHandler, or
 * passed through runThrottled. Video list JSON is parsed here before it is handed off. watch()
 * parses a watch url and then either hands a timestamp for the current video to the view or
 * updates the player's play request and posts a VideoLoadTask.
 */
package app.channels

import android.net.Uri
import android.webkit.JavascriptInterface
import app.dispatch.AppDispatchRunnable2
import app.dispatch.AppEventRunnable
import analytics.ScreenType
import comments.CommentVisibilityTask
import com.lorrenia.list.YouTubeWatchView
import com.lorrenia.player.YouTubePlayRequest
import org.json.JSONArray

class WatchBridge(private val view: YouTubeWatchView) {

    @JavascriptInterface
    fun onChannelClick(uri: String?) {
        var url: String = uri ?: return
        if (url.startsWith("http", true) ||
                url.startsWith("https", true)) {
            url = Uri.parse(url).path ?: return
        }

        view.runThrottled(LoadUrlAction(view, url))
    }

    @JavascriptInterface
    fun onCheckRtspPlayer() {
        view.post(WatchViewTask(view, 1))
    }

    @JavascriptInterface
    fun onCommentVisibilityChanged(isVisible: Boolean) {
        view.post(CommentVisibilityTask(view, isVisible))
    }

    @JavascriptInterface
    fun onDescriptionTimeClick(time: String?) {
        time ?: return
        // Converts h:m:s or m:s to seconds, and non-numeric parts count as 0. For "1:02:03" the
        // multiplier runs 3600, 60, 1, giving 3723; for "2:05" it runs 60, 1, giving 125.
        val timeList = time
                .split(':', ignoreCase = true)
                .map {
                    it.toIntOrNull() ?: 0
                }

        var totalTime = 0
        var multiplier = if (timeList.size > 2) 3600 else 60
        for (value in timeList) {
            totalTime += value * multiplier
            multiplier /= 60
        }

        view.post(AppDispatchRunnable2(view, totalTime))
    }

    @JavascriptInterface
    fun onForwardVideoQueryResult(json: String?) {
        json ?: return
        // Null and empty strings are dropped before parsing, and malformed JSON is absorbed by the
        // catch below.
        if (json.isEmpty()) {
            return
        }

        try {
            val videoArray = JSONArray(json)
            // Here the array comes first, unlike in onPlaylistVideoQueryResult, so the two calls
            // select different WatchViewVideoListTask constructors.
            view.bridgeHandler.post(WatchViewVideoListTask(videoArray, view))
        } catch (e: Throwable) {
            // Cathcing abnormal video formats
        }
    }

    @JavascriptInterface
    fun onPlaylistNextButtonClick() {
        view.bridgeHandler.post(WatchViewTask(view, 0))
    }

    @JavascriptInterface
    fun onPlaylistPrevButtonClick() {
        view.bridgeHandler.post(WatchViewTask(view, 2))
    }

    @JavascriptInterface
    fun onPlaylistShareClick() {
        view.runThrottled(WatchViewStopAction(view))
    }

    @JavascriptInterface
    fun onPlaylistVideoQueryResult(json: String?) {
        json ?: return
        if (json.isEmpty()) {
            return
        }

        try {
            val videoArray = JSONArray(json)
            view.bridgeHandler.post(WatchViewVideoListTask(view, videoArray))
        } catch (e: Throwable) {
            // Cathcing abnormal video formats
        }
    }

    @JavascriptInterface
    fun onShareClick() {
        view.runThrottled(WatchViewPauseAction(view))
    }

    @JavascriptInterface
    fun onShareClick(title: String) {
        view.runThrottled(WatchViewPostTask(view, title))
    }

    @JavascriptInterface
    fun onPlaylistShareClick(url: String?, title: String?) {
        view.runThrottled(WatchViewLoadAction(view, url ?: "", title ?: ""))
    }

    @JavascriptInterface
    fun setForwardVideo(path: String?) {
        if (path != null && !path.isEmpty()) {
            view.setForwardVideo(path)
        }
    }

    @JavascriptInterface
    fun watch(uri: String?) {
        uri ?: return

        try {
            // The video id is required. The playlist id defaults to empty and the index to -1,
            // which means no index. A non-numeric index throws, and the outer catch then drops the
            // whole call.
            val videoId = Uri.parse(uri).getQueryParameter("v") ?: return
            val listId = Uri.parse(uri).getQueryParameter("list") ?: ""
            val index = (Uri.parse(uri).getQueryParameter("index") ?: "-1").toInt()

            // Every "s" is removed from t before parsing, so "90s" becomes 90.0. Any other form
            // that fails to parse leaves time null instead of aborting.
            val time = try {
                Uri.parse(uri)
                        .getQueryParameter("t")
                        ?.replace("s", "")
                        ?.toFloat()
            } catch(e: Throwable) {
                null
            }

            // A time on the video already playing is posted as an AppEventRunnable instead of
            // loading. Otherwise the current play request, if one exists, is retargeted: a
            // playlist id switches it to PLAYLIST mode and otherwise to SINGLE_VIDEO, both with
            // YOUTUBE_DETAIL as referrer.
            if (time != null && videoId == view.playerState.videoId) {
                view.post(AppEventRunnable(view, time))
            } else {
                val request = view.playerState.playRequest
                if (request != null) {
                    request.videoId = videoId
                    if (!listId.isEmpty()) {
                        request.playlistId = listId
                        request.type = YouTubePlayRequest.PlaybackMode.PLAYLIST
                        request.referrer = ScreenType.YOUTUBE_DETAIL
                    } else {
                        request.type = YouTubePlayRequest.PlaybackMode.SINGLE_VIDEO
                        request.referrer = ScreenType.YOUTUBE_DETAIL
                    }

                    if (index != -1) {
                        request.index = index
                    }
                }

                // Posted even when no play request exists, in which case VideoLoadTask receives
                // null.
                view.bridgeHandler.post(VideoLoadTask(view, videoId, request, 0))
            }
        } catch (e: Throwable) {
            // Do nothing
        }
    }

}
