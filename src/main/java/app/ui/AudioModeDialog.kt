/*
 * Shows a full-screen, transparent dialog with player controls for audio mode and mirrors the
 * state of the attached YouTubePlayerView. Three coroutines collect the shared EventBus flow, and
 * each keeps one event type. Player state drives the play/pause icon and the error look, video
 * info drives the title, channel and thumbnail, and back/forward state dims the skip buttons.
 * Button taps are forwarded to playerView. Touches on the root or the background panel call
 * fadeControls, which animates the panel's alpha and switches the window between a fixed low
 * brightness and system brightness. show and onDismiss bracket the dialog's life by flagging the
 * parent view as open and then closed.
 */
package app.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.coroutineScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.lorrenia.R
import com.lorrenia.player.YouTubePlayerView
import com.lorrenia.widget.MarqueeView
import app.binding.EventBus
import app.binding2.PlayerControllerBindingBase
import app.events.PlayerBackForwardStateEvent
import app.events.PlayerStateChangeEvent
import app.events.VideoInfoEvent
import app.imageutil.setFullscreen
import app.imageutil.setScreenBrightness
import app.imageutil.setViewVisible
import app.imageutil.setVisibility
import app.rtsp.RtspPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * 오디오 모드에서 표시되는 전체화면 플레이어 컨트롤 다이얼로그
 */
class AudioModeDialog : DialogFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned in onCreateView; fadeControls, updateAudioModeUi and the thumbnail callbacks all
     * read it, so none of them may run before the view is inflated.
     */
    lateinit var binding: PlayerControllerBindingBase

    // 오디오 모드를 제어할 플레이어
    @JvmField
    var playerView: YouTubePlayerView? = null

    /**
     * Paired with onDismiss, which sets the flag back to false; nothing is flagged when playerView
     * is null.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // 부모 YouTubePlayerView 정보 갱신하기
        playerView?.setAudioDialogState(true)
    }

    var currentAnimator: Animator? = null // fade 애니메이션 종료할때 이전 애니메이션 종료를 확실하게 하고자 백업해두는 애니메이터

    // 컨트롤 패널을 페이드 인/아웃하고 화면 밝기를 조절한다.
    fun fadeControls(show: Boolean, startDelay: Long) {
        // Returns without animating while the fragment has no context, for example after it is
        // detached.
        val context = context ?: return
        // Both bounds are 0.7, so a show runs from 0 to 0.7 and a hide runs from 0.7 to 0,
        // whatever alpha the panel had when the call came.
        val bgAlphaStart = 0.7f
        val bgAlphaDest = 0.7f

        val alphaStart = if (show) 0f else bgAlphaStart
        val alphaEnd = if (show) bgAlphaDest else 0f

        if (currentAnimator != null) {
            // Listeners are removed before cancel because cancelling an Android animator also
            // fires onAnimationEnd. Without this, the replaced run would hide the panel or chain
            // another fade.
            currentAnimator?.removeAllListeners()
            currentAnimator?.cancel()
        }

        val duration = 600L

        // 애니메이션 배율이 꺼져 있으면 배율을 1로 되돌린다.
        val durationScale = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f)
        // With the system animator scale at 0, animators jump straight to their end. The static
        // ValueAnimator scale is set back to 1 by reflection so the 600 ms fade is visible. This
        // scale is process-wide, and any reflection failure is only printed.
        if (durationScale == 0f) {
            try {
                val onlyDurationScaleMethod = ValueAnimator::class.java.getMethod("setDurationScale", Float::class.java)
                onlyDurationScaleMethod.invoke(null, 1.0f)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        currentAnimator = ObjectAnimator.ofFloat(binding.backgroundPanel, View.ALPHA, alphaStart, alphaEnd)
                .setDuration(duration).apply {
                    this.addListener(object : Animator.AnimatorListener {
                        // Fade-in ends by setting window brightness to 0.40. Fade-out ends by
                        // removing the panel from layout and scheduling a fade-in after
                        // autoHideDelay, so the panel comes back 5 s after each hide unless a
                        // newer fade cancels it.
                        override fun onAnimationEnd(animation: Animator) {
                            if (show) { // 애니메이션 완료후 처리
                                dialog?.window?.let {
                                    setScreenBrightness(it, 0.40f)
                                }
                            } else {
                                binding.backgroundPanel.visibility = View.GONE
                                fadeControls(true, autoHideDelay)
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {
                            // The panel must be visible before alpha rises, because a finished
                            // fade-out left it GONE. A fade-out instead hands brightness back to
                            // the system as it starts.
                            if (show) { // 전처리: 오버레이 전에 표시 상태 회복
                                binding.backgroundPanel.visibility = View.VISIBLE
                            } else {
                                dialog?.window?.let {
                                    setScreenBrightness(it, -1f) // 밝기 완전 제어권 시스템에 넘기기
                                }
                            }
                        }
                    })
                }

        // The delay postpones the whole run: 5000 ms when called from onViewCreated or after a
        // hide, 0 on taps.
        currentAnimator?.startDelay = startDelay
        currentAnimator?.start()
    }

    /**
     * Read only at runtime, after construction, so declaring it below fadeControls does not
     * matter.
     */
    val autoHideDelay = 5_000L

    // first: 영상 아이디, second: 오디오 모드 재생 불가 여부
    private var playbackInfo = Pair("", false)

    /**
     * Updated on each VideoInfoEvent. The state-event check compares the current elapsed time
     * against it, which passes unless no millisecond has elapsed since the last info event.
     */
    private var lastUpdateTime = SystemClock.elapsedRealtime()
    /**
     * Empty until the first VideoInfoEvent; state events change the UI only when their video id
     * equals this value.
     */
    private var currentVideoId: String = ""
    private var statusText: String = ""
    /**
     * Set just after the primary thumbnail load starts and read in that load's failure callback.
     * The callback relaunches on Dispatchers.Main, which posts rather than running inline, so the
     * retry sees this value for the same video.
     */
    private var fallbackThumbnailUrl: String = ""

    private fun updateAudioModeUi() {
        // The flag is the pair's second element, filled from PlayerStateChangeEvent.hasError. True
        // shows the audio-mode error message in red and dims and disables play/pause; false shows
        // the stored title in gray and re-enables the button.
        val canPlay = playbackInfo.second
        binding.showYouTubeButton.setVisibility(canPlay)
        playbackInfo.toString()
        if (canPlay) {
            binding.reservedView?.setViewVisible(false)
            binding.videoTitle.text = getString(R.string.error_message_audio_mode)
            binding.videoTitle.textColor = ResourcesCompat.getColor(resources, R.color.tube_red_200, requireActivity().theme)
            binding.playPauseButton.alpha = 0.24f
            binding.playPauseButton.isEnabled = false
        } else {
            binding.reservedView?.setViewVisible(true)
            binding.videoTitle.text = statusText
            binding.videoTitle.textColor = ResourcesCompat.getColor(resources, R.color.tube_gray_150, requireActivity().theme)
            binding.playPauseButton.alpha = 1.0f
            binding.playPauseButton.isEnabled = true
        }
    }

    /**
     * Last state received from the event bus; the play/pause click chooses its action from it.
     */
    @JvmField
    var playerState = RtspPlayer.PlayerState.UNKNOWN

    /**
     * Together with nextEnabled, this only sets the skip buttons' alpha: 1.0 when the move is
     * allowed, 0.24 when it is not.
     */
    private var previousEnabled = false

    private var nextEnabled = false

    /**
     * Loads a circle-cropped, cross-faded thumbnail into videoThumbnail and sets the background
     * behind it to match success or failure.
     */
    private fun loadThumbnailImage(thumbnailUrl: String, isFallback: Boolean) {
        // 스크린이 없으면 처리하지 않습니다.
        val activity = activity
        // Glide refuses loads for a destroyed activity, so the call stops early when there is no
        // screen to draw into.
        if (context == null || activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        try {
            // 이미지 불러오기
            Glide.with(this).asDrawable().load(thumbnailUrl)
                .transition(DrawableTransitionOptions.with { dataSource, isFirstResource ->
                    DrawableCrossFadeFactory.Builder().build().build(dataSource, isFirstResource)
                })
                .transform(CircleCrop())
                .listener(object : RequestListener<Drawable> {
                    // A failed primary load retries once with fallbackThumbnailUrl, passing
                    // isFallback as true so that a second failure shows the disabled background
                    // instead of looping. Returning false leaves Glide's normal failure handling
                    // in place.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // 썸네일을 표시하지 못한 경우
                        if (isFallback) {
                            // 비활성 썸네일 배경 표시
                            binding.videoThumbnailBackground.setImageResource(R.drawable.bg_audio_mode_thumbnail_disable)
                        } else {
                            // 대체 썸네일로 다시 시도해보기 - 1회 한정
                            CoroutineScope(Dispatchers.Main).launch {
                                // 이전 요청을 정리한다.
                                Glide.with(this@AudioModeDialog).clear(binding.videoThumbnail)
                                // 대체 썸네일로 Load!
                                loadThumbnailImage(fallbackThumbnailUrl, true)
                            }
                        }
                        return false
                    }

                    override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                    ): Boolean {
                        // 썸네일을 표시한 경우
                        binding.videoThumbnailBackground.setImageResource(R.drawable.bg_audio_mode_thumbnail)
                        // Returning false lets Glide set the drawable on the view itself.
                        return false
                    }
                }).into(binding.videoThumbnail)
        } catch (e: Throwable) {
            // 썸네일 로딩 오류는 무시합니다.
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here in onCreate, before onCreateDialog builds the window.
        setStyle(STYLE_NORMAL, R.style.AudioModeDialogTheme)
    }

    /**
     * Inflated without attaching; the dialog fragment places the returned root into its window.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // use androidx dataBinding
        binding = PlayerControllerBindingBase.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Two detectors split the gestures: a tap on the root fades the panel in at once, and a
        // tap on the panel fades it out.
        var visibleDetector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(event: MotionEvent): Boolean {
                // 패널을 표시하도록 한다.
                fadeControls(true, 0L)
                return true
            }
        })
        var invisibleDetector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(event: MotionEvent): Boolean {
                // 패널을 감추도록 한다.
                fadeControls(false, 0L)
                return true
            }
        })
        // Keeps the screen awake while the dialog's view is attached.
        binding.root.setKeepScreenOn(true)
        // After 1 s, the title marquee is reset to PREPARE and restarted if enabled, unless it is
        // paused for width or already preparing. The coroutine belongs to the fragment lifecycle
        // and is cancelled on destroy.
        lifecycle.coroutineScope.launch {
            delay(1000L)
            // 제목 마퀴를 준비 상태로 되돌린다.
            val marquee = binding.videoTitle
            val state = marquee.marqueeState
            if (state != MarqueeView.MarqueeState.PAUSED_BY_VIEW_WIDTH && state != MarqueeView.MarqueeState.PREPARE) {
                marquee.marqueeState = MarqueeView.MarqueeState.PREPARE
                if (marquee.isMarqueeEnabled) {
                    marquee.restartMarquee()
                }
            }
        }
        binding.root.setOnTouchListener { _, event -> visibleDetector.onTouchEvent(event) }
        binding.backgroundPanel.setOnTouchListener { _, event -> invisibleDetector.onTouchEvent(event) }
        binding.dismissButton.setOnClickListener {
            // Calls the override directly so the same cleanup runs as when the dialog closes on
            // its own; the dialog is expected to exist once the view is created.
            onDismiss(dialog!!)
        }
        binding.playBackwardButton.setOnClickListener {
            playerView?.playPreviousVideo()
        }
        binding.playForwardButton.setOnClickListener {
            playerView?.playNextVideo()
        }
        binding.playPauseButton.setOnClickListener {
            // Chooses the action from the last known state. Playing or buffering pauses, idle
            // plays, and error restarts and shows the pause icon at once; any other state does
            // nothing.
            when (playerState) {
                RtspPlayer.PlayerState.PLAYING, RtspPlayer.PlayerState.BUFFERING -> {
                    playerView?.player?.pausePlayback()
                }
                RtspPlayer.PlayerState.IDLE -> {
                    playerView?.play()
                }
                RtspPlayer.PlayerState.ERROR -> {
                    playerView?.restart()
                    binding.playPauseButton.setImageResource(R.drawable.ico_pause_48_w_svg)
                }
                else -> {}
            }
        }
        binding.showYouTubeButton.setOnClickListener {
            playerView?.closeAudioModeBackGround()
        }
        // 플레이어가 동영상을 재생하는 상태인지에 대한 정보
        lifecycle.coroutineScope.launch {
            // Each collector keeps one event type. catch only covers errors from upstream of it:
            // it prints them and ends that collector. An exception thrown inside collect is not
            // caught here.
            EventBus.events.catch { it.printStackTrace()
            }.collect {
                // 영상 상태 받기
                if (it is PlayerStateChangeEvent) {
                    it.toString()
                    playerState = it.state
                    when (playerState) {
                        RtspPlayer.PlayerState.IDLE -> {
                            binding.playPauseButton.setImageResource(R.drawable.ico_play_48_w_svg)
                        }
                        RtspPlayer.PlayerState.PLAYING, RtspPlayer.PlayerState.BUFFERING -> {
                            binding.playPauseButton.setImageResource(R.drawable.ico_pause_48_w_svg)
                            binding.playPauseButton.setViewVisible(true)
                        }
                        RtspPlayer.PlayerState.ERROR -> {
                            // Falls back to the plain play icon when playerView is null or returns
                            // null.
                            val errorIconResId = ( playerView?.getPlayIcon(false) ) ?: R.drawable.ico_play_48_w_svg
                            binding.playPauseButton.setImageResource(errorIconResId)
                        }
                        else -> {}
                    }

                    // Example: info for video A arrives, then state (A, true) turns on the error
                    // look. A later state (B, false) is stored but leaves the UI alone until an
                    // info event for B calls updateAudioModeUi with it.
                    val currentInfo = Pair(it.videoId, it.hasError)
                    if (currentInfo != playbackInfo) {
                        // 업데이트
                        playbackInfo = currentInfo
                        if (SystemClock.elapsedRealtime() > lastUpdateTime && it.videoId == currentVideoId)
                            updateAudioModeUi()
                    }
                }
            } // flow collect
        }
        // 재생중인 영상이 어떤거냐에 대한 정보
        lifecycle.coroutineScope.launch {
            EventBus.events.catch { it.printStackTrace()
            }.collect {
                // 화면 업데이트
                if (it is VideoInfoEvent) {
                    it.toString()
                    // 업데이트 시간
                    lastUpdateTime = SystemClock.elapsedRealtime()
                    currentVideoId = it.videoId
                    statusText = it.title
                    updateAudioModeUi()
                    // 정보 업데이트
                    binding.channelName.text = it.author
                    loadThumbnailImage(it.thumbnail, false)
                    fallbackThumbnailUrl = it.subThumbnail
                }
            }
        }
        // 플레이어 ui전용 flow
        lifecycle.coroutineScope.launch {
            // All three collectors are launched before the player is asked, below, to resend its
            // state, navigation and video info, so those events have listeners. The lifecycle
            // scope starts each collector on Main.immediate.
            EventBus.events.catch { it.printStackTrace()
            }.collect {
                // 화면 업데이트
                if (it is PlayerBackForwardStateEvent) {
                    // 이전 버튼 활성화
                    previousEnabled = it.canGoBack
                    binding.playBackwardButton.alpha = (if (previousEnabled) 1.0f else 0.24f)
                    // 다음 버튼 활성화
                    nextEnabled = it.canGoForward
                    binding.playForwardButton.alpha = (if (nextEnabled) 1.0f else 0.24f)
                }
            }
        }
        // 상태정보 재 확인
        playerView?.apply {
            // 현재 재생중인 영상 상태 다시 보내기..
            controller.resendPlayerState()
            // 이전/다음 이동 가능 상태 보내기
            notifyNavigationState()
            // 영상 정보 다시 보내기
            controller.resendVideoInfo()
        }
        // 플레이어 UI제어 시작
        fadeControls(true, autoHideDelay)
    }

    /**
     * Clears the parent's dialog flag, leaves fullscreen and returns brightness to the system. Any
     * failure is swallowed so super.onDismiss still runs and closes the fragment.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // 부모 YouTubePlayerView 정보 갱신하기
        try {
            playerView?.setAudioDialogState(false)
            this.dialog?.window?.let {
                setFullscreen(it, false)
                setScreenBrightness(it, -1f)
            }
        } catch (ignored: Throwable) {
        }
        super.onDismiss(dialog)
    }

    /**
     * The window fills the screen with a transparent background and fullscreen flags, so only the
     * inflated layout is visible.
     */
    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            // 창의 크기를 최대한 크게 조정한다.
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // 다이얼로그의 창은 투명하게 처리한다.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 전체화면으로 처리한다.
            setFullscreen(it, true)
        }
        return dialog
    }
}
