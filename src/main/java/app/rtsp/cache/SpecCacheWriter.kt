/*
 * Wraps one DataSpec as a function that blocks until ExoPlayer's CacheWriter has cached that range
 * through the shared cache data source, with progress sent to a default listener.
 */
package app.rtsp.cache

import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import app.dispatch.AppMediaComponentFactory
import kotlinx.coroutines.CoroutineScope

internal class SpecCacheWriter(
        private val spec: DataSpec
) : (CoroutineScope) -> Unit {

    override fun invoke(scope: CoroutineScope) {
        CacheWriter(StreamUrls.cacheSourceLazy.value, this.spec, null,
                AppMediaComponentFactory.DEFAULT_PROGRESS).cache()
    }
}
