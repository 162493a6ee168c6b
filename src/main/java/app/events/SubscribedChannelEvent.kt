/*
 * Event wrapping one SubscribedChannel; equality compares that channel.
 */
package app.events

import app.channels.SubscribedChannel

data class SubscribedChannelEvent(val channel: SubscribedChannel)
