/*
 * Data event holding one notice response; equal responses make equal events.
 */
package events

import com.lorrenia.response.NoticeResponse

data class ChannelListLandingEvent(val landing: NoticeResponse)
