/*
 * Describes what to play, either a single video or a position in a playlist, and carries it
 * between components as a Parcelable. Equality and hashing look only at the fields that choose the
 * content. Referrer and the timer flag therefore never make two requests differ. writeToParcel and
 * CREATOR must write and read the same fields in the same order.
 */
package com.lorrenia.player

import android.os.Parcel
import android.os.Parcelable
import analytics.ScreenType

class YouTubePlayRequest(
        var videoId: String = "",
        var referrer: ScreenType? = null,
        var playlistId: String = "",
        var index: Int = 0,
        var type: PlaybackMode,
        var launchedByTimer: Boolean = false,
) : Parcelable {

    enum class PlaybackMode {
        SINGLE_VIDEO, PLAYLIST
    }

    /**
     * For PLAYLIST with playlistId "PL1" and index 2, the watch URL gains "&list=PL1&index=2".
     * SINGLE_VIDEO returns the base URL with only the video id.
     */
    fun buildUrl(): String {
        return "${"https://m.youtube.com/watch?v="}$videoId".let { url ->
            when (type) {
                PlaybackMode.SINGLE_VIDEO -> url
                PlaybackMode.PLAYLIST -> "$url&list=$playlistId&index=$index"
            }
        }
    }

    fun withoutTimer(): YouTubePlayRequest {
        return YouTubePlayRequest(videoId, referrer, playlistId, index, type, false)
    }

    /**
     * SINGLE_VIDEO compares videoId only, and PLAYLIST compares playlistId and index only. Two
     * playlist requests that differ just in videoId are therefore equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is YouTubePlayRequest).let { isRequest ->
            (if (isRequest) other as YouTubePlayRequest else null)?.let { other ->
                type == other.type && (
                        (type == PlaybackMode.SINGLE_VIDEO && videoId == other.videoId)
                                || (type == PlaybackMode.PLAYLIST && playlistId == other.playlistId && index == other.index)
                        )
            }
        } ?: false
    }

    /**
     * Mirrors equals. SINGLE_VIDEO has ordinal 0, so its hash is just videoId.hashCode(); PLAYLIST
     * mixes ordinal 1 with playlistId and index.
     */
    override fun hashCode(): Int {
        return when (type) {
            PlaybackMode.SINGLE_VIDEO -> 31 * type.ordinal + videoId.hashCode()
            PlaybackMode.PLAYLIST -> 31 * (31 * type.ordinal + playlistId.hashCode()) + index
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "YouTubePlayRequest(videoId=$videoId, referrerScreen=$referrer, playlistId=$playlistId, index=$index, type=$type, isLaunchedByTimer=$launchedByTimer)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(videoId)
        // A 0 or 1 marker comes before the optional referrer name, so the reader knows whether a
        // string follows and the later fields stay aligned.
        if (referrer == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(referrer!!.name)
        }
        writeString(playlistId)
        writeInt(index)
        writeString(type.name)
        writeInt(if (launchedByTimer) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<YouTubePlayRequest> {
        override fun createFromParcel(parcel: Parcel): YouTubePlayRequest {
            return YouTubePlayRequest(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else ScreenType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readInt(),
                    PlaybackMode.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<YouTubePlayRequest?> {
            return arrayOfNulls(size)
        }
    }

}
