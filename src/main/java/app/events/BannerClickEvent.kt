/*
 * Immutable payload wrapping one BannerResponse, compared by value as a data class.
 */
package app.events

import com.lorrenia.response.BannerResponse

data class BannerClickEvent(val banner: BannerResponse)
