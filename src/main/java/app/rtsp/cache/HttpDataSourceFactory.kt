/*
 * Builds ExoPlayer data sources whose network reads go through one HTTP factory, set up with the
 * given transfer listener and user agent and one timeout used for both connecting and reading.
 */
package app.rtsp.cache

import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener

class HttpDataSourceFactory(
        val context: Context,
        transferListener: TransferListener,
        userAgent: String,
        connectTimeoutMillis: Int
) : DataSource.Factory {
    val upstreamFactory: DataSource.Factory = DefaultHttpDataSource.Factory()
            .setTransferListener(transferListener)
            .setUserAgent(userAgent)
            .setConnectTimeoutMs(connectTimeoutMillis)
            .setReadTimeoutMs(connectTimeoutMillis)

    /**
     * Each call wraps a new HTTP source in DefaultDataSource, which sends non-HTTP URIs such as
     * files or content URIs to their own handlers.
     */
    override fun createDataSource(): DataSource = DefaultDataSource(context, upstreamFactory.createDataSource())
}
