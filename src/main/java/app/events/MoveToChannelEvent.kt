/*
 * Immutable holder for one channel link string, compared by value.
 */
package app.events

data class MoveToChannelEvent(
    val channelLink: String
)
