package app.player.ui

import android.animation.ValueAnimator
import com.lorrenia.R
import com.lorrenia.premium.PremiumInviteProgressView
import com.lorrenia.widget.progress.ProgressTextView
import com.lorrenia.widget.recyclerview.AdvancedRecyclerView
import app.recycler.AdvancedRecyclerViewAdapter
import app.recycler.AdvancedRecyclerViewListAdapter
import java.util.Objects

/**
 * The app's own kinds of AnimatorUpdateHandler: each frame goes to one of several views, chosen by [kind].
 */
class AppAnimatorUpdateHandler private constructor(
    val kind: Int,
    val target: Any
) : ValueAnimator.AnimatorUpdateListener {
    constructor(target: ProgressTextView) : this(3, target)
    constructor(target: PremiumInviteProgressView) : this(2, target)
    constructor(target: AdvancedRecyclerView) : this(4, target)

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when(kind) {
            3 -> {
                target as ProgressTextView
                val progress = animator?.animatedValue as Float
                // Time left is the full duration minus the time played: a 10000 ms duration at
                // 2500 ms played gives 7500.
                target.elapsedMillis = target.progressAnimationDuration - animator!!.currentPlayTime
                target.updateText()
                target.progress = progress
            }
            2 -> {
                target as PremiumInviteProgressView
                val progress = animator?.animatedValue as Int
                // The primary bar stops following at 93, while the secondary bar keeps tracking up
                // to 100.
                if (progress <= 93) {
                    target.binding.indicator.progress = progress
                }
                target.binding.indicator.secondaryProgress = progress
                val previousStart = target.litStart
                val previousEnd = target.litEnd
                // Range of dots that are lit for the current progress.
                when (progress) {
                    in 0..8 -> {
                        target.litStart = -1
                        target.litEnd = -1
                    }
                    in 9..27 -> {
                        target.litStart = 0
                        target.litEnd = 0
                    }
                    in 28..49 -> {
                        target.litStart = 0
                        target.litEnd = 1
                    }
                    in 50..71 -> {
                        target.litStart = 0
                        target.litEnd = 2
                    }
                    in 72..92 -> {
                        target.litStart = 0
                        target.litEnd = 3
                    }
                    in 93..100 -> {
                        target.litStart = 0
                        target.litEnd = 4
                    }
                }
                // Dots are redrawn only when the lit range moves, not on every frame.
                if (previousStart != target.litStart || previousEnd != target.litEnd) {
                    target.dots.forEachIndexed { index, view ->
                        val icon = if (index in target.litStart..target.litEnd) {
                            if (index == 4) {
                                R.drawable.icon_circle_on_blue_24
                            } else {
                                R.drawable.icon_circle_on_orange_24
                            }
                        } else {
                            R.drawable.icon_circle_off_24
                        }
                        // The tag holds the last resource id set, so the image is set again only
                        // when it differs.
                        if (view.tag != icon) {
                            view.setImageResource(icon)
                        }
                        view.tag = icon
                    }
                }
            }
            else -> {
                target as AdvancedRecyclerView
                val offset = animator?.animatedValue as Int
                // Walks from the last entry to the first; each entry takes the one before it,
                // the first takes the animated value.
                for (index in target.scrolled.indices.reversed()) {
                    val scrolled = target.scrolled
                    val current = target.scrolled[index]
                    // Walking backwards means the entry before is still unchanged when it is read.
                    val delta = if (index == 0) offset else target.scrolled[index - 1]
                    scrolled[index] = when {
                        // The result never passes delta in delta's direction: with delta 5,
                        // current -3 gives 2 and current 4 gives 5.
                        delta > 0 -> minOf(current + delta, delta)
                        delta < 0 -> maxOf(current + delta, delta)
                        else -> delta
                    }
                }
                if (target.adapter is AdvancedRecyclerViewAdapter) {
                    val adapter = target.adapter as AdvancedRecyclerViewAdapter
                    // Throws on the first null item.
                    for (item in adapter.items) {
                        Objects.requireNonNull(item)
                    }
                }
                if (target.adapter is AdvancedRecyclerViewListAdapter) {
                    val adapter = target.adapter as AdvancedRecyclerViewListAdapter
                    for (item in adapter.currentList) {
                        Objects.requireNonNull(item)
                    }
                }
            }
        }
    }
}
