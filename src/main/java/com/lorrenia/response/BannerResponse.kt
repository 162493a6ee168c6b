/*
 * Banner entry with a landing target, thumbnail, and start and end timestamps, annotated for JSON
 * naming and recycler diffing.
 */
package com.lorrenia.response

import app.json.JsonName
import app.recycler.DiffContent
import app.recycler.DiffId

data class BannerResponse(
        @DiffContent
        val id: Long,
        @JsonName("landingType")
        val landingType: LandingType?,
        @DiffId
        val landingId: String,
        @DiffId
        val thumbnail: String,
        @DiffId
        val startDatetimestamp: Long,
        @DiffId
        val endDatetimestamp: Long)
