/*
 * Gathers the data source factories for one context. A new bandwidth meter feeds a plain HTTP
 * factory that uses a fixed desktop browser user agent, while the cached factory is the
 * application-wide one taken from the application holder.
 */
package app.rtsp.cache

import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.lorrenia.YouTubePlayerApplication

/**
 * Holds the bandwidth meter and the plain and cached data source factories.
 */
class MediaDataSourceFactories(context: Context) {
    private val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
    val httpFactory: DataSource.Factory = HttpDataSourceFactory(
        context,
        bandwidthMeter,
        "Mozilla/5.0 (Windows NT 10.0; rv:78.0) Gecko/20100101 Firefox/78.0",
        30000,
    )
    val cachedFactory: DataSource.Factory = YouTubePlayerApplication
        .cachedFactoryHolder
        .value
}
