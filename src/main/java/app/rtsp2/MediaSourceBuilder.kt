/*
 * Turns resolved stream data into one ExoPlayer MediaSource. The caller fills the mutable fields
 * (manifest URLs, streamsByQuality, subtitles, videoId) before calling createMediaSource. That
 * method prefers an HLS manifest, then a DASH manifest. Otherwise it picks a progressive stream
 * for the requested quality, records it in selectedStream and selectedQuality, and merges its
 * media and subtitle sources. addSources builds the separate video and audio sources, with cache
 * keys derived from videoId.
 */
package app.rtsp2

import android.net.Uri
import app.stream.LiveManifests
import app.stream.MappedStream
import app.stream.SubtitleStream
import app.stream.VideoMetadata
import app.stream.VideoQuality
import app.rtsp.cache.MediaDataSourceFactories
import app.rtsp.cache.StreamUrls
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.MimeTypes
import java.util.EnumMap

class MediaSourceBuilder(val sourceFactories: MediaDataSourceFactories, val primaryPicker: StreamSelector, val fallbackPicker: StreamSelector) {
    var streamUrls: LiveManifests? = null
    var selectedStream: MappedStream? = null
    var qualities: List<VideoQuality> = emptyList()
    /**
     * Passed with the requested quality to StreamSelector2.selectStream, and used only on the
     * progressive path.
     */
    var streamsByQuality = EnumMap<VideoQuality, MappedStream>(VideoQuality::class.java)
    var subtitles: List<SubtitleStream> = emptyList()
    var selectedQuality: VideoQuality? = null
    var selectedFormat: VideoMetadata? = null
    /**
     * Read when building progressive cache keys, so it must be set before createMediaSource.
     */
    var videoId: String = ""
    val streamState = RtspExtractionState()

    fun createMediaSource(
        quality: VideoQuality, forceSeparate: Boolean
    ): MediaSource
    {
        // A null streamUrls or a null manifest URL becomes an empty string, which sends control to
        // the next branch.
        val hlsUrl = streamUrls?.hlsManifestUrl ?: ""
        val dashUrl = streamUrls?.dashManifestUrl ?: ""
        // Live manifests take precedence over progressive streams
        return if (hlsUrl.isNotEmpty())
        {
            // Chunkless preparation lets HLS prepare from the playlist without loading segments.
            // The error policy allows at least 10 load retries.
            HlsMediaSource.Factory(sourceFactories.httpFactory)
                .setAllowChunklessPreparation(true)
                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(10))
                .createMediaSource(MediaItem.fromUri(hlsUrl))
        }
        else if (dashUrl.isNotEmpty())
        {
            // The live presentation delay is 10 s; set on the media item, it overrides any delay
            // given in the manifest.
            DashMediaSource.Factory(DefaultDashChunkSource.Factory(sourceFactories.httpFactory), sourceFactories.httpFactory)
                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(10))
                .setFallbackTargetLiveOffsetMs(10_000L)
                .createMediaSource(MediaItem.Builder().setUri(dashUrl).setLiveTargetOffsetMs(10_000L).build())
        }
        else {
            // Only this branch writes selectedStream and selectedQuality; the manifest branches
            // leave them as they were.
            var localStream: MappedStream? = StreamSelector2.selectStream(streamsByQuality, quality)

            if (localStream == null)
            {
                // No stream for the quality throws before any field has been changed.
                throw Exception("None")
            }

            selectedStream = localStream
            // Records the stream's own responseQuality rather than the quality argument.
            selectedQuality = localStream.responseQuality

            val sources = mutableListOf<MediaSource>()

            // Progressive media reads through the cached factory, while manifests and subtitles
            // use the plain HTTP factory.
            val sourceFactory = ProgressiveMediaSource.Factory(sourceFactories.cachedFactory)
                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(10))

            if (forceSeparate)
            {
                // forceSeparate skips the hybrid stream even when one exists.
                addSources(localStream, this, sources, sourceFactory)
            }
            else
            {
                // Prefer a single stream carrying both audio and video when available
                val hybridStream = localStream.hybridStream
                if (hybridStream != null)
                {
                    val cacheKey = StreamUrls.resolveStreamUrl(videoId, hybridStream)
                    val mediaItem = MediaItem.Builder()
                        .setUri(hybridStream.url)
                        .setCustomCacheKey(cacheKey)
                        .build()
                    sources.add(sourceFactory.createMediaSource(mediaItem))
                }
                else
                {
                    addSources(localStream, this, sources, sourceFactory)
                }
            }

            // Subtitles are attached only on the progressive path. Each one becomes a TTML
            // single-sample source with unknown duration.
            for (subStream in subtitles)
            {
                val subSource = SingleSampleMediaSource.Factory(sourceFactories.httpFactory)
                    .createMediaSource(
                        MediaItem.Subtitle(
                            Uri.parse(subStream.url), MimeTypes.APPLICATION_TTML, subStream.languageCode
                        ), C.TIME_UNSET
                    )
                sources.add(subSource)
            }

            // For example, separate video and audio plus two subtitles give four sources merged
            // into one, while a lone hybrid stream is returned directly.
            if (sources.size == 1) sources[0] else MergingMediaSource(
                *sources.toTypedArray()
            )
        }
    }

    /**
     * createMediaSource passes this builder as factory, which supplies videoId for the cache keys.
     * Video is added before audio. If the stream carries neither, this throws, so out gains one or
     * two sources.
     */
    fun addSources(stream: MappedStream,
                   factory: MediaSourceBuilder,
                   out: MutableList<MediaSource>,
                   mediaSourceFactory: ProgressiveMediaSource.Factory) {
        if (stream.videoStream != null || stream.audioStream != null)
        {
            if (stream.videoStream != null)
            {
                val mediaItem = MediaItem.Builder()
                    .setUri(stream.videoStream!!.url)
                    .setCustomCacheKey(StreamUrls.resolveStreamUrl(factory.videoId, stream.videoStream!!))
                    .build()
                val mediaSource = mediaSourceFactory.createMediaSource(mediaItem)
                out.add(mediaSource)
            }
            if (stream.audioStream != null)
            {
                val mediaItem = MediaItem.Builder()
                    .setUri(stream.audioStream!!.url)
                    .setCustomCacheKey(StreamUrls.resolveStreamUrl(factory.videoId, stream.audioStream!!))
                    .build()
                val mediaSource = mediaSourceFactory.createMediaSource(mediaItem)
                out.add(mediaSource)
            }
        }
        else
        {
            throw Exception("IllegalStreamException")
        }
    }
}
