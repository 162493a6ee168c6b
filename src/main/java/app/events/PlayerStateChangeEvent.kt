/*
 * Ties a video id to an RtspPlayer.PlayerState plus a separate error flag.
 */
package app.events

import app.rtsp.RtspPlayer

data class PlayerStateChangeEvent(
    val videoId: String,
    val state: RtspPlayer.PlayerState,
    val hasError: Boolean
)
