/*
 * Pre-caches the chosen streams for a list of URLs, keeping each URL's state in the shared map
 * StreamUrls.mapFactory. Every read or write of that map happens while StreamUrls.cacheStore is
 * locked. A URL moves from RUNNING to COMPLETE, or to ERROR if any step throws. For each pending
 * URL, run extracts it, collects and ranks its streams, picks one by the quality saved in
 * AppPreferences, and writes the picked media into the cache through SpecCacheWriter.
 */
package app.rtsp.cache

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.rtsp2.DefaultStreamSelector
import app.rtsp2.RtspExtractionState
import app.rtsp2.StreamPicker
import app.rtsp2.StreamSelector2
import app.rtsp2.StreamsCollector
import app.imageutil.AppPreferences

class RtspCachingTask(
    private val context: Context,
    private val urls: List<String>,
    private val partialCachingEnabled: Boolean
) {
    suspend fun run() {
        // Determine which URLs still need caching
        val pending = mutableListOf<String>()
        // The pending list is a snapshot taken under the lock. URLs with no entry or an ERROR
        // entry are retried, and URLs marked RUNNING or COMPLETE are skipped.
        StreamUrls.cacheStore.lock()
        try {
            for (url in urls) {
                val state = StreamUrls.mapFactory.value[url]
                if (state == null || state == StreamUrls.TaskState.ERROR) {
                    pending.add(url)
                }
            }
        } finally {
            StreamUrls.cacheStore.unlock()
        }

        // One extraction state, picker and selector are shared across all pending URLs, so extract
        // is called again on the same state for each URL.
        val state = RtspExtractionState()
        val picker = StreamPicker()
        val selector = DefaultStreamSelector()
        val preferredQuality = AppPreferences.getInstance(context).getQuality()
        val cachePartial = partialCachingEnabled

        for (url in pending) {
            // Mark running
            StreamUrls.cacheStore.lock()
            try {
                // The mark is set under its own short lock, so other readers never see the map
                // while it is being changed and never wait for network work.
                StreamUrls.mapFactory.value[url] = StreamUrls.TaskState.RUNNING
            } finally {
                StreamUrls.cacheStore.unlock()
            }

            try {
                // 1. Run extraction for the URL
                state.extract(url)

                // 2. Collect stream candidates (I/O on background thread)
                val streams = withContext(Dispatchers.IO) { StreamsCollector(state).collect() }

                // 3. Category -> quality -> pick
                val categorized = StreamSelector2.mapQualities(
                    streams,
                    StreamSelector2.availableQualities(streams),
                    picker,
                    selector
                )
                // If no stream fits the saved quality, the selection is null. Then no targets are
                // built, yet the URL is still marked COMPLETE.
                val selection = StreamSelector2.selectStream(categorized, preferredQuality)

                // 4. Build up to 2 caching targets (video + audio, or hybrid)
                val targets = buildList {
                    // A hybrid stream holds both tracks, so it alone is cached. Otherwise audio is
                    // added before video, and a track that is absent is left out.
                    if (selection != null) {
                        val hybrid = selection.hybridStream
                        if (hybrid != null) {
                            add(hybrid)
                        } else {
                            selection.audioStream?.let { add(it) }
                            selection.videoStream?.let { add(it) }
                        }
                    }
                }

                // 5. Cache each target
                for (media in targets) {
                    // The key comes from the extracted video id and the media, so the same stream
                    // keeps the same cache entry even if its URL changes.
                    val cacheKey = StreamUrls.resolveStreamUrl(state.videoId, media)
                    val uri = Uri.parse(media.url)
                    val dataSpecBuilder = DataSpec.Builder()
                        .setUri(uri)
                        .setKey(cacheKey)
                    // Partial caching only stores the first 2 MiB
                    if (cachePartial) {
                        // 0x200000 is 2,097,152 bytes, counted from byte 0. Without partial
                        // caching the length stays unset and the whole resource is cached.
                        dataSpecBuilder.setPosition(0).setLength(0x200000)
                    }
                    val dataSpec = dataSpecBuilder.build()
                    withContext(Dispatchers.IO) {
                        // The cache write blocks until done, so it runs on the IO dispatcher, and
                        // the targets are cached one after another.
                        SpecCacheWriter(dataSpec).invoke(this)
                    }
                }

                // Mark complete
                StreamUrls.cacheStore.lock()
                try {
                    StreamUrls.mapFactory.value[url] = StreamUrls.TaskState.COMPLETE
                } finally {
                    StreamUrls.cacheStore.unlock()
                }
            } catch (t: Throwable) {
                // Any Throwable from one URL marks only that URL as ERROR, so a later run retries
                // it, and the loop goes on to the next URL.
                StreamUrls.cacheStore.lock()
                try {
                    StreamUrls.mapFactory.value[url] = StreamUrls.TaskState.ERROR
                } finally {
                    StreamUrls.cacheStore.unlock()
                }
            }
        }
    }
}
