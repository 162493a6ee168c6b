/*
 * Builds ExoPlayer data sources that read through one disk cache under the external cache
 * directory and fall back to an HTTP upstream for bytes not yet cached. Each instance makes its
 * own upstream factory. The first instance to run init creates the single SimpleCache in the
 * companion, and later instances reuse it. createDataSource relies on that init having run.
 */
package app.rtsp.cache

import android.content.Context
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

class CachedDataSourceFactory(
    context: Context,
    userAgent: String,
    bandwidthMeter: TransferListener
) : DataSource.Factory {
    private val upstreamFactory = HttpDataSourceFactory(
        context,
        bandwidthMeter,
        userAgent,
        30000
    )

    init {
        val exoDir = File(context.externalCacheDir, "exoplayer")
        if (!exoDir.exists()) exoDir.mkdir()
        // one cache instance is shared by all factories
        if (sharedCache == null) {
            // Only one SimpleCache may use a folder at a time. The evictor drops least recently
            // used spans once the total passes 120 MiB (125,829,120 bytes).
            sharedCache = SimpleCache(
                exoDir,
                LeastRecentlyUsedCacheEvictor(120L * 1024L * 1024L),
                ExoDatabaseProvider(context)
            )
        }
    }

    override fun createDataSource(): DataSource {
        // Reads come from cached spans first and from upstream otherwise, and written data is
        // split into cache files of at most 2 MiB (2,097,152 bytes). The flags make a reader wait
        // while another holds the same range, and bypass the cache after a cache error.
        return CacheDataSource(
            sharedCache!!,
            upstreamFactory.createDataSource(),
            FileDataSource(),
            CacheDataSink(sharedCache!!, 2 * 1024 * 1024),
            CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
            NoOpCacheEventListener()
        )
    }

    private class NoOpCacheEventListener : CacheDataSource.EventListener {
        override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) = Unit
        override fun onCacheIgnored(reason: Int) = Unit
    }

    companion object {
        private var sharedCache: SimpleCache? = null
    }
}
