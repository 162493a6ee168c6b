/*
 * Wraps one of fifteen target objects with an integer kind fixed by the chosen constructor, so a
 * single class can stand in for many ExoPlayer and Rhino callback interfaces. Each interface
 * method casts the stored target to the type it expects and forwards the call's arguments to a
 * static helper or to a method on that target. No state is shared or changed after construction.
 * Callers must only invoke the interface method matching the constructor used; any other method's
 * cast fails with ClassCastException.
 */
package app.dispatch

import android.view.Display


import com.google.android.exoplayer2.ExoPlayerImpl
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.decoder.OutputBuffer
import com.google.android.exoplayer2.drm.DefaultDrmSession
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.google.android.exoplayer2.source.rtsp.RtpDataChannel
import com.google.android.exoplayer2.source.rtsp.RtpDataLoadable
import com.google.android.exoplayer2.source.rtsp.RtspMediaPeriod
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource
import com.google.android.exoplayer2.source.rtsp.RtspSessionTiming
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder
import com.google.android.exoplayer2.text.SubtitleOutputBuffer
import com.google.android.exoplayer2.text.cea.CeaDecoder
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper


import org.mozilla.javascript.ContextAction
import org.mozilla.javascript.JavaAdapter
import org.mozilla.javascript.Script
import org.mozilla.javascript.tools.shell.Global

// One callback class for many call sites; kind selects which target and callback body applies.
class DelegatingCallback private constructor(val kind: Int, val target: Any) :
  ListenerSet.Event<Player.EventListener>,
  ListenerSet.IterationFinishedEvent<Player.EventListener>,
  Consumer<DrmSessionEventListener.EventDispatcher>,
  BinarySearchSeeker.SeekTimestampConverter,
  MediaCodecUtil.ScoreProvider<MediaCodecInfo>,
  RequirementsWatcher.Listener,
  CacheWriter.ProgressListener,
  RtpDataLoadable.EventListener,
  RtspMediaPeriod.Listener,
  OutputBuffer.Owner<OutputBuffer>,
  TrackSelectionUtil.AdaptiveTrackSelectionFactory,
  VideoFrameReleaseHelper.DisplayHelper.Listener,
  ContextAction<Any?> {

  /**
   * Kinds run from 0 to 12, then 22 and 23; only run and releaseOutputBuffer read kind, while the
   * other methods rely on the cast alone.
   */
  constructor(format: Format) : this(4, format)

  constructor(mediaMetadata: MediaMetadata) : this(0, mediaMetadata)

  constructor(player: Player) : this(1, player)

  constructor(streamMetadata: FlacStreamMetadata) : this(3, streamMetadata)

  constructor(downloadManager: DownloadManager) : this(5, downloadManager)

  constructor(downloader: ProgressiveDownloader) : this(6, downloader)

  constructor(loadInfo: RtspMediaPeriod.RtpLoadInfo) : this(7, loadInfo)

  constructor(mediaSource: RtspMediaSource) : this(8, mediaSource)

  constructor(decoder: SimpleSubtitleDecoder) : this(9, decoder)

  constructor(decoder: CeaDecoder) : this(10, decoder)

  constructor(factory: RandomTrackSelection.Factory) : this(11, factory)

  constructor(releaseHelper: VideoFrameReleaseHelper) : this(12, releaseHelper)

  constructor(exception: Exception) : this(2, exception)

  constructor(script: Script) : this(22, script)

  constructor(global: Global) : this(23, global)

  /**
   * Used when the target is the Exception from the kind-2 constructor; the exception and the
   * dispatcher are handed together to DefaultDrmSession.a.
   */
  public override fun accept(dispatcher: DrmSessionEventListener.EventDispatcher) {
    DefaultDrmSession.a(target as Exception, dispatcher)
  }

  /**
   * The overload taking a FlagSet serves the iteration-finished event and expects the kind-1
   * Player target, while the single-argument overload below expects the kind-0 MediaMetadata.
   */
  public override fun invoke(listener: Player.EventListener, flags: FlagSet) {
    ExoPlayerImpl.l(target as Player, listener, flags)
  }

  public override fun invoke(listener: Player.EventListener) {
    ExoPlayerImpl.s(target as MediaMetadata, listener)
  }

  /**
   * Serves as a Rhino ContextAction; the Context passed in is forwarded unchanged along with the
   * target.
   */
  public override fun run(cx: org.mozilla.javascript.Context): Any? {
    // Example: built from a Global, kind is 23, not 22, so Global.c runs; built from a Script,
    // kind 22 selects JavaAdapter.b. Any other kind reaches the Global cast and throws.
    if (kind != 22) {
       return Global.c(target as Global, cx)
    } else {
      return JavaAdapter.b(target as Script, cx)
    }
  }

  /**
   * Expects the kind-11 factory target and returns whatever selection
   * RandomTrackSelection.Factory.a builds from the definition.
   */
  public override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection =
      RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)

  /**
   * Converts a seek time in microseconds to a FLAC sample number using the kind-3 stream metadata,
   * so the binary search seeker works in samples.
   */
  public override fun timeUsToTargetTime(timeUs: Long): Long =
      (target as FlacStreamMetadata).getSampleNumber(timeUs)

  /**
   * Progress values pass through unmodified to ProgressiveDownloader.a along with the kind-6
   * downloader.
   */
  public override fun onProgress(totalBytes: Long, downloadedBytes: Long, speed: Long) {
    ProgressiveDownloader.a(target as ProgressiveDownloader, totalBytes, downloadedBytes, speed)
  }

  /**
   * This and the next three callbacks expect, in order, the kind-7 load info, kind-5 download
   * manager, kind-8 media source and kind-12 release helper, passing their arguments on unchanged.
   */
  public override fun onTransportReady(transport: String, channel: RtpDataChannel) {
    RtspMediaPeriod.RtpLoadInfo.a(target as RtspMediaPeriod.RtpLoadInfo, transport, channel)
  }

  public override fun onRequirementsStateChanged(watcher: RequirementsWatcher, newState: Int) {
    DownloadManager.a(target as DownloadManager, watcher, newState)
  }

  public override fun onSourceInfoRefreshed(timing: RtspSessionTiming) {
    RtspMediaSource.a(target as RtspMediaSource, timing)
  }

  public override fun onDefaultDisplayChanged(display: Display?) {
    VideoFrameReleaseHelper.a(target as VideoFrameReleaseHelper, display)
  }

  /**
   * Scores codecs for the kind-4 Format; the returned int comes straight from MediaCodecUtil.c.
   */
  public override fun getScore(codecInfo: MediaCodecInfo): Int =
      MediaCodecUtil.c(target as Format, codecInfo)

  public override fun releaseOutputBuffer(outputBuffer: OutputBuffer) {
    // Kind 9 routes to the SimpleSubtitleDecoder; every other kind is treated as a CeaDecoder
    // (kind 10), and the buffer must be the matching subclass or its cast throws.
    when(kind) {
      9 -> (target as SimpleSubtitleDecoder).releaseOutputBuffer(outputBuffer as SubtitleOutputBuffer)
      else -> (target as CeaDecoder).releaseOutputBuffer(outputBuffer as CeaDecoder.CeaOutputBuffer)
    }
  }
}
