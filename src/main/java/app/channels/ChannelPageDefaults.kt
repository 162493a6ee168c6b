/*
 * Holds one constant, the channel page's initial value of zero.
 */
package app.channels

object ChannelPageDefaults {
    const val INITIAL_VALUE = 0
}
