/*
 * Ordered quality levels from auto to 4320p, each with a request key, a display label and a frame
 * rate defaulting to 30. The 60fps variants share the key of their 30fps level, and previous and
 * next step through declaration order.
 */
package app.stream

import android.content.Context
import com.lorrenia.R

enum class VideoQuality(val key: String, val label: String, val fps: Int  = 30) {

    AUTO("auto", "auto"),
    LIGHT("light", "144p"),
    TINY("tiny", "144p"),
    SMALL("small", "240p"),
    MEDIUM("medium", "360p"),
    LARGE("large", "480p"),
    HD720("hd720", "720p"),
    HD720_60("hd720", "720p60", 60),
    HD1080("hd1080", "1080p"),
    HD1080_60("hd1080", "1080p60", 60),
    HD1440("hd1440", "1440p"),
    HD1440_60("hd1440", "1440p60", 60),
    HD2160("hd2160", "2160p"),
    HD2160_60("hd2160", "2160p60", 60),
    HD2880("hd2880", "2880p"),
    HD2880_60("hd2880", "2880p60", 60),
    HIGHRES("highres", "4320p");


    companion object QualityCompanion {


    }
    /**
     * Returns null at index 0 and 1, so stepping down stops at LIGHT and never reaches AUTO; for
     * example, SMALL at index 3 gives TINY.
     */
    fun previous(): VideoQuality? {
        val currentIndex = VideoQuality.values().indexOf(this)
        return if (currentIndex > 1) {
            try {
                VideoQuality.values()[currentIndex - 1]
            } catch (e: Throwable) {
                null
            }

        } else {
            null
        }
    }
    /**
     * Returns null only for the last constant, HIGHRES, so AUTO's next is LIGHT.
     */
    fun next(): VideoQuality? {
        val currentIndex = VideoQuality.values().indexOf(this)

        return if (currentIndex != -1 && currentIndex != VideoQuality.values().size - 1) {
            try {
                VideoQuality.values()[currentIndex + 1]
            } catch (e: Throwable) {
                null
            }
        } else {
            null
        }
    }
    /**
     * Only AUTO is localized; every other level shows its label.
     */
    fun getDisplayName(context: Context): String {
        return if (this == AUTO) {
            context.getString(R.string.player_pannel_auto)
        } else {
            label
        }
    }


}
