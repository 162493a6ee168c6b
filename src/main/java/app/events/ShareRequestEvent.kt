/*
 * Event wrapping one QueryResolver target; equality compares that target.
 */
package app.events

import share.QueryResolver

data class ShareRequestEvent(val target: QueryResolver)
