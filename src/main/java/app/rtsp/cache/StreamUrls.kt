/*
 * Process-wide holder for stream task state and URL building. It keeps a lazily created
 * insertion-ordered map from String keys to task states, a mutex, and one lazily created cache
 * data source built from the application's cached factory.
 */
package app.rtsp.cache

import app.stream.MediaStream
import app.stream.StreamType
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.lorrenia.YouTubePlayerApplication
import kotlinx.coroutines.sync.Mutex
import settings.UrlBuilder
import urls.DashUrlBuilder

object StreamUrls {
    enum class TaskState {
        RUNNING, COMPLETE, ERROR
    }

    val mapFactory = lazy { LinkedHashMap<String, TaskState>() }
    val cacheStore = Mutex()
    val cacheSourceLazy = lazy {
        YouTubePlayerApplication.cachedFactoryHolder
            .value
            .createDataSource() as CacheDataSource
    }

    fun resolveStreamUrl(videoId: String, stream: MediaStream): String {
        val format = stream.format
        return when (format.type) {
            // Both video types go to DashUrlBuilder with the video quality label. Every other
            // type, audio included, uses UrlBuilder with the audio quality label.
            StreamType.VIDEO, StreamType.VIDEO_ONLY ->
                DashUrlBuilder.build(videoId, format.videoQualityLabel, format.container.suffix)
            else ->
                UrlBuilder.build(videoId, format.audioQualityLabel, format.container.suffix)
        }
    }
}
