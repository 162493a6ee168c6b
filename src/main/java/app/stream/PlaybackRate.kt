/*
 * Lists player speed choices, each carrying its multiplier as text.
 */
package app.stream

import android.content.Context
import com.lorrenia.R

enum class PlaybackRate(val value: String) {
    RATE_0_25("0.25"),
    RATE_0_5("0.5"),
    RATE_0_75("0.75"),
    RATE_1("1"),
    RATE_1_25("1.25"),
    RATE_1_5("1.5"),
    RATE_1_75("1.75"),
    RATE_2("2");
    /**
     * Only normal speed gets its own label; every other rate shows its value followed by a ratio
     * suffix.
     */
    fun getDisplayName(context: Context): String {
        return if (this == RATE_1) {
            context.getString(R.string.player_pannel_normal)
        } else {
            "$value ${context.getString(R.string.player_pannel_ratio)}"
        }
    }

}
