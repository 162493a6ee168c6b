package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Display

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.google.android.exoplayer2.ExoPlayerImpl
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.decoder.OutputBuffer
import com.google.android.exoplayer2.drm.DefaultDrmSession
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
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
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.lorrenia.MainActivity
import com.lorrenia.dialog.DialogFlowManager
import com.lorrenia.list.YouTubeListItem
import com.lorrenia.list.YouTubeListView
import com.lorrenia.worker.RtspPreCacheWorker

import app.binding2.ChannelListBindingBase
import app.imageutil.getFragmentContext
import app.livedata.coroutine.ResultHandler
import app.recommend.RecommendFragment
import app.rtsp.cache.MediaSessionManager
import app.subscription.SubscriptionFragment
import app.ui.CurrentDialogSetter
import app.ui.DialogClearAction
import app.ui.DialogDismissHandler
import app.update.RemotePushSync
import analytics.Analytics
import app.imageutil.AppPreferences
import trend.TrendFragment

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
  OnCompleteListener<Any?>,
  ResultHandler,
  SwipeRefreshLayout.OnRefreshListener,
  MediaSessionConnector.MediaButtonEventHandler,
  ContextAction<Any?> {

  /**
   * Each constructor fixes kind to match the type of target, and every override casts target to
   * the type it expects. Calling a method that does not belong to this instance's kind therefore
   * throws ClassCastException.
   */
  constructor(fragment: TrendFragment) : this(20, fragment)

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

  constructor(activity: MainActivity) : this(13, activity)

  constructor(manager: DialogFlowManager) : this(14, manager)

  constructor(listView: YouTubeListView) : this(17, listView)

  constructor(sync: RemotePushSync) : this(21, sync)

  constructor(exception: Exception) : this(2, exception)

  constructor(sessionManager: MediaSessionManager) : this(16, sessionManager)

  constructor(script: Script) : this(22, script)

  constructor(global: Global) : this(23, global)

  constructor(binding: ChannelListBindingBase) : this(15, binding)

  constructor(fragment: RecommendFragment) : this(18, fragment)

  constructor(fragment: SubscriptionFragment) : this(19, fragment)

  public override fun accept(dispatcher: DrmSessionEventListener.EventDispatcher) {
    DefaultDrmSession.a(target as Exception, dispatcher)
  }

  public override fun invoke(listener: Player.EventListener, flags: FlagSet) {
    ExoPlayerImpl.l(target as Player, listener, flags)
  }

  public override fun invoke(listener: Player.EventListener) {
    ExoPlayerImpl.s(target as MediaMetadata, listener)
  }

  public override fun run(cx: org.mozilla.javascript.Context): Any? {
    // Only kind 22 holds a Script. Every other kind reaching here is cast to Global, which matches
    // only kind 23.
    if (kind != 22) {
       return Global.c(target as Global, cx)
    } else {
      return JavaAdapter.b(target as Script, cx)
    }
  }

  public override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection =
      RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)

  /**
   * FLAC seeking works in sample numbers rather than microseconds. For example, 2 s at 44,100 Hz
   * gives sample 88,200.
   */
  public override fun timeUsToTargetTime(timeUs: Long): Long =
      (target as FlacStreamMetadata).getSampleNumber(timeUs)

  public override fun onProgress(totalBytes: Long, downloadedBytes: Long, speed: Long) {
    ProgressiveDownloader.a(target as ProgressiveDownloader, totalBytes, downloadedBytes, speed)
  }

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

  public override fun getScore(codecInfo: MediaCodecInfo): Int =
      MediaCodecUtil.c(target as Format, codecInfo)

  public override fun releaseOutputBuffer(outputBuffer: OutputBuffer) {
    // Kind 9 holds a SimpleSubtitleDecoder, and any other kind takes the CeaDecoder branch, which
    // matches only kind 10. The buffer must be the subclass that decoder produces, or the cast
    // fails.
    when(kind) {
      9 -> (target as SimpleSubtitleDecoder).releaseOutputBuffer(outputBuffer as SubtitleOutputBuffer)
      else -> (target as CeaDecoder).releaseOutputBuffer(outputBuffer as CeaDecoder.CeaOutputBuffer)
    }
  }

  public override fun onResult(result: Any?) {
    // Kinds 14, 18 and 19 are matched explicitly. Every other kind is handled as a TrendFragment,
    // so only kind 20 should reach the last branch.
    when(kind) {
      14 -> {
        val manager = target as DialogFlowManager
        val flow = result as DialogFlowManager.Flow?
        if (flow != null) {
          try {
            // When the flow declines to show, the manager moves on to the following flow, so
            // skipped flows advance one step per result.
            if (!flow.shouldShow(manager.context)) {
              val current: DialogFlowManager.Flow? = manager.flowState.value
              val next: DialogFlowManager.Flow? = flow.nextFlow()
              current.toString()
              next.toString()
              manager.flowState.value = flow.nextFlow()
            } else {
              // A context that is not an Activity passes the check below, and the dialog is still
              // shown.
              val activity = manager.context as? Activity
              // Skip showing the dialog while the hosting activity is finishing
              if (!(activity != null && activity.isFinishing)) {
                try {
                  val dialogView = manager.dialogViews.get(flow)
                  flow.showDialog(manager.context, dialogView, manager.lifecycleOwner, CurrentDialogSetter(manager), DialogDismissHandler(manager), DialogClearAction(manager))
                } catch (th: Throwable) {
                  // Only failures inside show are logged. Anything thrown by shouldShow or
                  // nextFlow is dropped silently by the outer catch.
                  Log.e("ExceptionLog", "safeShowDialog", th);
                }
              }
            }
          } catch (th: Throwable) {
          }
        }
      }
      18 -> {
        val fragment = target as RecommendFragment
        val items = result as List<YouTubeListItem>?
        if (items != null) {
          // A null or empty result enqueues nothing, and a missing fragment context skips the
          // request too.
          if (items.isEmpty() == false) {
            items.toString()
            val context: Context? = fragment.getFragmentContext()
            if (context != null) {
              try {
                val targets: List<String> = items.map({ item: YouTubeListItem ->
                  item.url
                })
                // Example: three items give one request whose "targets" array holds their three
                // URLs in list order. The shared tag lets all such requests be queried or
                // cancelled together.
                val request = OneTimeWorkRequestBuilder<RtspPreCacheWorker>()
                  .addTag("RtspPreCacheWorker")
                  // URLs of the videos to cache
                  .setInputData(Data.Builder().putStringArray("targets", targets.toTypedArray()).build())
                  .build()
                val enqueueTask = RtspPreCacheWorker.RtspPreCacheEnqueueTask(context, request)
                try {
                  enqueueTask.doWork()
                } catch (th: Throwable) {
                  // An IllegalStateException here is treated as the work system not being
                  // initialized yet, so it is initialized with a default configuration before the
                  // single retry. Any other exception is retried once without that step. If the
                  // retry also throws, the outer catch drops it and nothing is enqueued.
                  if (th is IllegalStateException) {
                    WorkManager.initialize(context, Configuration.Builder().build())
                  }
                  enqueueTask.doWork()
                }
              } catch (th: Throwable) {
              }
            }
          }
        }
      }
      // Same steps as kind 18, for the subscription list.
      19 -> {
        val fragment = target as SubscriptionFragment
        val items = result as List<YouTubeListItem>?
        if (items != null) {
          if (items.isEmpty() == false) {
            items.toString()
            val context: Context? = fragment.getFragmentContext()
            if (context != null) {
              try {
                val targets: List<String> = items.map({ item: YouTubeListItem ->
                  item.url
                })
                val request = OneTimeWorkRequestBuilder<RtspPreCacheWorker>()
                  .addTag("RtspPreCacheWorker")
                  // URLs of the videos to cache
                  .setInputData(Data.Builder().putStringArray("targets", targets.toTypedArray()).build())
                  .build()
                val enqueueTask = RtspPreCacheWorker.RtspPreCacheEnqueueTask(context, request)
                try {
                  enqueueTask.doWork()
                } catch (th: Throwable) {
                  if (th is IllegalStateException) {
                    WorkManager.initialize(context, Configuration.Builder().build())
                  }
                  enqueueTask.doWork()
                }
              } catch (th: Throwable) {
              }
            }
          }
        }
      }
      else -> {
        // Same steps as kind 18, for the trend list.
        val fragment = target as TrendFragment
        val items = result as List<YouTubeListItem>?
        if (items != null) {
          if (items.isEmpty() == false) {
            items.toString()
            val context: Context? = fragment.getFragmentContext()
            if (context != null) {
              try {
                val targets: List<String> = items.map({ item: YouTubeListItem ->
                  item.url
                })
                val request = OneTimeWorkRequestBuilder<RtspPreCacheWorker>()
                  .addTag("RtspPreCacheWorker")
                  // URLs of the videos to cache
                  .setInputData(Data.Builder().putStringArray("targets", targets.toTypedArray()).build())
                  .build()
                val enqueueTask = RtspPreCacheWorker.RtspPreCacheEnqueueTask(context, request)
                try {
                  enqueueTask.doWork()
                } catch (th: Throwable) {
                  if (th is IllegalStateException) {
                    WorkManager.initialize(context, Configuration.Builder().build())
                  }
                  enqueueTask.doWork()
                }
              } catch (th: Throwable) {
              }
            }
          }
        }
      }
    }
  }

  public override fun onRefresh() {
    when(kind) {
      // Kind 15 loads the fixed channels feed address into channelList. Any other kind is treated
      // as a YouTubeListView, which matches only kind 17.
      15 -> {
        val binding = target as ChannelListBindingBase
        binding.channelList.loadUrl("https://m.youtube.com/feed/channels")
      }
      else -> {
        (target as YouTubeListView).reload()
      }
    }
  }

  public override fun onMediaButtonEvent(player: Player, mediaButtonEvent: Intent): Boolean {
    val sessionManager: MediaSessionManager = target as MediaSessionManager
    // Every button event goes to the handler and is reported as handled, so the connector never
    // applies its own default handling.
    sessionManager.mediaButtonHandler.invoke(mediaButtonEvent)
    return true
  }

  public override fun onComplete(task: Task<Any?>) {
    when(kind) {
      13 -> {
        val activity = target as MainActivity
        // Only a non-null result replaces the activity's intent with an empty Intent, so later
        // reads no longer see the original extras. A null result leaves the intent unchanged.
        if (task.result != null) {
          activity.intent = Intent()
        }
      }
      else -> {
        val sync = target as RemotePushSync
        // Failure is reported both for an unsuccessful task and for a successful one with a null
        // result. Because onFailure is optional, both cases end silently when no handler is set.
        if (!task.isSuccessful) {
          sync.onFailure?.invoke()
        } else {
          val value = task.result as String?
          if (value == null) {
            sync.onFailure?.invoke()
          } else {
            // The value is stored before onSuccess runs, so code triggered by onSuccess can
            // already read it. Analytics gets the application context so it does not hold a
            // shorter-lived one.
            AppPreferences.getInstance(sync.context).pushToken = value
            val application: Context = sync.context.applicationContext
            Analytics.initialize(application)
            sync.onSuccess()
          }
        }
      }
    }
  }
}
