/*
 * Feeds two videos into a home-feed list and waits until the first 1024 bytes of each one's 360p
 * file are in the shared media cache. It then taps a row and checks that playback sends no further
 * videoplayback requests. The cache and the stream-url map are emptied first, so the prefetch
 * starts from nothing.
 */
package com.lorrenia.player

import app.rtsp.RtspPlayer.PlayerState
import app.rtsp.cache.StreamUrls
import com.lorrenia.list.YouTubeListView.ListTab
import com.lorrenia.watch.WatchFixture
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreCacheTest : WatchFixture() {

    @Test
    fun theFirstBytesOfAFedListsVideosAreCachedAndATappedRowPlaysThem() {
        val cache = StreamUrls.cacheSourceLazy.value.cache
        val keys = listOf("plainVideo1-video-360p.mp4", "cipherVideo-video-360p.mp4")
        cache.keys.forEach(cache::removeResource)
        // Clearing the url map as well as the cached bytes makes the feed resolve each video anew.
        StreamUrls.mapFactory.value.clear()
        start()
        val view = select(ListTab.RECOMMEND)
        feed(view, video("plainVideo1", "First", "ChanA", "0:03"), video("cipherVideo", "Second", "ChanB", "0:03"))
        await { keys.all { cache.isCached(it, 0, 1024) } }
        // Snapshot of the server log once the prefetch is done. Playback must leave it unchanged.
        val cached = site.received("videoplayback")
        open(tapRow(view, "First"))
        awaitState(PlayerState.PLAYING)
        // The files are under the cached length: the first load's streams (PlaybackTest) come from the cache alone.
        assertEquals(cached, site.received("videoplayback"))
        // The prefetch covered exactly itags 134 and 140.
        assertEquals(setOf("134", "140"), cached.map { it["itag"] }.toSet())
    }
}
