/*
 * Notice entry with a landing target, thumbnail, and start and end timestamps.
 */
package com.lorrenia.response

import app.json.JsonName

/**
 * Same fields as BannerResponse, but without diff annotations.
 */
data class NoticeResponse(val id: Long,
                          @JsonName("landingType")
                          val landingType: LandingType?,
                          val landingId: String,
                          val thumbnail: String,
                          val startDatetimestamp: Long,
                          val endDatetimestamp: Long)
