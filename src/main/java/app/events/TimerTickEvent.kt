/*
 * Carries remaining and completion times as plain strings, not numeric values.
 */
package app.events

data class TimerTickEvent(val remainTime: String, val completeTime: String)
