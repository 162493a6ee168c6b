/*
 * Fonts for premium screens: each constant pairs a primary font resource with a fallback font
 * resource and the language codes it is listed for.
 */
package com.lorrenia.premium

import com.lorrenia.R

internal enum class PremiumFontSet(
    val primaryFontRes: Int,
    val fallbackFontRes: Int,
    val languages: List<String>
) {
    CAFE_24_S_SURROUND(
        primaryFontRes = R.font.cafe_24_s_surround_font,
        fallbackFontRes = R.font.noto_sans_bold_font,
        languages = listOf("ko", "en", "fil")
    ),
    CAFE_24_S_SURROUND_AIR(
        primaryFontRes = R.font.cafe_24_s_surround_air_font,
        fallbackFontRes = R.font.noto_sans_regular_font,
        languages = listOf("ko", "en", "fil")
    ),
    /**
     * Listed only for "ko", unlike the two constants above, which also list "en" and "fil".
     */
    NOTO_SANS_KR_BOLD(
        primaryFontRes = R.font.noto_sans_kr_bold_font,
        fallbackFontRes = R.font.noto_sans_bold_font,
        languages = listOf("ko")
    );
}
