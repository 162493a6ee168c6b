/*
 * Holds one hasError flag as an immutable value with generated equality.
 */
package app.events

data class FirstVideoPlayEvent(val hasError: Boolean)
