package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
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

// The app's own kinds of DelegatingCallback; kind selects which target and callback body applies.
class AppDelegatingCallback<T> private constructor(val kind: Int, val target: Any) :
  OnCompleteListener<T>,
  ResultHandler,
  SwipeRefreshLayout.OnRefreshListener,
  MediaSessionConnector.MediaButtonEventHandler {

  constructor(fragment: TrendFragment) : this(20, fragment)

  constructor(activity: MainActivity) : this(13, activity)

  constructor(manager: DialogFlowManager) : this(14, manager)

  constructor(listView: YouTubeListView) : this(17, listView)

  constructor(sync: RemotePushSync) : this(21, sync)

  constructor(sessionManager: MediaSessionManager) : this(16, sessionManager)

  constructor(binding: ChannelListBindingBase) : this(15, binding)

  constructor(fragment: RecommendFragment) : this(18, fragment)

  constructor(fragment: SubscriptionFragment) : this(19, fragment)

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
    sessionManager.mediaButtonCallback.invoke(mediaButtonEvent)
    return true
  }

  public override fun onComplete(task: Task<T>) {
    when(kind) {
      13 -> {
        val activity = target as MainActivity
        // Only a non-null result replaces the activity's intent with an empty Intent, so later
        // reads no longer see the original extras. A null result or a failure leaves the intent
        // unchanged.
        if (task.isSuccessful && task.result != null) {
          activity.intent = Intent()
        }
      }
      else -> {
        val sync = target as RemotePushSync
        // Failure is reported both for an unsuccessful task and for a successful one with a null
        // result. Because callback is optional, both cases end silently when none is set.
        if (!task.isSuccessful) {
          sync.callback?.invoke()
        } else {
          val value = task.result as String?
          if (value == null) {
            sync.callback?.invoke()
          } else {
            // The value is stored before syncRemotePush runs, so the sync it starts can
            // already read it. Analytics gets the application context so it does not hold a
            // shorter-lived one.
            AppPreferences.getInstance(sync.context).pushToken = value
            val application: Context = sync.context.applicationContext
            Analytics.initialize(application)
            sync.syncRemotePush()
          }
        }
      }
    }
  }
}
