/*
 * Holds one running flag as an immutable, value-compared object.
 */
package app.events

data class TimerRunningStateChangeEvent(val isRunning: Boolean)
