/*
 * Shows one line of text that, when wider than the view, scrolls sideways without end by
 * presenting it as a horizontal list of repeated copies. setTextViewWidth flips isMarqueeEnabled,
 * and its setter moves marqueeState and starts or stops the scroll; the adapter reads the same
 * flag to report either one row or Int.MAX_VALUE rows. The style properties store their value and
 * push it into the adapter. startMarquee drives a smooth scroll toward the end of the list through
 * a layout manager paced by SlowSmoothScroller, and all touches are consumed here and turned into
 * clicks.
 */
package com.lorrenia.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.R
import dispatch.MarqueeStartRunnable

class MarqueeView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {
    enum class MarqueeState {
        NONE, PREPARE, RUNNING, PAUSED_BY_VIEW_WIDTH, PAUSED_BY_USER
    }

    /**
     * Only setTextViewWidth assigns this. Enabling resumes from PREPARE or PAUSED_BY_VIEW_WIDTH;
     * disabling parks PREPARE or RUNNING as PAUSED_BY_VIEW_WIDTH and halts the scroll. NONE and
     * PAUSED_BY_USER stay as they are in both directions.
     */
    var isMarqueeEnabled: Boolean = false
        private set(value) {
            field = value
            if (value) {
                if (marqueeState == MarqueeState.PAUSED_BY_VIEW_WIDTH) {
                    startMarquee()
                } else if (marqueeState == MarqueeState.PREPARE) {
                    startMarquee()
                }
            } else {
                if (marqueeState == MarqueeState.PREPARE) {
                    marqueeState = MarqueeState.PAUSED_BY_VIEW_WIDTH
                    stopScroll()
                } else if (marqueeState == MarqueeState.RUNNING) {
                    marqueeState = MarqueeState.PAUSED_BY_VIEW_WIDTH
                    stopScroll()
                }
            }
        }

    /**
     * The field is stored first, so the value survives when no MarqueeAdapter is attached yet.
     * During init the adapter is still null, so this setter and the ones below only store the
     * value.
     */
    var text: String = ""
        set(value) {
            field = value

            val adapter = (adapter as? MarqueeAdapter) ?: return

            adapter.text = value
            adapter.notifyDataSetChanged()
        }

    var textColor: Int = Color.BLACK
        set(value) {
            field = value

            val adapter = (adapter as? MarqueeAdapter) ?: return

            if (adapter.textColor == value) return

            adapter.textColor = value
            adapter.notifyDataSetChanged()
        }

    /**
     * -1 means no size was given, and the adapter then leaves the text views at their layout size.
     */
    var textSize: Int = -1
        set(value) {
            field = value

            val adapter = (adapter as? MarqueeAdapter) ?: return

            if (adapter.textSize == value) return

            adapter.textSize = value
            adapter.notifyDataSetChanged()
        }

    var textGravity: Int = Gravity.CENTER
        set(value) {
            field = value

            val adapter = (adapter as? MarqueeAdapter) ?: return

            if (adapter.textGravity == value) return

            adapter.textGravity = value
            adapter.notifyDataSetChanged()
        }

    /**
     * Number of spaces appended after each scrolling copy, which keeps consecutive copies apart.
     */
    var emptySpace: Int = 5
        set(value) {
            field = value

            val adapter = (adapter as? MarqueeAdapter) ?: return

            adapter.buildSpacer(value)
        }

    var marqueeState = MarqueeState.NONE

    /**
     * The attributes are read into the properties before any adapter exists. The new adapter is
     * then filled by hand from those fields and attached last.
     */
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MarqueeView)
        text = ta.getString(1) ?: ""
        textColor = ta.getColor(
            2, Color.BLACK
        )
        textSize = ta.getDimensionPixelSize(
            4, -1
        )
        textGravity = ta.getInt(
            3, Gravity.CENTER
        )
        emptySpace = ta.getInt(
            0, 5
        )
        ta.recycle()

        layoutManager = SlowScrollLayoutManager()
        val marqueeAdapter = MarqueeAdapter()
        marqueeAdapter.text = text
        marqueeAdapter.textGravity = textGravity
        marqueeAdapter.notifyDataSetChanged()
        if (marqueeAdapter.textColor != textColor) {
            marqueeAdapter.textColor = textColor
            marqueeAdapter.notifyDataSetChanged()
        }
        if (marqueeAdapter.textSize != textSize) {
            marqueeAdapter.textSize = textSize
            marqueeAdapter.notifyDataSetChanged()
        }
        marqueeAdapter.buildSpacer(emptySpace)
        adapter = marqueeAdapter
        // Null turns off item animations, so the full refreshes from notifyDataSetChanged here and
        // in the setters redraw without them.
        itemAnimator = null
    }

    /**
     * Children never receive touches. Every event reaching onTouchEvent is consumed, and each
     * finger lift is reported as a click.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (e?.action == MotionEvent.ACTION_UP) super.performClick()
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    /**
     * Enabled when the given text width exceeds this view's width. For 500 px of text in a 300 px
     * view the marquee runs; at 300 px or less it stays still.
     */
    fun setTextViewWidth(viewWidth: Int) {
        isMarqueeEnabled = viewWidth > width
    }

    /**
     * Starts over from the first item.
     */
    fun restartMarquee() {
        stopScroll()
        scrollToPosition(0)
        startMarquee()
    }

    /**
     * 启动跑马灯
     */
    fun startMarquee() {
        // The state becomes RUNNING whatever it was, including PAUSED_BY_USER. The target sits at
        // the end of the Int.MAX_VALUE-row list, so the scroll keeps going across the repeated
        // copies.
        marqueeState = MarqueeState.RUNNING
        smoothScrollToPosition(Int.MAX_VALUE)
    }

    /**
     * Reports no horizontal scrolling, so RecyclerView's own drag handling does not move the list.
     * Smooth scrolls requested through smoothScrollToPosition run on a SlowSmoothScroller.
     */
    inner class SlowScrollLayoutManager : LinearLayoutManager(context, HORIZONTAL, false) {
        override fun canScrollHorizontally(): Boolean {
            return false
        }

        override fun smoothScrollToPosition(
            recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int
        ) {
            // recyclerView must be non-null here because its context builds the scroller.
            val scroller = SlowSmoothScroller(recyclerView!!.context).apply {
                targetPosition = position
            }
            startSmoothScroll(scroller)
        }
    }

    inner class MarqueeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var text = ""
        var textColor = Color.BLACK
        var textSize = -1
        var textGravity = Gravity.CENTER
        var spacer = ""

        init {
            setHasStableIds(true)
        }

        /**
         * Rebuilds spacer as exactly space blanks and then refreshes all rows. For example, 5
         * gives five spaces, while 0 or a negative value gives an empty string.
         */
        fun buildSpacer(
            space: Int
        ) {
            run {
                var i = 0
                spacer = ""
                while (i++ < space) {
                    spacer += " "
                }
            }
            notifyDataSetChanged()
        }

        /**
         * One row when the text fits. When it is wider, Int.MAX_VALUE identical rows give the
         * scroll an effectively endless run.
         */
        override fun getItemCount(): Int {
            return if (isMarqueeEnabled) {
                Int.MAX_VALUE
            } else {
                1
            }
        }

        /**
         * Positions double as stable ids because every row shows the same content.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as MarqueeViewHolder
            // The scrolling view carries the spacer, so the gap appears between copies, while the
            // static view shows the bare text.
            holder.scrollTextView.text = text + spacer
            holder.staticTextView.text = text
            holder.scrollTextView.setTextColor(textColor)
            holder.staticTextView.setTextColor(textColor)
            holder.scrollTextView.gravity = textGravity
            holder.staticTextView.gravity = textGravity
            if (textSize != -1) {
                holder.scrollTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                holder.staticTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            }

            // Queued on the UI thread to run after this bind, receiving the marquee view, this
            // holder and the adapter.
            holder.scrollTextView.post(MarqueeStartRunnable(this@MarqueeView, holder, this))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.list_marquee, parent, false)
            return MarqueeViewHolder(itemView)
        }

        inner class MarqueeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val scrollTextView: TextView = itemView.findViewById(R.id.tv)
            val staticTextView: TextView = itemView.findViewById(R.id.notScrollTv)
        }
    }
}
