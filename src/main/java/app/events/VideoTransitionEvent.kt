/*
 * Names the video and channel, plus a flag marking autoplay-triggered transitions.
 */
package app.events

data class VideoTransitionEvent(
    val videoId: String,
    val channelUrl: String,
    val isVideoTransitionedByAutoPlay: Boolean
)
