/*
 * Kinds of media a stream carries.
 */
package app.stream

enum class StreamType {
    VIDEO, AUDIO, VIDEO_ONLY
}
