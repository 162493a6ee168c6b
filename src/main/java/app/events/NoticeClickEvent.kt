/*
 * Event wrapping one NoticeResponse; data-class equality compares that response.
 */
package app.events

import com.lorrenia.response.NoticeResponse

data class NoticeClickEvent(val data: NoticeResponse)
