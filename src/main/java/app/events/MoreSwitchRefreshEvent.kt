/*
 * Bundles two independent change flags; either, both or neither may be true.
 */
package app.events

data class MoreSwitchRefreshEvent(val isPipEnabledChanged: Boolean, val isCustomPipChanged: Boolean)
