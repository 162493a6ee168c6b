package com.lorrenia.player

import app.rtsp.cache.StreamUrls
import com.lorrenia.list.YouTubeListView.ListTab
import home.HomeFeedFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import videosite.VideoSiteStandIn

@RunWith(RobolectricTestRunner::class)
class PreCacheTest : HomeFeedFixture() {
    private val site = VideoSiteStandIn.start(0, null).also { System.setProperty("lorrenia.videoSiteUrl", it.baseUrl()) }

    @After
    fun closeSite() {
        site.close()
        System.clearProperty("lorrenia.videoSiteUrl")
    }

    @Test
    fun theFirstBytesOfAFedListsVideosAreCached() {
        val cache = StreamUrls.cacheSourceLazy.value.cache
        val keys = listOf("plainVideo1-video-360p.mp4", "cipherVideo-video-360p.mp4")
        keys.forEach(cache::removeResource)
        StreamUrls.mapFactory.value.clear()
        start()
        val view = select(ListTab.RECOMMEND)
        feed(view, video("plainVideo1", "First", "ChanA", "0:03"), video("cipherVideo", "Second", "ChanB", "0:03"))
        await { keys.all { cache.isCached(it, 0, 1024) } }
        assertEquals(listOf("18"), site.received("videoplayback").map { it["itag"] }.distinct())
    }
}
