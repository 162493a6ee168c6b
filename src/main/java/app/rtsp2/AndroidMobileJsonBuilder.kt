/*
 * Builds the base context map for an Android client, with language and country from the locale. It
 * has no video id, so a caller must add one before sending.
 */
package app.rtsp2

import java.util.Locale

class AndroidMobileJsonBuilder(
    private val locale: Locale
) {
    fun build(): HashMap<String, Any?> = hashMapOf(
        "context" to hashMapOf(
            "client" to hashMapOf(
                "hl" to locale.language,
                "gl" to locale.country,
                "clientName" to "ANDROID",
                "clientVersion" to "16.29.38"
            ),
            "user" to hashMapOf(
                "lockedSafetyMode" to false
            )
        )
    )
}
