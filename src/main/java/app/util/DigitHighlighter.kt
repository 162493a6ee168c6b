/*
 * Returns a copy of the text with each ASCII digit 0 to 9 in bold. Each digit's position is found
 * with a regex, and a separate one-character StyleSpan is set there.
 */
package app.util

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

object DigitHighlighter {

    fun highlightDigits(content: String): SpannableStringBuilder {
        // For example, "a1b23" gives positions 1, 3 and 4.
        val indices = "[0-9]".toRegex().findAll(content).map { it.range.first }.toList()
        val sb = SpannableStringBuilder(content)
        if (indices.isNotEmpty()) {
            for (index in indices) {
                // INCLUSIVE_EXCLUSIVE makes text inserted just before the digit bold as well.
                sb.setSpan(StyleSpan(Typeface.BOLD), index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        return sb
    }
}
