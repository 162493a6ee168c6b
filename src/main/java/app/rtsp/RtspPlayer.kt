/*
 * Wraps one ExoPlayer instance in a video view and turns its events into a simplified PlayerState,
 * which it forwards to a single PlaybackCallback. Transport comes from three directions: media
 * buttons through the media session, screen on, off and unlock broadcasts, and direct calls from
 * the UI. These paths share the paused, pending and surface flags declared at the top of
 * RtspPlayer. A caller sets listener and the next or previous lambdas, starts playback with
 * loadSource(true) and finally calls release(). CompositeCallback keeps the last value of each
 * event and relays events to child callbacks.
 */
package app.rtsp

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import app.audio.TreeBuilder
import app.binding.EventBus
import app.binding2.PlayerPagerBinding
import events.PromptEvent
import app.rtsp.cache.DelegatingLoadControl
import app.rtsp.cache.MediaButtonControllerHolder
import app.rtsp.cache.MediaDataSourceFactories
import app.rtsp.cache.MediaSessionManager
import app.rtsp.cache.TrackSelectorWithLabel
import app.rtsp2.DefaultStreamSelector
import app.rtsp2.MediaSourceBuilder
import app.rtsp2.StreamPicker
import app.stream.PlaybackRate
import app.stream.PlayerDebugInfo
import app.stream.StreamOrientation
import app.stream.VideoMetadata
import app.stream.VideoQuality
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.video.VideoSize
import com.google.gson.Gson
import com.lorrenia.R
import com.lorrenia.provider.PrefProvider
import java.io.IOException
import java.net.ProtocolException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.imageutil.AppPreferences
import app.imageutil.getNetworkType
import app.imageutil.isDeviceLocked
import app.imageutil.removeFromParent

/**
 * Registers itself as a Player.Listener in init, so the override methods at the bottom of the
 * class receive every ExoPlayer event for this instance.
 */
class RtspPlayer(context: Context) :
    Player.Listener {
  /**
   * IDLE, BUFFERING, READY and ENDED come from onPlaybackStateChanged. PLAYING and PAUSED come
   * from onIsPlayingChanged. UNKNOWN is the starting value and also covers unmapped playback
   * codes.
   */
  enum class PlayerState {
    IDLE,
    BUFFERING,
    READY,
    PLAYING,
    PAUSED,
    ENDED,
    UNKNOWN,
    ERROR
  }

  /**
   * Set to true by pausePlayback and to false by resumePlayback. The screen-on branch checks it to
   * decide whether playback stopped while the screen was off.
   */
  var paused = false
  /**
   * Recorded at screen-off when background play is allowed and used at screen-on to resume. A
   * media-button pause clears it, so a deliberate pause is not undone when the screen turns on.
   */
  var playingBeforeScreenOff = false
  private var loading = false
  var reconnecting = false
  var hasPrevious = false
  var hasNext = false
  /**
   * Records a pause requested while the state was BUFFERING or UNKNOWN. setPlayerState applies it
   * once the state becomes PLAYING.
   */
  var pendingPause = false
  /**
   * Copied from loadSource's first argument. setPlayerState reads it to decide whether a deferred
   * pause should apply only on the home screen.
   */
  var resumeFromHome = false
  /**
   * When true, the controller's pause callback starts playback instead of pausing and clears this
   * flag.
   */
  var pendingPlay = false
  /**
   * True after the screen-off branch cleared the video surface. The USER_PRESENT branch uses it to
   * reattach the SurfaceView holder.
   */
  var surfaceDetached = false
  /**
   * Partial wake lock acquired at screen-off while background playback runs. It is released at
   * screen-on or in release().
   */
  var wakeLock: PowerManager.WakeLock? = null
  /**
   * Progress-reporting coroutine started in the READY state. cancelJob stops it.
   */
  var playbackJob: Job? = null
  /**
   * Position in milliseconds to seek to after a reload, used together with hasPendingSeek.
   * changeQuality sets both, and the READY branch consumes them once.
   */
  var pendingSeekPosition = 0
  var hasPendingSeek = false
  var onPrevious: (() -> Unit)? = null
  var onNext: (() -> Unit)? = null
  var listener: PlaybackCallback? = null
  var released = false
  var textEnabled = false
  var playbackRate: PlaybackRate = PlaybackRate.RATE_1
  var state: PlayerState = PlayerState.UNKNOWN
  var lastUrl: String = ""
  val appContext: Context = context.applicationContext
  val binding: PlayerPagerBinding
  val powerManager = appContext.getSystemService(Context.POWER_SERVICE) as? PowerManager
  /**
   * In ExoPlayer's adaptive factory these arguments mean: at least 1 s buffered before switching
   * up, a switch down once less than 25 s is buffered, 25 s of media kept after a discard, and 70%
   * of the estimated bandwidth used for selection.
   */
  val trackSelector =
    TrackSelectorWithLabel(
      appContext,
      AdaptiveTrackSelection.Factory(
        1000,
        25_000,
        25_000,
        0.7f
      )
    )
  val loadControl = DelegatingLoadControl()
  val mediaSourceFactory = MediaSourceBuilder(
    MediaDataSourceFactories(appContext),
    StreamPicker(),
    DefaultStreamSelector()
  )
  val player: SimpleExoPlayer
  val playbackController: MediaButtonControllerHolder
  val mediaButtonHandler: (Intent) -> Boolean
  val mediaSession: MediaSessionManager
  val screenReceiver: BroadcastReceiver
  /**
   * Audio output router whose isExternalDeviceConnected result picks which background-play
   * preference applies.
   */
  val outputRouter =
    TreeBuilder(appContext)

  /**
   * The master background-play setting must be on. After that, the speaker preference applies when
   * no external device is connected, and the external-device preference applies when one is; both
   * preferences default to true. For example, with the master on, no device connected and the
   * speaker preference off, the first check fails and the final expression is false because no
   * device is connected.
   */
  fun isBackgroundPlayAllowed(): Boolean {
    if (!AppPreferences.getInstance(appContext)
        .isBackgroundPlayEnabled
    ) return false
    val enabledOnSpeaker = PrefProvider.getBoolean(
      AppPreferences.getInstance(appContext).context,
      "player.isBackgroundPlayEnabledWhenUsesBuiltInSpeaker",
      true
    )
    if (!outputRouter.isExternalDeviceConnected() && enabledOnSpeaker) return true
    val enabledOnExternal = PrefProvider.getBoolean(
      AppPreferences.getInstance(appContext).context,
      "player.isBackgroundPlayEnabledWhenExternalDevicesConnected",
      true
    )
    return outputRouter.isExternalDeviceConnected() && enabledOnExternal
  }

  /**
   * Builds the objects in dependency order: the view comes first, then the player that the
   * controller, media-button handler and media session capture, then the screen receiver, and
   * finally the preference-derived fields.
   */
  init {
    val root = LayoutInflater.from(appContext)
      .inflate(R.layout.rtsp_player, null, false) as PlayerView
    binding = PlayerPagerBinding(root, root)

    // The custom track selector and load control are passed in here. With audio-becoming-noisy
    // handling on, ExoPlayer pauses by itself when the audio output is unplugged.
    player = SimpleExoPlayer.Builder(
      appContext,
      DefaultRenderersFactory(appContext)
    )
      .setTrackSelector(trackSelector)
      .setLoadControl(loadControl)
      .setHandleAudioBecomingNoisy(true)
      .build()
    root.setPlayer(player)
    player.addListener(
     this@RtspPlayer
    )
    // Watches load errors from the data sources, which arrive separately from player errors.
    player.addAnalyticsListener(object : AnalyticsListener {
      override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
      ) {
        // Only HTTP data-source failures are handled here. A ProtocolException cause triggers a
        // fresh source load, and any other HTTP cause is saved for diagnostics.
        if (error is HttpDataSource.HttpDataSourceException) {
          if (error.cause is ProtocolException) {
            // Reload the source when the server breaks the HTTP protocol
            loadSource(true)
          } else {
            error.cause.toString()
            saveErrorInfo(error)
          }
        }
      }
    })
    // The subtitle view is visible with a fixed 16 dp text size and the default caption style.
    // Whether text actually renders is decided by selectDefaultTextTrack.
    root.getSubtitleView()
      ?.let { subtitleView ->
        subtitleView.setVisibility(View.VISIBLE)
        subtitleView.setEnabled(true)
        subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        subtitleView.setStyle(CaptionStyleCompat.DEFAULT)
      }

    // onPlay resumes only from PAUSED, so a play command while buffering, ready or ended does
    // nothing through this path.
    playbackController = MediaButtonControllerHolder(
      appContext = appContext,
      volumeWriter = { value ->
        player.setVolume(value)
      },
      onPlay = {
        if (state == PlayerState.PAUSED) resumePlayback()
      },
      onPause = { controller ->
        if (pendingPlay) {
          pendingPlay = false
          controller.play()
        } else {
          pausePlayback()
        }
      }
    )
    // Returns true when the media button event is consumed
    mediaButtonHandler = { event ->
      var handled = true
      run handler@{
        // With background play not allowed and the device locked, the block exits while handled is
        // still true, so the button is swallowed without any action.
        if (!isBackgroundPlayAllowed() &&
          isDeviceLocked(appContext)
        ) return@handler
        val action = event.action
        if (action != null) {
          val keyEvent =
            event.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return@handler
          keyEvent.toString()
          // Only key-up events act, so a press that arrives as a down and up pair toggles once
          // rather than twice.
          if (keyEvent.action == KeyEvent.ACTION_UP) {
            when (keyEvent.keyCode) {
              KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE,
              KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_STOP -> {
                // All four keys, STOP included, toggle between PLAYING and PAUSED. In any other
                // state the switch falls through and the event is reported as not handled.
                when (state) {
                  PlayerState.PLAYING -> {
                    pausePlayback()
                    if (playingBeforeScreenOff) playingBeforeScreenOff = false
                    return@handler
                  }

                  PlayerState.PAUSED -> {
                    resumePlayback()
                    return@handler
                  }

                  // After the end, a play key rewinds to the start. It does not call play, so
                  // whether playback restarts depends on the player's current play-when-ready
                  // setting.
                  PlayerState.ENDED -> {
                    try {
                      player.seekTo(0L)
                    } catch (_: Throwable) {
                    }
                    return@handler
                  }

                  else -> {}
                }
              }

              KeyEvent.KEYCODE_MEDIA_NEXT -> {
                onNext?.invoke()
                return@handler
              }

              KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                onPrevious?.invoke()
                return@handler
              }

              else -> {}
            }
          }
        }
        // Reached only when no branch returned: a missing action or key event, a key-down, an
        // unhandled key code, or a play key in a state other than PLAYING, PAUSED or ENDED.
        handled = false
      }
      handled
    }
    // The media session routes media-button intents to mediaButtonHandler, whose Boolean result
    // tells the session whether the event was consumed.
    mediaSession = MediaSessionManager(appContext, player, mediaButtonHandler)
    // Screen on and off broadcasts reach only receivers registered at runtime, which is why this
    // receiver is registered in code below.
    screenReceiver = object : BroadcastReceiver() {
      override fun onReceive(ctx: Context?, intent: Intent?) {
        val action = intent?.action ?: return
        when (action) {
          // If background play is allowed, a wake lock is taken only while playing. The previous
          // playing state is recorded, the video surface is cleared and the method returns without
          // pausing. Otherwise playback is paused.
          Intent.ACTION_SCREEN_OFF -> {
            try {
              if (isBackgroundPlayAllowed()) {
                isPlaying()
                if (isPlaying()) {
                  try {
                    val lock = powerManager?.newWakeLock(
                      PowerManager.PARTIAL_WAKE_LOCK,
                      "MediaApp:RtspPlayer"
                    )
                    wakeLock = lock
                    lock?.acquire()
                  } catch (_: Throwable) {
                  }
                }
                playingBeforeScreenOff = isPlaying()
                player.videoComponent?.let {
                  it.clearVideoSurface()
                  surfaceDetached = true
                }
                return
              }
              pausePlayback()
            } catch (_: Throwable) {
            }
          }

          Intent.ACTION_SCREEN_ON -> {
            // Resumes only when background play is still allowed, the player is paused, and it was
            // playing at screen-off.
            if (isBackgroundPlayAllowed()) if (paused && playingBeforeScreenOff) {
              playingBeforeScreenOff = false
              resumePlayback()
            }
            // The wake lock is released regardless of whether playback resumed, and only if it is
            // still held.
            try {
              wakeLock?.takeIf {
                it.isHeld
              }
                ?.let {
                  it.release()
                  wakeLock = null
                }
            } catch (_: Throwable) {
            }
          }

          // Reattaches the video surface cleared at screen-off. If the keyguard is gone, it may
          // then post a PromptEvent, but only when the pop-up is enabled and allowed, has not been
          // shown today, and background play is off.
          Intent.ACTION_USER_PRESENT -> try {
            if (surfaceDetached) {
              val surfaceView = binding.playerView.getVideoSurfaceView() as? SurfaceView
              if (surfaceView != null) {
                player.videoComponent?.setVideoSurfaceHolder(surfaceView.getHolder())
                surfaceDetached = false
              }
            }
            val km = ctx?.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
            if (km != null && !km.isKeyguardLocked) {
              if (AppPreferences.getInstance(appContext)
                  .isPremiumPopUpEnabled() &&
                AppPreferences.getInstance(appContext)
                  .canShowPremiumPopUp() &&
                !PrefProvider.getBoolean(
                  AppPreferences.getInstance(appContext)
                    .context,
                  "isPremiumPopUpImpressedToday",
                  false
                ) &&
                !AppPreferences.getInstance(appContext)
                  .isBackgroundPlayEnabled
              ) {
                EventBus.post(PromptEvent())
                return
              }
            }
          } catch (_: Throwable) {
          }
        }
      }
    }
    outputRouter.onChanged = { _: Boolean -> }
    // Registration failures are swallowed, in which case the screen and unlock handling above
    // never runs.
    try {
      val filter = IntentFilter()
      filter.addAction(Intent.ACTION_SCREEN_ON)
      filter.addAction(Intent.ACTION_SCREEN_OFF)
      filter.addAction(Intent.ACTION_USER_PRESENT)
      appContext.registerReceiver(screenReceiver, filter)
    } catch (_: Throwable) {
    }
    // Restores the saved caption setting. selectDefaultTextTrack applies it on the next track
    // change.
    textEnabled = AppPreferences.getInstance(context)
      .isCaptionState
    AppPreferences.getInstance(appContext)
      .getQuality()
    playbackRate = PlaybackRate.RATE_1
    state = PlayerState.UNKNOWN
    lastUrl = ""
  }

  fun isPlaying(): Boolean = player.isPlaying

  /**
   * For HttpDataSourceException it records the wrapped cause's class name and message. For
   * example, a wrapped SocketTimeoutException is stored as "SocketTimeoutException". Other errors
   * are recorded by their own class name. The JSON replaces the previous entry, and an empty
   * string is stored if serialization fails.
   */
  fun saveErrorInfo(error: Exception) {
    try {
      val networkType = getNetworkType(appContext)
      val videoId = mediaSourceFactory.videoId
      val isLive = mediaSourceFactory.selectedFormat?.isLive ?: false
      val isReconnecting = this@RtspPlayer.reconnecting
      val causeName = if (error is HttpDataSource.HttpDataSourceException) {
        error.cause?.let { it::class.java.simpleName } ?: ""
      } else {
        error::class.java.simpleName
      }
      val causeMessage = if (error is HttpDataSource.HttpDataSourceException) {
        error.cause?.message ?: ""
      } else {
        error.message ?: ""
      }
      val preferences = AppPreferences.getInstance(appContext)
      val info = PlayerDebugInfo(
        networkType,
        videoId,
        isLive,
        isReconnecting,
        causeName,
        causeMessage,
        true
      )
      var json: String? = null
      try {
        json = Gson().toJson(info)
      } catch (_: Throwable) {
      }
      PrefProvider.putString(
        preferences.context,
        "player.latestErrorInfo",
        json ?: ""
      )
    } catch (_: Throwable) {
    }
  }

  /**
   * Each call launches a new coroutine on the main thread, so the media session receives the
   * state, previous and next values as they are when that coroutine runs.
   */
  fun scheduleStateUpdate() {
    CoroutineScope(Dispatchers.Main).launch {
      try {
        mediaSession.updatePlaybackState(
          state,
          hasPrevious,
          hasNext
        )
      } catch (_: Throwable) {
      }
    }
  }

    /**
     * Finds the first text renderer, disables it when captions are off, and then picks a subtitle
     * label. The device language is preferred, otherwise the first subtitle. For example, language
     * "de" with subtitles [en, de] picks "de", and with [en, fr] picks "en". With no text
     * renderer, nothing changes.
     */
    fun selectDefaultTextTrack() {
    val count = player.rendererCount
    var index = -1
    if (count > 0) {
      // Checks indices 0 through count minus 1 and stops at the first match.
      var i = 0
      while (true) {
        // 3 is the text track type
        if (player.getRendererType(i) == 3) {
          index = i
          break
        }
        if (i + 1 >= count) break
        i++
      }
    }
    if (index == -1) return
    val builder = trackSelector.buildUponParameters()
      .setRendererDisabled(index, !textEnabled)
    trackSelector.setParameters(builder)
    val subtitles = mediaSourceFactory.subtitles
    if (subtitles.isEmpty()) return
    val language = Locale.getDefault().language
    val matching = subtitles.firstOrNull { it.languageCode == language }
    if (matching != null) {
      trackSelector.setPreferredTextLabel(matching.languageCode)
      return
    }
    subtitles.firstOrNull()?.let {
      trackSelector.setPreferredTextLabel(it.languageCode)
    }
  }

  /**
   * A pause in BUFFERING or UNKNOWN is only recorded, because setPlayerState applies it when
   * playback actually starts. In every other state, including READY, the pause happens
   * immediately.
   */
  fun pausePlayback() {
    if (state == PlayerState.BUFFERING ||
      state == PlayerState.UNKNOWN
    ) {
      pendingPause = true
      return
    }
    try {
      playbackController.pause()
      this@RtspPlayer.paused = true
      player.pause()
      listener?.onPausedChanged(this.paused)
    } catch (_: Throwable) {
    }
  }

  /**
   * Passing true marks the initial load, which setPlayerState uses for home-screen auto-play. A
   * reload passes false.
   */
  fun loadSource(first: Boolean) {
    try {
      val quality = AppPreferences.getInstance(appContext)
        .getQuality()
      val source = mediaSourceFactory.createMediaSource(quality, first)
      // The builder's chosen quality, falling back to the saved preference when the builder
      // reports none.
      val selected = mediaSourceFactory.selectedQuality
        ?: AppPreferences.getInstance(appContext)
          .getQuality()
      val cb = listener
      if (cb != null) {
        // When the preference is AUTO, the listener sees AUTO rather than the concrete quality the
        // builder picked.
        val value =
          if (quality == VideoQuality.AUTO) VideoQuality.AUTO
          else selected
        cb.onQualityChanged(value)
      }
      resumeFromHome = first
      try {
        player.setMediaSource(source)
        player.setPlayWhenReady(true)
        player.prepare()
        playbackController.play()
      } catch (error: Throwable) {
        listener?.onError(error)
      }
    } catch (error: Throwable) {
      setLoading(false)
      listener?.onError(error)
    }
  }

  /**
   * Saves the quality as the preferred one and reloads the video at it from the current position.
   */
  fun changeQuality(quality: VideoQuality) {
    PrefProvider.putString(appContext, "player.quality", quality.label)
    // The current position is stored so that the READY branch of onPlaybackStateChanged seeks back
    // to it after the reload.
    pendingSeekPosition = player.currentPosition.toInt()
    hasPendingSeek = true
    loadSource(false)
  }

  /**
   * Stores the rate, applies it to the player and reports it to the listener.
   */
  fun changePlaybackRate(rate: PlaybackRate) {
    playbackRate = rate
    player.setPlaybackSpeed(rate.value.toFloat())
    listener?.onPlaybackRateChanged(rate)
  }

  /**
   * Saves the caption setting and immediately re-applies text track selection.
   */
  fun changeTextEnabled(enabled: Boolean) {
    textEnabled = enabled
    AppPreferences.getInstance(appContext).isCaptionState = enabled
    selectDefaultTextTrack()
  }

  /**
   * Detaches the view and listener first, then the receiver, wake lock and progress job, then the
   * session and controller, and releases the player last. Any failure skips the remaining steps
   * silently.
   */
  fun release() {
    try {
      AppPreferences.getInstance(appContext)
        .setPlayerVisible(false)
      removeFromParent(binding.playerView)
      binding.playerView.setPlayer(null)
      listener = null
      try {
        appContext.unregisterReceiver(screenReceiver)
      } catch (_: Throwable) {
      }
      try {
        wakeLock?.takeIf { it.isHeld }?.release()
        wakeLock = null
      } catch (_: Throwable) {
      }
      cancelJob()
      onNext = null
      onPrevious = null
      mediaSession.release()
      playbackController.pause()
      player.release()
    } catch (_: Throwable) {
    }
  }

  /**
   * Unlike pausePlayback, there is no deferral: play is issued in every state.
   */
  fun resumePlayback() {
    try {
      playbackController.play()
      this@RtspPlayer.paused = false
      player.play()
      listener?.onPausedChanged(this.paused)
    } catch (_: Throwable) {
    }
  }

  /**
   * The listener is notified only on an actual change, so repeated false values from the READY
   * branch produce at most one callback.
   */
  fun setLoading(value: Boolean) {
    val changed = loading != value
    loading = value
    if (changed) listener?.onLoadingChanged2(value)
  }

  /**
   * Applies a deferred pause when the state becomes PLAYING. After an initial load, it pauses only
   * if the app is at the home screen with auto-play off; otherwise the deferred pause is dropped.
   * The screen is kept on in every state except IDLE, PAUSED and ENDED.
   */
  fun setPlayerState(newState: PlayerState) {
    state.toString()
    newState.toString()
    state = newState
    if (newState == PlayerState.PLAYING && pendingPause) {
      pendingPause = false
      if (resumeFromHome) {
        resumeFromHome = false
        if (PrefProvider.getBoolean(
            AppPreferences.getInstance(appContext).context,
            "isAtHomeScreen",
            false
          ) &&
          !AppPreferences.getInstance(appContext)
            .isAutoPlayOnHomeScreenEnabled()
        ) {
          pausePlayback()
        }
      } else {
        pausePlayback()
      }
    }
    listener?.onStateChanged(state)
    scheduleStateUpdate()
    when (state) {
      PlayerState.IDLE, PlayerState.PAUSED, PlayerState.ENDED -> {
        playerView.setKeepScreenOn(false)
      }

      else -> {
        playerView.setKeepScreenOn(true)
      }
    }
  }

  /**
   * Failures during cancellation are ignored, and the job reference is cleared only when cancel
   * returns normally.
   */
  fun cancelJob() {
    try {
      playbackJob?.cancel()
      playbackJob = null
    } catch (_: Throwable) {
    }
  }

  override fun onDeviceVolumeChanged(deviceVolume: Int, muted: Boolean) {
    super.onDeviceVolumeChanged(deviceVolume, muted)
    // The device volume's share of its stream's range: for example, 5 of 15 sets player volume 1/3.
    player.setVolume(deviceVolume / player.deviceInfo.maxVolume.toFloat())
  }

  override fun onIsLoadingChanged(isLoading: Boolean) {
    super.onIsLoadingChanged(isLoading)
    listener?.onIsLoadingChanged(isLoading)
  }

  /**
   * A false value becomes PAUSED only when the state was PLAYING, so a stop while buffering or
   * ended keeps that state.
   */
  override fun onIsPlayingChanged(isPlaying: Boolean) {
    super.onIsPlayingChanged(isPlaying)
    if (isPlaying) {
      setPlayerState(PlayerState.PLAYING)
    } else if (state == PlayerState.PLAYING) {
      setPlayerState(PlayerState.PAUSED)
    }
    listener?.onIsPlayingChanged(isPlaying)
  }

  override fun onPlaybackStateChanged(playbackState: Int) {
    super.onPlaybackStateChanged(playbackState)
    // The codes 1 to 4 are ExoPlayer's STATE_IDLE, STATE_BUFFERING, STATE_READY and STATE_ENDED
    // constants.
    setPlayerState(
      when (playbackState) {
        1 -> PlayerState.IDLE
        2 -> PlayerState.BUFFERING
        3 -> PlayerState.READY
        4 -> PlayerState.ENDED
        else -> PlayerState.UNKNOWN
      }
    )
    when (playbackState) {
      Player.STATE_READY -> {
        setLoading(false)
        listener?.onBufferingChanged(false)
        // Applies the position saved by changeQuality once the reloaded source is ready. For
        // example, a switch at 95,300 ms seeks to 95,300 ms.
        if (hasPendingSeek) {
          player.seekTo(pendingSeekPosition.toLong())
          hasPendingSeek = false
          pendingSeekPosition = 0
        }
        // Cancelling first ensures only one progress loop exists after repeated READY events.
        cancelJob()
        listener?.onReadyChanged(true)
        // Reports the playback position while the stream is ready
        playbackJob = CoroutineScope(Dispatchers.IO).launch {
          while (isActive) {
            withContext(Dispatchers.Main) {
              val position = player.currentPosition
              val duration = player.duration
              val progress = if (duration > 0) position.toFloat() / duration else 0f
              listener?.onProgress(position, duration, progress)
            }
            delay(1000L)
          }
        }
      }

      Player.STATE_BUFFERING -> {
        listener?.onReadyChanged(false)
        listener?.onBufferingChanged(true)
      }

      else -> {
        listener?.onBufferingChanged(false)
      }
    }
  }

  /**
   * Reports the error to the listener first and then stores its diagnostic record.
   */
  override fun onPlayerError(error: PlaybackException) {
    super.onPlayerError(error)
    listener?.onError(error)
    saveErrorInfo(error)
  }

  override fun onPlayerErrorChanged(error: PlaybackException?) {
    super.onPlayerErrorChanged(error)
    error.toString()
  }

  /**
   * New tracks can bring a different renderer set or subtitle list, so the caption choice is
   * re-applied each time.
   */
  override fun onTracksChanged(tracks: Tracks) {
    super.onTracksChanged(tracks)
    selectDefaultTextTrack()
  }

  /**
   * Forwards the new width and height to the listener as a StreamOrientation.
   */
  override fun onVideoSizeChanged(videoSize: VideoSize) {
    super.onVideoSizeChanged(videoSize)
    val orientation = StreamOrientation(videoSize.width, videoSize.height)
    listener?.onVideoSizeChanged2(orientation)
  }

  /**
   * The events RtspPlayer reports to its listener, including progress, state, loading, quality and
   * errors.
   */
  interface PlaybackCallback {
    fun onProgress(position: Long, duration: Long, progress: Float)
    fun onPlaybackRateChanged(rate: PlaybackRate)
    fun onVideoSizeChanged2(size: StreamOrientation)
    fun onBufferingChanged(buffering: Boolean)
    fun onStateChanged(state: PlayerState)
    fun onMuteChanged(muted: Boolean)
    fun onPausedChanged(paused: Boolean)
    fun onQualityChanged(quality: VideoQuality)
    fun onRepeatChanged(repeat: Boolean)
    fun onLoadingChanged2(isLoading: Boolean)
    fun onVideoInfoChanged(info: VideoMetadata)
    fun onError(error: Throwable)
    fun onQualitiesChanged(qualities: List<VideoQuality>)
    fun onReadyChanged(ready: Boolean)
    fun onIsLoadingChanged(isLoading: Boolean)
    fun onIsPlayingChanged(isPlaying: Boolean)
  }

  val playerView: PlayerView
    get() = binding.playerView

  /**
   * Keeps the most recent value of each event and relays it to each child in order, so a tree of
   * callbacks shares one player's events.
   */
  abstract class CompositeCallback : PlaybackCallback {
    val children = ArrayList<CompositeCallback>()
    var buffering = false
    var ready = false
    var videoInfo: VideoMetadata? = null
    var qualityOptions: List<VideoQuality> = emptyList()
    var rateOptions: List<PlaybackRate> = PlaybackRate.values().toList()
    var progressMs = 0L
    var bufferedMs = 0L
    var state = PlayerState.UNKNOWN
    var isPlayingNow = false
    var paused = false
    var ended = false
    var qualityValue: VideoQuality = VideoQuality.AUTO
    var playbackRateValue: PlaybackRate = PlaybackRate.RATE_1
    var muted = false
    var videoSize: StreamOrientation? = null
    var isLive = false
    var repeat = false
    var hasError = false
    var loading = false

    override fun onProgress(
      position: Long,
      duration: Long,
      progress: Float
    ) {
      progressMs = position
      // bufferedMs receives the duration argument of onProgress.
      bufferedMs = duration
      for (child in children) {
        child.onProgress(position, duration, progress)
      }
    }

    override fun onPlaybackRateChanged(rate: PlaybackRate) {
      playbackRateValue = rate
      for (child in children) {
        child.onPlaybackRateChanged(rate)
      }
    }

    override fun onVideoSizeChanged2(size: StreamOrientation) {
      videoSize = size
      for (child in children) {
        child.onVideoSizeChanged2(size)
      }
    }

    override fun onBufferingChanged(buffering: Boolean) {
      this.buffering = buffering
      for (child in children) {
        child.onBufferingChanged(buffering)
      }
    }

    /**
     * ENDED sets the ended flag, and any state other than IDLE clears a previous error.
     */
    override fun onStateChanged(state: PlayerState) {
      this.state = state
      ended = state == PlayerState.ENDED
      if (state != PlayerState.IDLE && hasError) {
        hasError = false
      }
      for (child in children) {
        child.onStateChanged(state)
      }
    }

    override fun onMuteChanged(muted: Boolean) {
      this.muted = muted
      for (child in children) {
        child.onMuteChanged(muted)
      }
    }

    override fun onPausedChanged(paused: Boolean) {
      this.paused = paused
      for (child in children) {
        child.onPausedChanged(paused)
      }
    }

    override fun onQualityChanged(quality: VideoQuality) {
      qualityValue = quality
      for (child in children) {
        child.onQualityChanged(quality)
      }
    }

    override fun onRepeatChanged(repeat: Boolean) {
      this.repeat = repeat
      for (child in children) {
        child.onRepeatChanged(repeat)
      }
    }

    override fun onLoadingChanged2(isLoading: Boolean) {
      loading = isLoading
      for (child in children) {
        child.onLoadingChanged2(isLoading)
      }
    }

    override fun onVideoInfoChanged(info: VideoMetadata) {
      videoInfo = info
      isLive = info.isLive
      for (child in children) {
        child.onVideoInfoChanged(info)
      }
    }

    /**
     * Children receive the error first, and then a buffering false through this object's own
     * onBufferingChanged.
     */
    override fun onError(error: Throwable) {
      hasError = true
      for (child in children) {
        child.onError(error)
      }
      onBufferingChanged(false)
    }

    override fun onQualitiesChanged(qualities: List<VideoQuality>) {
      qualityOptions = qualities
      for (child in children) {
        child.onQualitiesChanged(qualities)
      }
    }

    override fun onReadyChanged(ready: Boolean) {
      this.ready = ready
      for (child in children) {
        child.onReadyChanged(ready)
      }
    }

    /**
     * A newly added child immediately receives the cached buffering, ready, loading, video info
     * and size values. A past error is replayed as a plain Exception because the original is not
     * kept. State, paused, quality, rate and progress are not replayed.
     */
    fun addCallback(callback: CompositeCallback) {
      children.add(callback)
      callback.onBufferingChanged(buffering)
      callback.onReadyChanged(ready)
      if (hasError) {
        callback.onError(Exception())
      }
      videoInfo?.let { callback.onVideoInfoChanged(it) }
      videoSize?.let { callback.onVideoSizeChanged2(it) }
      callback.onLoadingChanged2(loading)
    }

    /**
     * Unlike the other events, this one is forwarded without being cached.
     */
    override fun onIsLoadingChanged(isLoading: Boolean) {
      for (child in children) {
        child.onIsLoadingChanged(isLoading)
      }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
      isPlayingNow = isPlaying
      for (child in children) {
        child.onIsPlayingChanged(isPlaying)
      }
    }

    /**
     * Returns an empty string until onVideoInfoChanged has supplied metadata.
     */
    fun getTitle(): String = videoInfo?.title ?: ""
  }
}
