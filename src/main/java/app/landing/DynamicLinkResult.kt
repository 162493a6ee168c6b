/*
 * Reads a dynamic-link Uri's query parameters once, in init, into typed fields and turns them into
 * a Landing. The destination parameter selects a DynamicLinkDestination, whose convertTo gives the
 * LandingAction, and convertTo then picks which parameter becomes the landing id for that action.
 * isFromOnNewIntent is the only mutable field, so it must be set before convertTo for the Landing
 * to carry it.
 */
package app.landing

import android.net.Uri
import app.binding.Convertible
import settings.getQueries
import settings.getQueryParameter
import java.util.Locale

internal class DynamicLinkResult(uri: Uri) : Convertible<Landing> {
    val destination: DynamicLinkDestination
    val videoId: String
    val playlistId: String
    val index: Int
    val deviceId: String

    val invitationCode: String
    var isFromOnNewIntent: Boolean = false

    init {
        // The query set is fetched once and handed to every getQueryParameter call below.
        val queries = uri.getQueries()

        // The value is upper-cased with Locale.ROOT, so "playlist" or "Playlist" both give
        // PLAYLIST; a missing parameter becomes "", which valueOf rejects, so it ends as UNKNOWN,
        // as does any unrecognised name.
        destination = try {
            DynamicLinkDestination.valueOf(
                (uri.getQueryParameter("destination", queries) ?: "").uppercase(Locale.ROOT))
        } catch (t: Throwable) {
            DynamicLinkDestination.UNKNOWN
        }

        videoId = uri.getQueryParameter("videoId", queries) ?: ""
        playlistId = uri.getQueryParameter("playlistId", queries) ?: ""
        // Defaults to 1 when absent or non-numeric.
        index = uri.getQueryParameter("index", queries)?.toIntOrNull() ?: 1
        deviceId = uri.getQueryParameter("deviceId", queries) ?: ""
        invitationCode = uri.getQueryParameter("invitationCode", queries) ?: ""
    }

    override fun toString(): String {
        return "DynamicLinkResult(destination=$destination, videoId='$videoId', playlistId='$playlistId', index=$index, deviceId='$deviceId', isFromOnNewIntent=$isFromOnNewIntent)"
    }

    override fun convertTo(): Landing {
        val action = destination.convertTo()
        // The payload depends on the action: PLAYLIST gives playlistId, INVITE gives deviceId,
        // PREMIUM_INVITE gives invitationCode, and DETAIL or UNKNOWN give an empty landing id.
        val landingId = when (action) {
            Landing.LandingAction.MOVE_TO_PLAYLIST -> playlistId
            Landing.LandingAction.HANDLE_INVITE -> deviceId
            Landing.LandingAction.HANDLE_PREMIUM_INVITE -> invitationCode
            else -> ""
        }
        // The last argument sets isFromNotificationClick to false for every Landing built from a
        // dynamic link.
        return Landing(videoId, playlistId, index, landingId, action, isFromOnNewIntent, false)
    }

    /**
     * Only NOTHING, WATCH_SINGLE, MOVE_TO_PLAYLIST, HANDLE_INVITE and HANDLE_PREMIUM_INVITE can
     * come from a dynamic link; the other LandingAction values are never produced here.
     */
    enum class DynamicLinkDestination : Convertible<Landing.LandingAction> {
        UNKNOWN {
            override fun convertTo(): Landing.LandingAction = Landing.LandingAction.NOTHING
        },

        DETAIL {
            override fun convertTo(): Landing.LandingAction = Landing.LandingAction.WATCH_SINGLE
        },

        PLAYLIST {
            override fun convertTo(): Landing.LandingAction = Landing.LandingAction.MOVE_TO_PLAYLIST
        },

        INVITE {
            override fun convertTo(): Landing.LandingAction = Landing.LandingAction.HANDLE_INVITE
        },

        PREMIUM_INVITE {
            override fun convertTo(): Landing.LandingAction = Landing.LandingAction.HANDLE_PREMIUM_INVITE
        }
    }
}
