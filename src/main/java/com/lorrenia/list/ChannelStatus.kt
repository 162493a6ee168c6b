/*
 * Lists channel states, each paired with its string status name.
 */
package com.lorrenia.list

enum class ChannelStatus(val statusName: String) {
    UNKNOWN("CHANNEL_STATUS_UNKNOWN"),
    UNREAD("CHANNEL_STATUS_UNREAD"),
    LIVE("CHANNEL_STATUS_LIVE"),
}
