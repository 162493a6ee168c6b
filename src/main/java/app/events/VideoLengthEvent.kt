/*
 * Holds current time and total duration as two Int values side by side.
 */
package app.events

data class VideoLengthEvent(val currentTime: Int, val duration: Int)
