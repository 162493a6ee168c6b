/*
 * Shows an overlay over the player announcing the next video and counting down to it. show fills
 * the title, author and thumbnail and starts the countdown on the progress view. When that
 * countdown completes, or the user taps the progress, play-now, title or thumbnail view, the
 * play-next callback runs and then the close callback. Every touch first passes through
 * onInterceptTouchEvent into a GestureDetector, whose onScroll sets the swipe flags and reports
 * the drag distance; ACTION_UP or ACTION_CANCEL then clears them and fires the end or cancel
 * callback. Sizes, margins and guideline positions come from orientation-specific dimen resources
 * and are reapplied whenever the tracked orientation changes.
 */
package com.lorrenia.player

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.lorrenia.R
import app.binding2.ChannelDetailBinding
import app.channels.WatchListItem
import kotlin.math.abs
import app.imageutil.setHorizontalPadding
import app.imageutil.setMargins
import app.imageutil.setSize
import app.imageutil.setVerticalPadding

@SuppressLint("ClickableViewAccessibility")
class AutoPlayNoticeLayer(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
    /**
     * Passing true attaches the inflated layout to this view, so its views appear without a
     * further addView.
     */
    private val binding: ChannelDetailBinding = ChannelDetailBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    
    /**
     * Set to true by show.
     */
    var visible = false
    /**
     * The initial value does not pass through the setter, so init calls applyOrientationLayout
     * itself. After that the layout is redone only when the orientation really changes, not on
     * every configuration change.
     */
    private var screenOrientation = context.resources.configuration.orientation
        set(value) {
            if (field != value) {
                field = value
                applyOrientationLayout()
            }
        }
    /**
     * Events reach this detector from onInterceptTouchEvent, so it also sees gestures that start
     * over child views.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // The device's scaled touch slop in pixels; smaller vertical moves never count as a swipe.
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        
        // Detects a downward drag and reports its distance while it lasts.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // If the detector has no first event for this gesture, no swipe can start.
            val start = e1 ?: return false
            val deltaY = e2.y - start.y
            // A swipe starts only once the drag passes the slop and is more vertical than
            // horizontal. For example, dy 30 and dx 10 starts it, but dy 30 and dx 40 does not.
            // Once started, it lasts until ACTION_UP or ACTION_CANCEL.
            if (!swipingDown && deltaY > touchSlop && deltaY > abs(e2.x - start.x)) {
                swipingDown = true
                swallowTouch = true
            }
            if (swipingDown) {
                // deltaY is measured from the first down event, so the callback gets the total
                // drag distance, not the per-event step (distanceY is unused).
                onSwipeDownStart?.invoke(deltaY)
            }
            return swipingDown
        }
    })
    
    /**
     * Both flags are cleared only on ACTION_UP or ACTION_CANCEL in onInterceptTouchEvent.
     */
    private var swipingDown = false
    /**
     * Lets the ACTION_UP that ends a swipe be intercepted, so a child under the finger does not
     * also treat the gesture as a click.
     */
    private var swallowTouch = false
    
    /**
     * Callbacks are nullable and invoked with ?.; any left unset is simply skipped.
     */
    var onAutoPlayNoticeLayerCloseClick: (() -> Unit)? = null
    var onAutoPlayNoticeLayerRequestPlayNextVideo: (() -> Unit)? = null
    
    var onSwipeDownStart: ((Float) -> Unit)? = null
    var onSwipeDownEnd: (() -> Unit)? = null
    var onSwipeDownCancel: (() -> Unit)? = null
    
    init {
        
        // The countdown running out has the same effect as tapping play now.
        binding.progress.onProgressCompleted = { invokeClickCallbacks() }
        binding.progress.setOnClickListener { invokeClickCallbacks() }
        binding.playNow.setOnClickListener { invokeClickCallbacks() }
        binding.title.setOnClickListener { invokeClickCallbacks() }
        binding.thumbnail.setOnClickListener { invokeClickCallbacks() }
        // Close runs only the close callback, never the play-next one.
        binding.close.setOnClickListener { onAutoPlayNoticeLayerCloseClick?.invoke() }
        
        // Consumes clicks so they do not reach the player below.
        binding.root.setOnClickListener { }
        
        // Applies the layout for the starting orientation.
        applyOrientationLayout()
    }
    
    /**
     * Hides the countdown and stops its animation. The position is reset only when repeat is
     * selected; otherwise elapsedMillis is left as it was.
     */
    fun resetCountdown(isRepeatButtonSelected: Boolean) {
        // INVISIBLE rather than GONE keeps the view's space in the layout.
        binding.progress.visibility = View.INVISIBLE
        val progress = binding.progress
        // Listeners are removed before cancel because Animator.cancel notifies registered
        // listeners through onAnimationCancel and onAnimationEnd.
        progress.animator?.removeAllListeners()
        progress.animator?.cancel()
        if (isRepeatButtonSelected) {
            // Sets elapsedMillis to the full duration and progress to 0; updateText then redraws
            // the text from these values.
            progress.elapsedMillis = progress.progressAnimationDuration
            progress.progress = 0f
            progress.updateText()
        }
    }
    
    /**
     * Only landscape and portrait are handled; any other orientation value leaves the current
     * layout unchanged.
     */
    fun applyOrientationLayout() {
        when (screenOrientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                
                // Guideline percents are fractions of the parent; closeEndGuide at 0.958 in a
                // 1000px-wide layout sits at 958px.
                binding.closeTopGuide.setGuidelinePercent(0.055f)
                binding.closeEndGuide.setGuidelinePercent(0.958f)
                binding.thumbnailStartGuide.setGuidelinePercent(0.05f)
                binding.titleStartGuide.setGuidelinePercent(0.55f)
                binding.titleEndGuide.setGuidelinePercent(0.95f)
                binding.playNowEndGuide.setGuidelinePercent(0.95f)
                
                // The close button is sized as a square, using the same dimen for width and
                // height.
                binding.close.setSize(
                    resources.getDimension(R.dimen.auto_play_layer_close_size_landscape),
                    resources.getDimension(R.dimen.auto_play_layer_close_size_landscape)
                )
                binding.thumbnail.setMargins(
                    top = resources.getDimension(R.dimen.auto_play_layer_thumbnail_margin_top_landscape)
                )
                (binding.thumbnail.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    // These percents size the thumbnail only when its width and height are
                    // match-constraint in percent mode; 0.45 of a 1000px parent gives 450px.
                    matchConstraintPercentWidth = 0.45f
                    matchConstraintPercentHeight = 0.48f
                }
                
                // getDimension already returns pixels, so the size is set in PX; using SP would
                // scale it a second time.
                binding.title.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.auto_play_layer_title_landscape)
                )
                binding.title.setMargins(
                    top = resources.getDimension(R.dimen.auto_play_layer_title_margin_top_landscape)
                )
                
                binding.author.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.auto_play_layer_author_landscape)
                )
                binding.author.setMargins(
                    top = resources.getDimension(R.dimen.auto_play_layer_author_margin_top_landscape)
                )
                
                binding.progress.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.auto_play_layer_seconds_text_landscape)
                )
                binding.progress.setMargins(
                    top = resources.getDimension(R.dimen.auto_play_layer_seconds_margin_top_landscape),
                    end = resources.getDimension(R.dimen.auto_play_layer_seconds_margin_end_landscape)
                )
                binding.progress.setHorizontalPadding(
                    resources.getDimension(R.dimen.auto_play_layer_seconds_horizontal_padding_landscape)
                )
                binding.progress.setVerticalPadding(
                    resources.getDimension(R.dimen.auto_play_layer_seconds_vertical_padding_landscape)
                )
                
                
                binding.playNow.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.auto_play_layer_play_now_text_landscape)
                )
                binding.playNow.setMargins(
                    top = resources.getDimension(R.dimen.auto_play_layer_play_now_margin_top_landscape)
                )
                binding.playNow.setHorizontalPadding(
                    resources.getDimension(R.dimen.auto_play_layer_play_now_horizontal_padding_landscape)
                )
                binding.playNow.setVerticalPadding(
                    resources.getDimension(R.dimen.auto_play_layer_play_now_vertical_padding_landscape)
                )
                
                
            }
            // Runs the same steps as landscape, with the portrait dimens and percents.
            Configuration.ORIENTATION_PORTRAIT -> {
                
                binding.closeTopGuide.setGuidelinePercent(0.059f)
                binding.closeEndGuide.setGuidelinePercent(0.967f)
                binding.thumbnailStartGuide.setGuidelinePercent(0.044f)
                binding.titleStartGuide.setGuidelinePercent(0.522f)
                binding.titleEndGuide.setGuidelinePercent(0.95f)
                binding.playNowEndGuide.setGuidelinePercent(0.956f)
                
                binding.close.setSize(
                    resources.getDimension(R.dimen.auto_play_layer_close_size_portrait),
                    resources.getDimension(R.dimen.auto_play_layer_close_size_portrait)
                )
                binding.thumbnail.setMargins(
                    top = resources.getDimension(R.dimen.auto_play_layer_thumbnail_margin_top_portrait)
                )
                (binding.thumbnail.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    matchConstraintPercentWidth = 0.456f
                    matchConstraintPercentHeight = 0.453f
                }
                
                binding.title.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.auto_play_layer_title_portrait)
                )
                
                binding.title.setMargins(
                    top = resources.getDimension(R.dimen.auto_play_layer_title_margin_top_portrait)
                )
                
                
                binding.author.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.auto_play_layer_author_portrait)
                )
                binding.author.setMargins(
                    top = resources.getDimension(R.dimen.auto_play_layer_author_margin_top_portrait)
                )
                
                
                binding.progress.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.auto_play_layer_seconds_text_portrait)
                )
                binding.progress.setMargins(
                    end = resources.getDimension(R.dimen.auto_play_layer_seconds_margin_end_portrait),
                    top = resources.getDimension(R.dimen.auto_play_layer_seconds_margin_top_portrait)
                )
                binding.progress.setHorizontalPadding(
                    resources.getDimension(R.dimen.auto_play_layer_seconds_horizontal_padding_portrait)
                )
                binding.progress.setVerticalPadding(
                    resources.getDimension(R.dimen.auto_play_layer_seconds_vertical_padding_portrait)
                )
                
                binding.playNow.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.auto_play_layer_play_now_text_portrait)
                )
                binding.playNow.setMargins(
                    top = resources.getDimension(R.dimen.auto_play_layer_play_now_margin_top_portrait)
                )
                binding.playNow.setHorizontalPadding(
                    resources.getDimension(R.dimen.auto_play_layer_play_now_horizontal_padding_portrait)
                )
                binding.playNow.setVerticalPadding(
                    resources.getDimension(R.dimen.auto_play_layer_play_now_vertical_padding_portrait)
                )
                
                
            }
        }
    }
    
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Going through the property setter means the views are laid out again only when the
        // orientation actually changed.
        newConfig?.let { screenOrientation = it.orientation }
    }
    
    /**
     * Returning true makes ViewGroup send ACTION_CANCEL to the child that had the touch, so a
     * swipe that ends over a button does not click it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Every event is fed in, including ACTION_DOWN, so onScroll has the gesture's first event
        // to measure from.
        gestureDetector.onTouchEvent(ev)
        if (ev?.action == MotionEvent.ACTION_CANCEL) {
            // The cancel callback fires only when a swipe was in progress, but both flags are
            // reset either way.
            if (swipingDown) onSwipeDownCancel?.invoke()
            swipingDown = false
            swallowTouch = false
        }
        if (ev?.action == MotionEvent.ACTION_UP) {
            // Example: the user drags down 40px and lifts. onSwipeDownStart reported the distance
            // during the drag, and now onSwipeDownEnd fires before the UP is swallowed.
            if (swipingDown) {
                swipingDown = false
                onSwipeDownEnd?.invoke()
            }
            if (swallowTouch) {
                swallowTouch = false
                return true
            }
        }
        // Moves are never intercepted, even during a swipe, so children keep receiving them until
        // the UP.
        return false
    }
    
    // Places the play buttons below whichever of thumbnail and author ends lower.
    fun setPlayButtonsTopConstraints() {
        // Posting makes the comparison use the bottoms from the next layout pass, after new text
        // and sizes have been applied.
        post {
            // When both bottoms are equal, the author view is chosen.
            val topViewId = if (
                binding.thumbnail.bottom <= binding.author.bottom
            ) {
                binding.author.id
            } else {
                binding.thumbnail.id
            }
            
            (binding.playNow.layoutParams as? ConstraintLayout.LayoutParams)?.topToBottom =
                topViewId
            (binding.progress.layoutParams as? ConstraintLayout.LayoutParams)?.topToBottom =
                topViewId
        }
    }
    
    /**
     * Shows the video that plays next and starts the countdown to it.
     */
    fun show(next: WatchListItem?) {
        visible = true
        // A null item gives an empty title and an empty author.
        binding.title.text = next?.headline.orEmpty()
        binding.author.text = next?.author.orEmpty()
        Glide.with(this).load(next?.thumbnail).into(binding.thumbnail)
        // Called after the texts are set, so the posted measurement sees the new content.
        setPlayButtonsTopConstraints()
        binding.progress.visibility = View.VISIBLE
        binding.progress.startProgressAnimation()
    }

    /**
     * Play-next runs first, so the close handler runs after the next video has been requested.
     */
    fun invokeClickCallbacks() {
        onAutoPlayNoticeLayerRequestPlayNextVideo?.invoke()
        onAutoPlayNoticeLayerCloseClick?.invoke()
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
