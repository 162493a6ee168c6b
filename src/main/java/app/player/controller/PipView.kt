/*
 * Runs a floating overlay window that hosts a YouTubePlayerView, draws it clipped to a circle, and
 * lets the user drag it with one finger and resize it with two. All window geometry lives in
 * params. Dragging, pinching, configuration changes and the zoom button each rewrite params,
 * persist the size, recentre the clip circle and push params to WindowManager.updateViewLayout.
 * drawChild reads the clip state (centerX, centerY, clipRadius), and the animation callbacks and
 * reveal listener feed clipRadius. detachPlayerView hands the params to the player and removes the
 * window.
 */
package app.player.controller

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.imageutil.dpToPx
import app.imageutil.getRealScreenHeight
import app.imageutil.getRealScreenWidth
import app.imageutil.getScreenHeight
import app.imageutil.getScreenWidth
import app.imageutil.getStatusBarHeight
import com.lorrenia.R
import com.lorrenia.player.YouTubePlayerView
import com.lorrenia.provider.PrefProvider
import app.imageutil.AppPreferences
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class PipView(context: Context) : FrameLayout(context) {
    /**
     * The window type depends on the API level, and the flags keep the window unfocusable and
     * placed in screen coordinates. The size comes from stored preferences.
     */
    @Suppress("DEPRECATION")
    var params =
        WindowManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.LEFT
            windowAnimations = 0
            width = AppPreferences.getInstance(context).getPipWidth()
            val settings = AppPreferences.getInstance(context)
            // Without a stored height, the height is width × 0.5625 + 1; for example, a width of
            // 800 gives 450 + 1 = 451.
            this.height = PrefProvider.getInt(
                settings.context,
                "youTubePlayer.pip.height",
                (settings.getPipWidth() * 0.5625f).toInt() + 1
            )
            // The window starts at x equal to the longer screen side and y 48 dp below the status
            // bar.
            x = max(getScreenWidth(context), getScreenHeight(context))
            y = dpToPx(context, 48f).toInt() + context.getStatusBarHeight()
        }

    init {
        // Anti-aliasing applies to the layer this view is drawn into while a layer type is set.
        setLayerPaint(Paint(Paint.ANTI_ALIAS_FLAG))
    }

    /**
     * Setting a player removes the previous one from its parent. It then detaches the new one from
     * any other parent and adds it filling this view (-1 means MATCH_PARENT). Errors while
     * detaching are swallowed.
     */
    var playerView: YouTubePlayerView? = null
        set(value) {
            field?.let {
                try {
                    val parent = it.parent
                    if (parent is ViewGroup) {
                        parent.removeView(it)
                    }
                } catch (e: Throwable) {
                    // Ignore
                }
            }
            field = value
            value?.let {
                try {
                    val parent = it.parent
                    if (parent is ViewGroup) {
                        parent.removeView(it)
                    }
                } catch (e: Throwable) {
                    // Ignore
                }
                addView(it, LayoutParams(-1, -1))
                // The player is marked as in picture-in-picture, reset to default scale, and its
                // zoom button is bound.
                it.setIsInPip(true)
                it.animateScaleToDefault()
                updateZoomControl()
            }
        }

    var contentShown = false

    /**
     * The radius of the circle drawChild clips to; children are drawn only inside this circle.
     */
    var clipRadius = 0f
        private set
    /**
     * The clip centre stays at -1 until a resize sets it to half the window's width and height.
     */
    var centerX = -1f
    var centerY = -1f
    private val clipPath = Path()
    /**
     * Raw screen coordinates of the last touch point applied to the window, used to compute each
     * drag delta.
     */
    private val lastTouchPos = IntArray(2)
    private var dragging = false

    private var pinching = false
    private var pinchStartDistance = 0f
    private var pinchStartWidth = 0

    /**
     * Set once a drag passes the slop or a pinch resizes the window; it makes
     * onInterceptTouchEvent claim the gesture.
     */
    private var moved = false
    var transitionAnimator: Animator? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.dispatchTouchEvent(ev)
        when ((ev.action and MotionEvent.ACTION_MASK)) {
            // A new gesture resets the state and starts as a possible drag.
            MotionEvent.ACTION_DOWN -> {
                moved = false
                dragging = true
                pinching = false
                lastTouchPos[0] = ev.rawX.toInt()
                lastTouchPos[1] = ev.rawY.toInt()
            }
            // A second finger turns the gesture into a pinch and records the finger spacing and
            // window width that scaling is measured against.
            MotionEvent.ACTION_POINTER_DOWN -> {
                dragging = false
                pinching = true
                try {
                    val x = ev.getX(0) - ev.getX(1)
                    val y = ev.getY(0) - ev.getY(1)
                    pinchStartDistance = sqrt(y * y + x * x)
                    pinchStartWidth = params.width
                } catch (e: Throwable) {
                    // Ignore
                }
            }
            // Lifting a finger ends the pinch but does not resume dragging, so the rest of that
            // gesture moves nothing.
            MotionEvent.ACTION_POINTER_UP -> pinching = false
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    try {
                        val dx = ev.rawX - lastTouchPos[0]
                        val dy = ev.rawY - lastTouchPos[1]
                        val distance = sqrt(dy * dy + dx * dx)
                        // 50 px of slop: a 30 px move is ignored and a 60 px move starts the drag.
                        // lastTouchPos is not updated before then, so the first applied move
                        // includes the whole offset.
                        if (moved || distance > 50f) {
                            moved = true
                            // x is clamped to [0, screenWidth - width]; for example, on a
                            // 1080-wide screen a 540-wide window can sit at 0..540.
                            params.x = max(params.x + ev.rawX.toInt() - lastTouchPos[0], 0)
                                .let { x -> min(x, getScreenWidth(context) - params.width) }
                            params.y = max(params.y + ev.rawY.toInt() - lastTouchPos[1], 0)
                                .let { y -> min(y, getScreenHeight(context) - params.height) }
                            // Storing the new point makes the next move relative to this one.
                            lastTouchPos[0] = ev.rawX.toInt()
                            lastTouchPos[1] = ev.rawY.toInt()
                            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                                .updateViewLayout(this, params)
                        }
                    } catch (e: Throwable) {
                        // Ignore
                    }
                } else if (pinching) {
                    try {
                        val x = ev.getX(0) - ev.getX(1)
                        val y = ev.getY(0) - ev.getY(1)
                        // Scale is the current finger spacing divided by the spacing when the
                        // pinch began.
                        val scale = sqrt(y * y + x * x) / pinchStartDistance
                        val screenWidth = getScreenWidth(context)
                        val screenHeight = getScreenHeight(context)
                        val minDim = min(screenWidth, screenHeight)
                        val maxDim = max(screenWidth, screenHeight)
                        // In portrait the width may grow to the short side, and in landscape to
                        // the long side.
                        val range = if (screenWidth < screenHeight) minDim else maxDim
                        // For example, on a 1080×2340 portrait screen the width is clamped to
                        // [540, 1080]: a start width of 600 pinched 1.5× gives 900, and the height
                        // becomes 506 + 1 = 507.
                        params.width = min(range, max(minDim / 2, (pinchStartWidth * scale).toInt()))
                        params.height = (params.width * 0.5626f).toInt() + 1
                        // On a 2340×1080 landscape screen, a width of 2340 gives a height of 1317
                        // > 1080. The height becomes 1081 and the width 1080 / 0.5626 → 1919.
                        if (params.height > screenHeight) {
                            params.height = screenHeight + 1
                            params.width = (screenHeight / 0.5626f).toInt()
                        }
                        // The new size is persisted, the clip is recentred, the zoom icon is
                        // refreshed and the window is relaid out.
                        savePipSize()
                        centerX = params.width / 2f
                        centerY = params.height / 2f
                        updateZoomControl()
                        invalidate()
                        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                            .updateViewLayout(this, params)
                        moved = true
                    } catch (e: Throwable) {
                        // Ignore
                    }
                }
            }
        }
        // Events are always passed on, so the player still receives touches unless interception
        // takes them.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Once the window has moved, intercepting sends the child a cancel, so a drag or pinch is not
     * handled as a tap on the player.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = moved || super.onInterceptTouchEvent(ev)

    /**
     * After rotation the width is only capped to the new range (not raised to half the short
     * side). The same height rule and height cap as pinching are then reapplied.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val screenWidth = getScreenWidth(context)
        val screenHeight = getScreenHeight(context)
        val minDim = min(screenWidth, screenHeight)
        val maxDim = max(screenWidth, screenHeight)
        val target = if (screenWidth < screenHeight) minDim else maxDim
        params.width = min(target, params.width)
        params.height = (params.width * 0.5626f).toInt() + 1
        if (params.height > screenHeight) {
            params.height = screenHeight + 1
            params.width = (screenHeight / 0.5626f).toInt()
        }
        savePipSize()
        centerX = params.width / 2f
        centerY = params.height / 2f
        updateZoomControl()
        invalidate()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .updateViewLayout(this, params)
    }

    /**
     * Each child is clipped to the circle; save and restore keep the clip from carrying over to
     * later drawing.
     */
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        clipPath.reset()
        clipPath.addCircle(centerX, centerY, clipRadius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        val result = super.drawChild(canvas, child, drawingTime)
        canvas.restore()
        return result
    }

    /**
     * The callback runs after the player is added. The clip radius is then set from the
     * half-screen point, as in PipRevealListener, before switching to a hardware layer.
     */
    fun attachPlayerAndReveal(player: YouTubePlayerView, after: () -> Unit) {
        playerView = player
        after()
        val screenSize = getRealScreenWidth(context)
        val screenCenter = max(screenSize, getRealScreenHeight(context)) / 2f
        val corner = computeCornerDistance(screenCenter, screenCenter)
        setClipRadius(corner)
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    fun applyClipRadius(radius: Float) {
        setClipRadius(radius)
    }

    /**
     * The icon and click action depend on whether the width is above half the short screen side.
     * The listener captures that flag at bind time, which is why the zoom block rebinds by calling
     * this method again.
     */
    fun updateZoomControl() {
        val minDim = min(getScreenWidth(context), getScreenHeight(context))
        var large = false
        var iconRes = 0
        params.width.let {
            large = it > minDim / 2
            iconRes = if (it > minDim / 2) R.drawable.ico_zoom_out_48_w else R.drawable.ico_zoom_in_48_w
        }
        playerView?.controller?.let { controller ->
            // Toggles the window between half of the short screen side and the full fitting width
            val zoomBlock: (Boolean) -> Unit = { zoomed ->
                val zoomIn = !zoomed
                val screenWidth = getScreenWidth(context)
                val screenHeight = getScreenHeight(context)
                val shortSide = min(screenWidth, screenHeight)
                var targetWidth = max(screenWidth, screenHeight)
                if (screenWidth < screenHeight) {
                    // In portrait the enlarged width is the short side; otherwise it is the long
                    // side.
                    targetWidth = shortSide
                }
                if (!zoomIn) {
                    // A large window shrinks to half the short side; for example, 540 on a
                    // 1080-wide portrait screen gives a height of 303 + 1 = 304.
                    targetWidth = shortSide / 2
                }
                params.width = targetWidth
                params.height = (targetWidth * 0.5626f).toInt() + 1
                if (params.height > screenHeight) {
                    params.height = screenHeight + 1
                    params.width = (screenHeight / 0.5626f).toInt()
                }
                savePipSize()
                centerX = params.width / 2f
                centerY = params.height / 2f
                updateZoomControl()
                invalidate()
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .updateViewLayout(this, params)
            }
            // The button is bound only when the player has a controller.
            controller.binding.pipZoomInOutButton.setImageResource(iconRes)
            controller.binding.pipZoomInOutButton.setOnClickListener { zoomBlock(large) }
        }
    }

    /**
     * playerView is cleared first so the player leaves this view before it gets the window params.
     * After that, the window is removed, unless an earlier detach (fullscreen) removed it already.
     */
    fun detachPlayerView(): YouTubePlayerView? {
        val result = playerView
        playerView = null
        result?.params = params
        if (isAttachedToWindow) (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(this)
        return result
    }

    /**
     * The height key is the same one the initial params read, so the last size is restored when a
     * new view is created.
     */
    fun savePipSize(width: Int = params.width, height: Int = params.height) {
        PrefProvider.putInt(AppPreferences.getInstance(context).context, "youTubePlayer.pip.width", width)
        PrefProvider.putInt(AppPreferences.getInstance(context).context, "youTubePlayer.pip.height", height)
    }

    private fun setClipRadius(radius: Float) {
        clipRadius = radius
        invalidate()
    }

    /**
     * Returns the distance from the point to the farthest corner of the window rectangle. For an
     * 800×451 window centred at (400, 225.5), that is √(400² + 225.5²) ≈ 459.2.
     */
    fun computeCornerDistance(centerX: Float, centerY: Float): Float {
        val dx = max(centerX, params.width - centerX)
        val dy = max(centerY, params.height - centerY)
        return sqrt(dy * dy + dx * dx)
    }

    /**
     * Both animation callbacks expect the animator to produce Float values, which become the clip
     * radius.
     */
    fun onZoomAnimationUpdate(valueAnimator: ValueAnimator) {
        setClipRadius(valueAnimator.animatedValue as Float)
    }

    fun onRevealAnimationUpdate(valueAnimator: ValueAnimator) {
        setClipRadius(valueAnimator.animatedValue as Float)
    }

    internal companion object {
        const val DEFAULT_STATE = 0
    }
}
