/*
 * Top-level helpers that copy values, often from LiveData, into Android views such as text views,
 * switches and lists. Each helper reads the current value once, and most return early or fall back
 * to a default on null. Several keep state on the view itself: bindMainList reuses the touch
 * interceptor kept in the tag, and the invite-progress helpers use the view's tag as a one-shot
 * animation flag. The JvmName lets Java code call them as static methods of ViewBindings.
 */
@file:JvmName("ViewBindings")

package app.binding

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.imageutil.setPaddings
import app.util.dpToPx
import app.webactions.ParentTouchInterceptor
import com.lorrenia.R
import com.lorrenia.premium.PremiumFontSet
import com.lorrenia.premium.PremiumHighlightText
import com.lorrenia.premium.PremiumInviteProgressView
import home.adapters.HomeFeedAdapter
import share.ItemSpacingDecoration
import share.QueryResolver
import share.QueryResolverAdapter
import java.util.Locale

@SuppressLint("SetTextI18n")
fun setPrefixedText(view: TextView, text: Int?, prefixText: Int?) {
    try {
        val content = text?.let { view.context.resources.getString(it) }
        when (prefixText) {
            // A prefix id of null, 0 or -1 means no prefix; with a prefix, a null text id leaves
            // only the prefix shown.
            null, 0, -1 -> view.setText(content)
            else -> view.setText("${view.context.resources.getString(prefixText)}${content.orEmpty()}")
        }
    } catch (e: Throwable) {
        // A missing resource leaves the text unchanged
    }
}

fun bindChecked(view: SwitchCompat, flag: MutableLiveValue<Boolean>?) {
    // A null flag or null value returns early and leaves the switch as it is.
    val newValue = flag?.value ?: return
    if (view.isChecked != newValue) {
        view.isChecked = newValue
    }
}

@SuppressLint("ClickableViewAccessibility")
fun setTouchBlocked(view: View, block: Boolean) {
    // Passing false leaves any existing touch listener in place.
    if (block) {
        view.setOnTouchListener(TouchBlocker)
    }
}

internal fun setFontForLocale(view: TextView, fontFallback: PremiumFontSet) {
    val lang = Locale.getDefault().language
    // Listed languages use the primary font, Japanese and Chinese use a system typeface, and every
    // other language uses the fallback font.
    val font = when {
        fontFallback.languages.contains(lang) -> fontFallback.primaryFontRes
        lang == "ja" || lang == "zh" -> null
        else -> fontFallback.fallbackFontRes
    }

    if (font != null) {
        view.typeface = ResourcesCompat.getFont(view.context, font)
    } else {
        // Only these primary fonts map to a system typeface; any other keeps the view's current
        // typeface.
        when (fontFallback.primaryFontRes) {
            R.font.cafe_24_s_surround_air_font -> view.typeface = Typeface.DEFAULT
            R.font.cafe_24_s_surround_font,
            R.font.noto_sans_kr_bold_font -> view.typeface = Typeface.DEFAULT_BOLD
        }
    }
}

internal fun bindInviteCount(view: PremiumInviteProgressView, invitationCompleteCount: LiveData<Long>?) {
    val completedCount = invitationCompleteCount?.value ?: 0L
    // A null count shows 0; toInt keeps only the low 32 bits of the Long.
    view.invitationCompleteCount = completedCount.toInt()
}

fun bindMainList(view: RecyclerView, mainListData: LiveData<List<Pair<Int, Any>>>?, scrollState: LiveData<Parcelable>?) {
    val list = mainListData?.value ?: return
    val cachedScrollState = scrollState?.value
    // The interceptor is kept in the view's tag so each bind reuses one instance, and removing it
    // before adding stops it being registered twice.
    val touchInterceptor = (view.tag as? ParentTouchInterceptor ?: ParentTouchInterceptor()).also { view.tag = it }
    view.removeOnItemTouchListener(touchInterceptor)
    view.addOnItemTouchListener(touchInterceptor)

    view.layoutManager ?: run {
        view.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
    }

    // The return inside also exits bindMainList, so a new adapter gets the list without a diff
    // callback and skips the update below.
    var adapter = view.adapter as? HomeFeedAdapter ?: HomeFeedAdapter().also {
        it.submitList(list)
        it.savedScrollState = cachedScrollState
        view.adapter = it
        return
    }

    // An existing adapter receives the new list together with its old item count and the new size.
    adapter.submitList(list, ListDiffCallback(
        adapter.itemCount,
        list.size,
        view
    ))
    adapter.savedScrollState = cachedScrollState
}

fun setLocaleDrawable(view: TextView, paddingRes: Float) {
    when (Locale.getDefault().language) {
        "en", "ko", "fil" -> view.setPaddings(bottom = paddingRes.dpToPx(view.context))
    }
}

internal fun setFormattedText(view: TextView, textGeneratorProvider: PremiumHighlightText?) {
    try {
        // A null provider or a failing build throws, and the catch leaves the current text
        // unchanged.
        view.setText(textGeneratorProvider!!.buildHighlightedText(view.context), TextView.BufferType.SPANNABLE)
    } catch (e: Throwable) {
        // Text that cannot be built is not shown
    }
}

fun setupQueryList(view: RecyclerView, queryResolvers: List<QueryResolver>?, isCondensedMode: Boolean) {
    queryResolvers ?: return
    view.layoutManager = GridLayoutManager(view.context, 4, RecyclerView.VERTICAL, false)
    view.adapter = QueryResolverAdapter(queryResolvers, isCondensedMode)
    // The spacing decoration is added only once, so repeated calls do not stack spacing.
    if ((0 until view.itemDecorationCount).none { view.getItemDecorationAt(it) is ItemSpacingDecoration }) {
        view.addItemDecoration(ItemSpacingDecoration())
    }
}

internal fun setProgressWhenLaidOut(view: PremiumInviteProgressView, progress: Int?) {
    // The progress is compared with the view's height, so it waits for a layout pass when the view
    // has not been laid out or has a layout pending.
    val hasBeenMeasured = view.isLaidOut && !view.isLayoutRequested
    if (!hasBeenMeasured) {
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // The listener removes itself so the progress is applied on the first layout
                // change only.
                v.removeOnLayoutChangeListener(this)
                view.animationOrJump(progress)
            }
        })
    } else {
        view.animationOrJump(progress)
    }
}

private fun PremiumInviteProgressView.animationOrJump(progress: Int?) {
    // A null progress restarts the animation from the start.
    if (progress == null) {
        animateIfIdle(skipIfRunning = false)
        return
    }

    // The tag acts as a one-shot flag: a progress of 0 arms it, and crossing the threshold fires
    // once and disarms it. An unset tag never equals false, so a 0 must arrive first.
    if (progress == 0)
        tag = false

    // The threshold is 60% of the height; at a height of 200, progress 120 or more animates.
    if (progress >= height * 0.6f && tag == false) {
        animateIfIdle(skipIfRunning = true)
        tag = true
    }
}

fun bindEnabled(view: TextView, textViewEnabled: LiveData<Boolean>?) {
    // A missing LiveData or value disables the view.
    view.isEnabled = textViewEnabled?.value ?: false
}

fun setDurationText(view: TextView, duration: Int) {
    // The duration is in milliseconds: 125000 becomes 125 seconds, 2 minutes and 5 seconds, and is
    // shown as "2:05".
    val totalSeconds = duration / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    view.text = String.format("%d:%02d", minutes, seconds)
}
