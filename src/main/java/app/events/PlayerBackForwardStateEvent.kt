/*
 * Pairs two navigation flags, each set independently of the other.
 */
package app.events

data class PlayerBackForwardStateEvent(
    val canGoBack: Boolean,
    val canGoForward: Boolean
)
