/*
 * Closed message type holding either an Int resource id or a literal string.
 */
package app.events

sealed class UiMessage {
    data class ByResource(val messageId: Int): UiMessage()
    data class ByString(val message: String): UiMessage()
}
