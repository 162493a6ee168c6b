/*
 * Wraps one of several player, download and UI objects in a single Runnable that calls a fixed
 * action on it when run. Each public constructor takes one target type and stores a matching
 * integer code. run later switches on that code, casts the stored target back to the same type and
 * invokes the action. The primary constructor is private, so the code and the target's type always
 * arrive as a pair chosen by the overload, and the casts in run match.
 */
package app.dispatch

import android.media.MediaCodec
import android.os.HandlerThread
import com.google.android.exoplayer2.StreamVolumeManager
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.drm.DefaultDrmSession
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.lorrenia.player.AutoPlayNoticeLayer

/**
 * Runnable that performs one of several posted actions, selected by [kind], on [target].
 */
class DispatchRunnable private constructor(
    val kind: Int,
    val target: Any,
) : Runnable {
    /**
     * Overload resolution picks the code from the argument's static type. For example, passing a
     * MediaCodec stores 4 and passing a HandlerThread stores 8.
     */
    constructor(target: StreamVolumeManager) : this(0, target)
    constructor(target: AnalyticsCollector) : this(1, target)
    constructor(target: DefaultDrmSessionManager.PreacquiredSessionReference) : this(2, target)
    constructor(target: DefaultDrmSession) : this(3, target)
    constructor(target: MediaCodec) : this(4, target)
    constructor(target: DownloadHelper) : this(5, target)
    constructor(target: DownloadService.ForegroundNotificationUpdater) : this(6, target)
    constructor(target: HlsSampleStreamWrapper.Callback) : this(7, target)
    constructor(target: HandlerThread) : this(8, target)
    constructor(target: SsMediaSource) : this(9, target)
    constructor(target: DefaultTimeBar) : this(10, target)
    constructor(target: StyledPlayerControlView) : this(11, target)
    constructor(target: SphericalGLSurfaceView) : this(12, target)
    constructor(target: AutoPlayNoticeLayer) : this(19, target)

    /**
     * Nothing is cleared after running, so posting the same instance twice performs the action
     * twice. The when needs no else branch, because kind can only hold a value assigned by one of
     * the overloads.
     */
    override fun run() {
        when (kind) {
            0 -> StreamVolumeManager.VolumeChangeReceiver.a(target as StreamVolumeManager)
            1 -> AnalyticsCollector.v(target as AnalyticsCollector)
            2 -> DefaultDrmSessionManager.PreacquiredSessionReference.a(target as DefaultDrmSessionManager.PreacquiredSessionReference)
            // Code 3 stores a DefaultDrmSession but passes it to a function on
            // DefaultDrmSessionManager.ReferenceCountListenerImpl, not on the session class.
            3 -> DefaultDrmSessionManager.ReferenceCountListenerImpl.a(target as DefaultDrmSession)
            // Codes 4, 7 and 8 call public methods directly: they start the codec, report
            // onPrepared to the callback and quit the thread's looper.
            4 -> (target as MediaCodec).start()
            5 -> DownloadHelper.b(target as DownloadHelper)
            6 -> DownloadService.ForegroundNotificationUpdater.a(target as DownloadService.ForegroundNotificationUpdater)
            7 -> (target as HlsSampleStreamWrapper.Callback).onPrepared()
            8 -> (target as HandlerThread).quit()
            9 -> SsMediaSource.a(target as SsMediaSource)
            10 -> DefaultTimeBar.a(target as DefaultTimeBar)
            11 -> StyledPlayerControlView.b(target as StyledPlayerControlView)
            12 -> SphericalGLSurfaceView.b(target as SphericalGLSurfaceView)
            19 -> AutoPlayNoticeLayer.updatePlayButtonConstraints(target as AutoPlayNoticeLayer)
        }
    }
}
