/*
 * Turns a string resource with {tag}…{/tag} markup into styled text, keeping only the tagged
 * words, each colored by its tag. Tags are visited in the order of the tagColors map, not in the
 * order they appear in the message, and the kept words are joined by single spaces.
 */
package com.lorrenia.premium

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.lorrenia.R

internal enum class PremiumHighlightText(
    val textResourceId: Int
) {
    PREMIUM_PAGE_SUBTITLE(R.string.premium_page_subtitle),
    PREMIUM_PAGE_MESSAGE4(R.string.premium_page_message4);

    /**
     * Example: "Try {ro}free{/ro} with {ct}Premium{/ct}" gives "Premium free", because ct is
     * checked before ro; all untagged text is dropped.
     */
    fun buildHighlightedText(context: Context): SpannableStringBuilder {
        val message = context.getString(this.textResourceId)

        val spannable = SpannableStringBuilder()

        // Collect the text between each {tag} and {/tag} pair, colored by the tag
        for ((tag, color) in tagColors) {
            val openingTag = "{$tag}"
            val closingTag = "{/$tag}"
            // Only the first pair of each tag is used; a tag repeated later in the message is
            // ignored.
            val begin = message.indexOf(openingTag)
            val end = message.indexOf(closingTag)

            if (begin != -1 && end != -1) {
                val word = message.substring(begin + openingTag.length, end)
                // The span covers exactly the word just appended, so the separator space added
                // next stays uncolored.
                spannable.append(
                    word, ForegroundColorSpan(ContextCompat.getColor(context, color)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannable.append(
                    " "
                )
            }
        }

        try {
            // With no matched tag, the raw message, markup included, is returned unchanged.
            if (spannable.length == 0) {
                spannable.append(
                    message
                )
            } else {
                // Drops the trailing space left after the last word.
                spannable.replace(
                    spannable.length - 1, spannable.length, ""
                )
            }
        } catch (e: Throwable) {
        }

        return spannable
    }

    companion object {
        /**
         * The linked map fixes the iteration order, and with it the order of the output words.
         */
        val tagColors: LinkedHashMap<String, Int> = linkedMapOf(
            "ct" to R.color.cerulean_two,
            "ro" to R.color.reddish_orange,
            "dg" to R.color.darkish_green,
            "vlp" to R.color.very_light_pink,
            "rp" to R.color.rosy_pink
        )
    }
}
