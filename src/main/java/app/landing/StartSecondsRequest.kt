/*
 * Converts a video id into a Landing with action WATCH_SINGLE and fixed defaults.
 */
package app.landing

import app.binding.Convertible

class StartSecondsRequest(val videoId: String, val seconds: Double?) : Convertible<Landing> {
    override fun convertTo() = Landing(videoId, "", 1, "", Landing.LandingAction.WATCH_SINGLE, false)
}
