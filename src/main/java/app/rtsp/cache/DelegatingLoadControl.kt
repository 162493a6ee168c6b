/*
 * Wraps a stock DefaultLoadControl tuned to short buffers and passes every LoadControl call to it
 * unchanged, except shouldStartPlayback, which can start playback sooner than the delegate alone
 * would. The player drives these callbacks, and the wrapper keeps no state of its own beyond the
 * delegate.
 */
package app.rtsp.cache

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.Allocator

/**
 * [LoadControl] that delegates to a [DefaultLoadControl] with one second buffer durations
 * and lets playback start as soon as one second of media is buffered.
 */
class DelegatingLoadControl : LoadControl {
    /**
     * The minimum, maximum, start and restart buffers are all one second, and no back buffer is
     * kept.
     */
    private val delegate: LoadControl = DefaultLoadControl.Builder()
        .setBufferDurationsMs(1_000, 1_000, 1_000, 1_000)
        .setBackBuffer(0, true)
        .let { it.build() }

    override fun getAllocator(): Allocator {
        return delegate.allocator
    }

    override fun getBackBufferDurationUs(): Long {
        return delegate.backBufferDurationUs
    }

    override fun onPrepared() {
        delegate.onPrepared()
    }

    override fun onReleased() {
        delegate.onReleased()
    }

    override fun onStopped() {
        delegate.onStopped()
    }

    override fun onTracksSelected(
        renderers: Array<Renderer>,
        trackGroups: TrackGroupArray,
        trackSelections: Array<ExoTrackSelection>,
    ) {
        delegate.onTracksSelected(renderers, trackGroups, trackSelections)
    }

    override fun retainBackBufferFromKeyframe(): Boolean {
        return delegate.retainBackBufferFromKeyframe()
    }

    override fun shouldContinueLoading(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        playbackSpeed: Float
    ): Boolean {
        return delegate.shouldContinueLoading(
            playbackPositionUs,
            bufferedDurationUs,
            playbackSpeed
        )
    }

    override fun shouldStartPlayback(
        bufferedDurationUs: Long,
        playbackSpeed: Float,
        rebuffering: Boolean,
        targetLiveOffsetUs: Long
    ): Boolean {
        // The target grows with speed: at 1.0x it is 1,000,000 µs buffered, and at 1.5x it is
        // 1,500,000 µs.
        val configStart =
            bufferedDurationUs >= 1000000 * playbackSpeed
        val default =
            delegate.shouldStartPlayback(
                bufferedDurationUs,
                playbackSpeed,
                rebuffering,
                targetLiveOffsetUs
            )
        // Either test is enough, so playback starts once one second of media at the current speed
        // is buffered, even while the delegate would still wait.
        return configStart || default
    }
}
