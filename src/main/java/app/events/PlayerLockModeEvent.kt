/*
 * Single-flag value object saying whether lock mode is on or off.
 */
package app.events

data class PlayerLockModeEvent(val isLockMode: Boolean)
